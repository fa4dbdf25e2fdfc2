/*
 * Loads the help article list once through MinePresenter and shows each title in a row. The reply
 * comes back in onLoadComplete and replaces the whole list; there is no paging or refresh. Tapping
 * a row opens its url in DWebViewActivity, with the title as the heading, unless the url is empty
 * or null.
 */
package com.pelvobex.activity.mine;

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
import com.pelvobex.model.HelpListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.MinePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Help article titles (MinePresenter.getHelpList); a tap opens the article's page, if it has one, in
 * DWebViewActivity.
 */
public class HelpListActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Context mContext = this;
    private MinePresenter mPresenter;
    /**
     * Shared with the adapter; replaceData in onLoadComplete changes its contents.
     */
    private List<HelpListModel.DataBean> datas = new ArrayList<>();
    private BaseQuickAdapter<HelpListModel.DataBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_list);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("帮助中心");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<HelpListModel.DataBean, BaseViewHolder>(R.layout.help_list_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, HelpListModel.DataBean item) {
                // A null title is shown as the text "null" because of the concatenation.
                helper.setText(R.id.title, item.getTitle() + "");
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Concatenation turns a null url into "null", so rows with no url, or with an
                // empty one, ignore the tap.
                String url = datas.get(position).getUrl() + "";
                if (url.equals("") || url.equals("null")) {
                    return;
                }
                Intent intent = new Intent(mContext, DWebViewActivity.class);
                intent.putExtra("title", datas.get(position).getTitle());
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new MinePresenter(this);
        // The only request this screen makes, so the list appears once this reply arrives.
        mPresenter.getHelpList();
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        finish();
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            // Every error only shows its message; any rows already shown stay.
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof HelpListModel) {
            List<HelpListModel.DataBean> list = ((HelpListModel) object).getData();
            // Null data becomes an empty list, so the rows are cleared rather than a null being
            // passed to the adapter.
            mAdapter.replaceData(list == null ? new ArrayList<HelpListModel.DataBean>() : list);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the presenter's requests before the activity is destroyed.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
