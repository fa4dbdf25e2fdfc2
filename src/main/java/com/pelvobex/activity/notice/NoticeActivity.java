/*
 * Shows notices in a paged list fed by NoticePresenter and reuses the message row layout and
 * model. onResume loads page 1, refresh does the same, and load-more asks for the next page.
 * onLoadComplete replaces the list on page 1 and appends on later pages. A row opens the notice's
 * details, and the publish button opens the publish screen.
 */
package com.pelvobex.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.MessageListModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.NoticePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * School notices, newest first, paged with refresh/load-more; reloaded from page 1 on every
 * resume. A row opens NoticeDetailActivity ("id"); publish_btn opens NoticePublishActivity.
 */
public class NoticeActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private Context mContext = this;
    private NoticePresenter mPresenter;
    /**
     * Backing list shared with the adapter, which clears or extends it in onLoadComplete.
     */
    private List<MessageListModel.DataBean> datas = new ArrayList<>();
    private BaseQuickAdapter<MessageListModel.DataBean, BaseViewHolder> mAdapter;
    /**
     * Page last requested; 1 means the next reply replaces the list instead of appending.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("通知公告");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<MessageListModel.DataBean, BaseViewHolder>(R.layout.message_list_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MessageListModel.DataBean item) {
                // Notices have no read state, so the unread dot is always hidden.
                helper.setText(R.id.title, item.getTitle() + "")
                        .setText(R.id.content, item.getContent() + "")
                        .setText(R.id.time, item.getDate() + "")
                        .setVisible(R.id.read_state, false);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                // The id goes as whatever type getId returns, so the detail screen must read it as
                // that same type.
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.getNoticeList(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request so the reply for page 2 or later is appended.
                page++;
                mPresenter.getNoticeList(page);
            }
        });
        // No request here; onResume runs next and loads page 1.
        mPresenter = new NoticePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a notice just published shows up when the user comes
        // back.
        page = 1;
        mPresenter.getNoticeList(page);
    }

    @OnClick({R.id.left_botton, R.id.publish_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.publish_btn:
                startActivity(new Intent(this, NoticePublishActivity.class));
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        // Stops both indicators on every reply, because a reply does not say which gesture caused
        // it.
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadmore(1000);
        if (object instanceof HttpErrorModel) {
            HttpErrorModel errorModel = (HttpErrorModel) object;
            // "404" only shows the message. Other errors clear the list when page is 1 and keep
            // the rows otherwise.
            if (errorModel.getCode().equals("404")) {
                Toast.makeText(mContext, errorModel.getMsg(), Toast.LENGTH_SHORT).show();
            } else if (page == 1) {
                datas.clear();
                mAdapter.replaceData(datas);
            }
        } else if (object instanceof MessageListModel) {
            // A null list adds nothing, but page 1 has already been cleared, so the screen shows
            // empty.
            List<MessageListModel.DataBean> list = ((MessageListModel) object).getData();
            if (page == 1) {
                datas.clear();
                mAdapter.replaceData(datas);
            }
            if (list != null)
                mAdapter.addData(list);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the presenter's requests before the activity is destroyed.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
