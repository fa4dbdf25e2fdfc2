/*
 * Shows a paged list of the people who watched one camera on today's date, with one expandable row
 * per viewer. The list is loaded through OnlinePresenter, and the results come back in
 * onLoadComplete. onCreate binds the views and wires up the adapter. Each onResume then reads the
 * camera id from the intent and requests page 1, and the adapter's load-more callback asks for
 * later pages by incrementing page. onLoadComplete reads the shared page field to decide whether a
 * response replaces the list or is appended, and lastPostition records the one row whose nested
 * time list is open.
 */
package com.pelvobex.activity.camera;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.OnlineHisModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.OnlinePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnlineHisActivity extends AppCompatActivity implements ILoadPVListener {

    TextView mCenterText;
    RecyclerView mRecyclerView;
    /**
     * The list handed to the adapter. It is cleared before a page-1 reload and then reassigned to
     * each response's data list.
     */
    private List<OnlineHisModel.DataBean> dataBeans = new ArrayList<>();

    private Context mContext = this;
    private OnlineHisAdapter mAdapter;
    /**
     * Camera id from the intent extra "id", sent with every list request.
     */
    private String id = "";
    /**
     * Page of the latest request. On success, 1 replaces the list and any higher value appends to
     * it.
     */
    private int page = 1;
    private OnlinePresenter mPresenter;
    TextView mCamName;
    TextView mDoDate;
    /**
     * Formats the date shown in mDoDate. That same text is sent as the query date, so requests
     * cover the current day.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Position of the row whose nested list is visible, or -1 when none is open.
     */
    private int lastPostition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_his);
        initUI();
    }

    private void initUI() {
        // Must run first, because it assigns mCenterText, mRecyclerView, mCamName and mDoDate,
        // which are all used below.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("观看记录");
        mCamName.setText(getIntent().getStringExtra("name"));
        // Filled here, before onResume runs, because getList reads this text back as the query
        // date.
        mDoDate.setText(format.format(new Date()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new OnlineHisAdapter(R.layout.online_his_list_item, dataBeans);
        mRecyclerView.setAdapter(mAdapter);
        // Listeners are attached only after the adapter exists, since both calls configure
        // mAdapter.
        listItemClick();
        pullAndDown();
    }

    /**
     * Called from onResume, so every return to the screen builds a new presenter and requests
     * page 1 again.
     */
    private void initApi() {
        id = getIntent().getStringExtra("id");
        mPresenter = new OnlinePresenter(this);
        page = 1;
        getList();
    }

    private void getList() {
        // The result is handled in onLoadComplete, which relies on page still holding the value
        // sent here.
        mPresenter.getLiveHis(id, mDoDate.getText().toString().trim(), page);
    }

    private void pullAndDown() {
        mAdapter.setUpFetchEnable(true);
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Pulling down at the top reloads only when later pages have been loaded, and does
                // nothing at page 1. Re-enabling load more undoes the setEnableLoadMore(false) set
                // after an error.
                if (page > 1) {
                    page = 1;
                    getList();
                    try {
                        mAdapter.setEnableLoadMore(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting with zero delay queues the increment and request as a later message,
                // instead of running them inside the adapter's callback.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is raised before the request so that onLoadComplete appends the
                        // response. For example, after page 1 the first load-more asks for page 2.
                        page++;
                        getList();
                    }
                }, 0);
            }
        }, mRecyclerView);

    }

    private void listItemClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a new row closes the previous one and opens this one. Tapping the open
                // row again closes it, so at most one nested list shows.
                if (lastPostition != position) {
                    // The open row may be scrolled off screen, with no view to collapse.
                    if (lastPostition != -1 && adapter.getViewByPosition(lastPostition, R.id.recycler_view) != null)
                        adapter.getViewByPosition(lastPostition, R.id.recycler_view).setVisibility(View.GONE);
                    lastPostition = position;
                    adapter.getViewByPosition(position, R.id.recycler_view).setVisibility(View.VISIBLE);
                } else {
                    adapter.getViewByPosition(position, R.id.recycler_view).setVisibility(View.GONE);
                    lastPostition = -1;
                }
            }
        });
    }

    private void initEmptyView() {
        // The no-data layout is shown as a header. Old headers are removed first, so repeated
        // errors do not stack copies.
        View view = getLayoutInflater().inflate(R.layout.no_data_view, null, false);
        mAdapter.removeAllHeaderView();
        mAdapter.addHeaderView(view);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate, so the views and adapter the request uses already exist.
        initApi();
        super.onResume();
    }

    void click(View v) {
        // The back button is the only id handled; any other view is ignored.
        if (v.getId() == R.id.left_botton) {
            finish();
        }
    }

    @Override
    public void onLoadComplete(Object result) {
        // An error with code "404" leaves the list and paging unchanged. Any other error on page 1
        // empties the list and shows the no-data header, and on any page it ends loading and turns
        // load more off until a page-1 success or a pull-down turns it back on.
        if (result instanceof HttpErrorModel) {
            if (!((HttpErrorModel) result).getCode().equals("404")) {
                if (page == 1) {
                    dataBeans.clear();
                    mAdapter.replaceData(dataBeans);
                    initEmptyView();
                }
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
            }
        } else if (result instanceof OnlineHisModel) {
            // Page 1 collapses the open row and replaces the list, drops the no-data view and
            // turns paging back on after an earlier error. Later pages append each returned item.
            if (page == 1) {
                if (lastPostition != -1 && mAdapter.getViewByPosition(lastPostition, R.id.recycler_view) != null)
                    mAdapter.getViewByPosition(lastPostition, R.id.recycler_view).setVisibility(View.GONE);
                lastPostition = -1;
                dataBeans.clear();
                mAdapter.replaceData(dataBeans);
                mAdapter.removeAllHeaderView();
                mAdapter.setEnableLoadMore(true);
            }
            dataBeans = ((OnlineHisModel) result).getData();
            // Items are added one at a time. loadMoreComplete then clears the loading state so the
            // next scroll to the end can request page + 1.
            for (int i = 0; i < dataBeans.size(); i++)
                mAdapter.addData(dataBeans.get(i));
            mAdapter.loadMoreComplete();
        } else if (result instanceof HttpSuccessModel) {
            // A plain success object only shows its message; the list is left untouched.
            Toast.makeText(mContext, ((HttpSuccessModel) result).getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter close its HTTP work before the activity is destroyed.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
