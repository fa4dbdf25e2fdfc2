/*
 * Shows a paged list of everyone who liked a post, under the title "谁点了赞". The post id comes from
 * the launching intent. Pages are requested through CirclePresenter, which reports back through
 * onLoadComplete. The page field is shared by the request path and the result path:
 * pull-to-refresh resets it to 1, and load-more raises it. onLoadComplete clears the list for page
 * 1, appends rows for later pages, and takes the page back after an error.
 */
package com.pelvobex.activity.circle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.CirclePraiseListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.presenter.CirclePresenter;
import com.pelvobex.presenter.ILoadPVListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：朋友圈中谁赞过的页面
 */
public class CirclePraiseListActivity extends AppCompatActivity implements ILoadPVListener {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Context for the activity. It is filled in when the instance is constructed, so it is set
     * before onCreate runs.
     */
    private Context mContext = CirclePraiseListActivity.this;
    private CirclePresenter mPresenter;
    private CirclePraiseAdapter mAdapter;
    /**
     * The adapter is created around this list object. The field is later pointed at each
     * response's list, so from then on it no longer refers to the adapter's own list.
     */
    private List<CirclePraiseListModel.DataBean> datas = new ArrayList<>();
    private String id = "";
    /**
     * One-based page number of the next request. It starts at 1 so the first request asks for the
     * first page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_list);
        // Views and the adapter are set up first, because the results handled in onLoadComplete go
        // into mAdapter and refreshLayout.
        initUI();
        initApi();
    }

    private void initApi() {
        // getStringExtra returns null when the intent has no "id" extra. In that case null, not
        // the empty default, is passed on to the presenter.
        id = getIntent().getStringExtra("id");
        mPresenter = new CirclePresenter(this);

        getList();
    }

    private void getList() {
        // The page is sent as text. For example, page 3 becomes "3".
        mPresenter.groupPraiseList(id, page + "");
    }

    private void initUI() {
        ButterKnife.bind(this);

        // The status bar is set to white with full opacity (alpha 0 in this utility). The
        // light-status-bar call then switches the icons to dark so they stay readable.
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("谁点了赞");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CirclePraiseAdapter(R.layout.notice_praise_item, datas);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        pullAndDown();
    }

    /**
     * 设置上拉和下拉逻辑
     */
    private void pullAndDown() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onLoadComplete clear the old rows before adding the new
                // ones.
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request is sent. If the request fails,
                // onLoadComplete lowers it again.
                page++;
                getList();
            }
        });
        // These setters are static. They set the default header and footer for SmartRefreshLayout
        // as a class, not only for this activity's layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    @OnClick(R.id.left_botton)
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
        }
    }

    /**
     * Both an error and a successful result end the refresh and load-more animations after 1000
     * ms. An error leaves the list unchanged and takes a load-more's page back.
     */
    @Override
    public void onLoadComplete(Object object) {
        // Example: if a load-more for page 3 fails, the page goes back to 2, so the next load-more
        // asks for 3 again. A refresh stays at page 1.
        if (object instanceof HttpErrorModel) {
            if (page > 1) {
                page--;
            }
            refreshLayout.finishLoadmore(1000);
            refreshLayout.finishRefresh(1000);
        } else if (object instanceof CirclePraiseListModel) {
            refreshLayout.finishLoadmore(1000);
            refreshLayout.finishRefresh(1000);
            // BaseQuickAdapter's replaceData with an empty list empties the adapter's data and
            // shows no rows.
            if (page == 1) {
                datas.clear();
                mAdapter.replaceData(datas);
            }
            // The rows of each response are appended one by one. For example, if page 1 held 10
            // rows and page 2 returns 10 more, the list ends with 20 rows.
            datas = ((CirclePraiseListModel) object).getData();
            for (int i = 0; i < datas.size(); i++) {
                mAdapter.addData(datas.get(i));
            }

        }
    }
}
