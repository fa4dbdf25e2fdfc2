/*
 * Shows one module's messages, taken from the "module" extra, in a paged list. Pull-to-refresh
 * reloads page 1 and load-more asks for the next page through MessagePresenter, which calls back
 * onLoadComplete with a list, an error or a success model. Page 1 replaces the shared datas list
 * and later pages append to it. Tapping an unread row sends one setRead at a time. The success
 * reply puts that id into readIds, and the adapter then hides the row's dot.
 */
package com.pelvobex.activity.message;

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
import com.pelvobex.activity.DWebViewActivity;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.MessageListModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.MessagePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Messages of one module (extras "module", "title"), paged with refresh/load-more. A tap on an
 * unread row sends setRead and, on success, clears its unread dot; a row with a url opens it.
 */
public class MessageListActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private Context mContext = this;
    private MessagePresenter mPresenter;
    /**
     * Backing list handed to the adapter; the adapter's replaceData and addData calls change what
     * rows show.
     */
    private List<MessageListModel.DataBean> datas = new ArrayList<>();
    private BaseQuickAdapter<MessageListModel.DataBean, BaseViewHolder> mAdapter;
    private String module;
    /**
     * Page last requested: set to 1 on refresh and raised by one before each load-more request, so
     * onLoadComplete knows whether to replace or append.
     */
    private int page = 1;
    /**
     * Ids marked read in this screen; "" while no setRead is in flight, else the id being sent.
     */
    private Set<String> readIds = new HashSet<>();
    private String readingId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        module = getIntent().getStringExtra("module");
        String title = getIntent().getStringExtra("title");
        // A missing "title" extra falls back to the default heading.
        mCenterText.setText(title == null ? "消息" : title);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<MessageListModel.DataBean, BaseViewHolder>(R.layout.message_list_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MessageListModel.DataBean item) {
                // Concatenating with "" shows a null field as the text "null" instead of throwing;
                // the dot shows only while isRead is false.
                helper.setText(R.id.title, item.getTitle() + "")
                        .setText(R.id.content, item.getContent() + "")
                        .setText(R.id.time, item.getDate() + "")
                        .setVisible(R.id.read_state, !isRead(item));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageListModel.DataBean item = datas.get(position);
                // Only one setRead can be pending. A tap on another unread row while readingId is
                // set sends nothing, and that row keeps its dot.
                if (!isRead(item) && readingId.equals("")) {
                    readingId = item.getId() + "";
                    mPresenter.setRead(readingId);
                }
                // A null url becomes "null" here, so both the empty string and "null" mean there
                // is no page to open.
                String url = item.getUrl() + "";
                if (!url.equals("") && !url.equals("null")) {
                    Intent intent = new Intent(mContext, DWebViewActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.getMessageList(module, page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page rises before the request; onLoadComplete then sees page > 1 and
                // appends.
                page++;
                mPresenter.getMessageList(module, page);
            }
        });
        // Created after the listeners are set, which is fine because they read mPresenter only
        // when they fire. The next line loads page 1 once at creation.
        mPresenter = new MessagePresenter(this);
        mPresenter.getMessageList(module, page);
    }

    /**
     * Read if the server sent is_read "1" or a setRead for this id succeeded here. For example,
     * is_read 0 with id 42 counts as read once "42" is in readIds.
     */
    private boolean isRead(MessageListModel.DataBean item) {
        return (item.getIs_read() + "").equals("1") || readIds.contains(item.getId() + "");
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        finish();
    }

    @Override
    public void onLoadComplete(Object object) {
        // Both finish calls run on every reply, because this callback cannot tell whether a
        // refresh or a load-more produced it.
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadmore(1000);
        if (object instanceof HttpErrorModel) {
            // Any error, whether from the list or from setRead, clears the pending id so a later
            // tap can send setRead again.
            readingId = "";
            HttpErrorModel errorModel = (HttpErrorModel) object;
            // Code "404" only shows the message and keeps the rows. Any other error empties the
            // list when page is 1, and leaves it alone on later pages.
            if (errorModel.getCode().equals("404")) {
                Toast.makeText(mContext, errorModel.getMsg(), Toast.LENGTH_SHORT).show();
            } else if (page == 1) {
                datas.clear();
                mAdapter.replaceData(datas);
            }
        } else if (object instanceof MessageListModel) {
            List<MessageListModel.DataBean> list = ((MessageListModel) object).getData();
            if (page == 1) {
                datas.clear();
                mAdapter.replaceData(datas);
            }
            if (list != null)
                mAdapter.addData(list);
        } else if (object instanceof HttpSuccessModel) {
            // A success model is taken as the setRead reply. The stored id makes isRead true, and
            // the full redraw hides that row's dot.
            readIds.add(readingId);
            readingId = "";
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the presenter's requests before the activity is torn down.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
