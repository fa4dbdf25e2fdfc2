/*
 * Shows a paged list of ticket use records for one month. onCreate binds the views, sets up the
 * list and the refresh handlers, then asks a TicketPresenter for page 1 of the current month. Pull
 * to refresh, load more and picking a month in the time picker each change page or do_time and
 * then call getList. Replies arrive in onLoadComplete, which replaces or appends rows, or on an
 * HttpErrorModel rolls the page back. page and do_time are the state that every request reads.
 */
package com.pelvobex.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.TicketUseDetailListModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.TicketPresenter;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketUseDetailListActivity extends AppCompatActivity implements ILoadPVListener {

    TextView mCenterText;
    RecyclerView mRecyclerView;
    RefreshLayout refreshLayout;
    TextView mDoDate;

    /**
     * Used as the context for the month picker dialog.
     */
    private Context mContext = this;

    private TicketPresenter mPresenter;
    private TicketUseDetailListAdapter mAdapter;

    /**
     * Given to the adapter at creation; onLoadComplete later points it at each reply's list.
     */
    private List<TicketUseDetailListModel.DataBean.ListBean> datas = new ArrayList<>();

    /**
     * Page numbers start at 1: refresh and month change reset it, load more raises it, and a
     * failed later page lowers it again.
     */
    private int page = 1;

    /**
     * The month sent with every request, as a four-digit year, a dash and a two-digit month,
     * produced by format.
     */
    private String do_time="";

    /**
     * A fixed locale keeps the digits and separator the same whatever the device locale is.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_use_detail_list);
        // initUI must come first because it creates mAdapter and binds mDoDate and refreshLayout,
        // which the first request and its reply use.
        initUI();
        initApi();
    }

    private void initUI() {
        // Fills the view fields through TicketUseDetailListActivity_ViewBinding, so no field above
        // may be touched before this line.
        ButterKnife.bind(this);
        mCenterText.setText("使用详情");
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Each row is laid out from ticket_use_detail_item; rows are later supplied through
        // replaceData and addData.
        mAdapter = new TicketUseDetailListAdapter(R.layout.ticket_use_detail_item,datas);

        mRecyclerView.setAdapter(mAdapter);

        pullAndDown();
    }

    private void initApi(){
        mPresenter=new TicketPresenter(this);
        //默认获取本月的
        do_time=format.format(new Date());
        mDoDate.setText(do_time);

        getList();
    }

    private void getList(){
        // Asks for one page of do_time's month; the presenter, built with this activity as its
        // listener, reports to onLoadComplete.
        mPresenter.recordList(do_time,page);
    }

    private void pullAndDown() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starting over at page 1 makes onLoadComplete clear the old rows before showing
                // the new ones.
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request is sent; if it fails, onLoadComplete lowers it
                // again so the same page is requested next time.
                page++;
                getList();
            }
        });

        //设置 Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Set through a static method, so this creator is the default for
                // SmartRefreshLayout instances in general, not only refreshLayout.
                return new ClassicsHeader(context);
            }
        });
        //设置 Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    private void initEmptyView(){
        // Inflated without a parent; the adapter displays it when it has no rows.
        View emptyView = getLayoutInflater().inflate(
                R.layout.no_data_view, null, false);
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Reached from the bound listeners on left_botton and change_time; any other id falls through
     * to default and does nothing.
     */
    void click(View view){
        switch (view.getId()){
            case R.id.left_botton:
                finish();
                break;
            case R.id.change_time:
                // YEAR_MONTH lets the user pick only a month, which matches the yyyy-MM format.
                TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH);
                pvTime.setCyclic(true);
                pvTime.setTextSize(5);

                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // A new month restarts from page 1, so the previous month's rows are
                        // dropped when the reply comes in.
                        do_time=format.format(date);
                        mDoDate.setText(do_time);
                        page=1;
                        getList();
                    }
                });
                pvTime.show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            // Both finish calls are made because the reply may answer either a refresh or a load
            // more; 1000 is a delay in milliseconds.
            refreshLayout.finishLoadmore(1000);
            refreshLayout.finishRefresh(1000);
            // A failed first page shows the empty view; a failed later page keeps the rows already
            // shown and is asked for again by the next load more.
            if (page == 1) {
                datas.clear();
                mAdapter.replaceData(datas);
                initEmptyView();
            } else {
                page--;
            }
        } else if (object instanceof TicketUseDetailListModel) {
            refreshLayout.finishLoadmore(1000);
            refreshLayout.finishRefresh(1000);
            // A first page replaces all rows; later pages are appended below what is already
            // shown.
            if (page == 1) {
                datas.clear();
                mAdapter.replaceData(datas);
            }
            TicketUseDetailListModel model = (TicketUseDetailListModel) object;
            // datas now refers to this reply's list, so the next page-1 reply clears that list
            // before adding new rows.
            datas = model.getData().getList();
            mAdapter.addData(datas);
        }
    }

}
