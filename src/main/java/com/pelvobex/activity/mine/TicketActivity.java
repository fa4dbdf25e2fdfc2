/*
 * Lists video tickets in three tabs ("0", "1" and "2") with refresh and load-more, all through
 * TicketPresenter. The current tab and page are shared by the tab buttons, the refresh listeners
 * and onResume, and every request sends both. onLoadComplete replaces the list on page 1 and
 * appends on later pages. Only rows in tab "0" react to a tap; they open TicketUseActivity with
 * the ticket's fields.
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
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.TicketListModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.TicketPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Video tickets in three tabs: "0" usable, "1" used, "2" expired. A usable ticket opens
 * TicketUseActivity; "detail" opens TicketUseDetailListActivity. Reloads on resume.
 */
public class TicketActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.btn_1)
    TextView mBtn1;
    @BindView(R.id.btn_2)
    TextView mBtn2;
    @BindView(R.id.btn_3)
    TextView mBtn3;
    @BindView(R.id.btn_view1)
    View mBtnView1;
    @BindView(R.id.btn_view2)
    View mBtnView2;
    @BindView(R.id.btn_view3)
    View mBtnView3;

    private Context mContext = this;
    private TicketPresenter mPresenter;
    private TicketAdapter mAdapter;
    private List<TicketListModel.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * Tab "0", "1" or "2"; the value doubles as the index of the highlighted button in selectTab.
     */
    private String tab = "0";
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ticket);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("视频券");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TicketAdapter(R.layout.video_ticket_item, datas);
        // The adapter is given the starting tab, and selectTab passes each new one.
        mAdapter.setStatus(tab);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows in tabs "1" and "2" ignore taps.
                if (!tab.equals("0"))
                    return;
                TicketListModel.DataBean.ListBean item = datas.get(position);
                Intent intent = new Intent(mContext, TicketUseActivity.class);
                intent.putExtra("name", item.getName());
                // The id and camera ticket id are sent as strings, so a null one arrives as
                // "null".
                intent.putExtra("id", item.getId() + "");
                intent.putExtra("camera_ticket_id", item.getCamera_ticket_id() + "");
                intent.putExtra("num", item.getNum());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.getTicketList(tab, page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                mPresenter.getTicketList(tab, page);
            }
        });
        // No request is made here; onResume, which follows onCreate, does the first load.
        mPresenter = new TicketPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1 of the current tab, for example after using a
        // ticket.
        page = 1;
        mPresenter.getTicketList(tab, page);
    }

    @OnClick({R.id.left_botton, R.id.btn_rl_1, R.id.btn_rl_2, R.id.btn_rl_3, R.id.detail})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.btn_rl_1:
                selectTab("0");
                break;
            case R.id.btn_rl_2:
                selectTab("1");
                break;
            case R.id.btn_rl_3:
                selectTab("2");
                break;
            case R.id.detail:
                startActivity(new Intent(mContext, TicketUseDetailListActivity.class));
                break;
        }
    }

    private void selectTab(String t) {
        tab = t;
        // The three buttons and underlines are matched by index. With t = "1", only i = 1 gives
        // "1", so mBtn2 turns orange and mBtnView2 shows, while the rest turn grey or hidden.
        TextView[] btns = {mBtn1, mBtn2, mBtn3};
        View[] lines = {mBtnView1, mBtnView2, mBtnView3};
        for (int i = 0; i < btns.length; i++) {
            boolean on = t.equals(i + "");
            btns[i].setTextColor(Color.parseColor(on ? "#FF8E01" : "#333333"));
            lines[i].setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        }
        mAdapter.setStatus(tab);
        // The old tab's rows are cleared at once, so they never show under the new tab while its
        // request is running.
        datas.clear();
        mAdapter.replaceData(datas);
        page = 1;
        mPresenter.getTicketList(tab, page);
    }

    @Override
    public void onLoadComplete(Object object) {
        // Both indicators are stopped on every reply, after a 1000 ms delay.
        refreshLayout.finishRefresh(1000);
        refreshLayout.finishLoadmore(1000);
        if (object instanceof HttpErrorModel) {
            HttpErrorModel errorModel = (HttpErrorModel) object;
            // "404" only shows the message. Other errors empty the list on page 1 and keep the
            // loaded rows on later pages.
            if (errorModel.getCode().equals("404")) {
                Toast.makeText(mContext, errorModel.getMsg(), Toast.LENGTH_SHORT).show();
            } else if (page == 1) {
                datas.clear();
                mAdapter.replaceData(datas);
            }
        } else if (object instanceof TicketListModel) {
            // The tickets sit one level down in data.list, and either level may be null. In that
            // case nothing is appended, but page 1 has already been cleared.
            TicketListModel.DataBean data = ((TicketListModel) object).getData();
            if (page == 1) {
                datas.clear();
                mAdapter.replaceData(datas);
            }
            if (data != null && data.getList() != null)
                mAdapter.addData(data.getList());
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the presenter's requests before the activity is destroyed.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
