/*
 * Shows a pageable, pull-to-refresh list of schools, lets the user mark one, and submits the
 * switch through MinePresenter. The presenter is created and asked for page 1 first. Every reply
 * comes back through onLoadComplete, whether it is a page of schools, an error or the switch
 * result; that method fills the adapter and closes the refresh header and footer. Taps store the
 * chosen school's id and identity in fields that the submit button reads later. The adapter's
 * schoolId decides which row shows the select mark.
 */
package com.pelvobex.activity.home;

import android.content.Context;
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
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.LebaoweixiaoApplication;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.SchoolListModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.MinePresenter;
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
 * Acts as the presenter's ILoadPVListener, so each result the presenter reports arrives in
 * onLoadComplete.
 */
public class ChangeSchoolActivity extends AppCompatActivity implements  ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.my_kids_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private ChangeSchoolAdapter mAdapter;
    private Context mContext = this;
    private MinePresenter mPresenter;
    private List<SchoolListModel.DataBean> datas = new ArrayList<>();
    /**
     * school_id and identityId stay empty until a row is tapped, and submit treats an empty
     * school_id as no choice made.
     */
    private String school_id="";
    private String identityId="";
    /**
     * lastPosition is -1 until the first tap; after that it holds the row whose mark was last
     * shown.
     */
    private int lastPosition = -1;
    /**
     * The page index starts at 1. Refresh resets it to 1, load-more increments it and a failed
     * load-more takes it back.
     * onLoadComplete clears the list only when it is 1.
     */
    private int page = 1;
    /**
     * keyword is only set here, so every request from this class sends an empty keyword.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_kid);
        // initApi runs first, so the page-1 request is sent before initUI binds the views and
        // builds the adapter that onLoadComplete fills.
        initApi();
        initUI();
    }
    /**
     * 初始化UI
     * */
    private void initUI(){
        // ButterKnife.bind must come before any bound field below is touched; until then those
        // fields are null.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,Color.parseColor("#FFFFFF"),0);
        Utils.setAndroidNativeLightStatusBar(this,true);
        mCenterText.setText("切换学校");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts out holding the same datas list as this activity.
        mAdapter = new ChangeSchoolAdapter(R.layout.change_kid_list_item,datas);
        mAdapter.openLoadAnimation();
        // Concatenating with "" turns the cached value into a string, so a missing entry becomes
        // "null". The current school's row is marked when it is bound.
        mAdapter.setSchoolId(CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId) + "");
        mRecyclerView.setAdapter(mAdapter);
        listItemClick();
        pullAndDown();
    }
    /**
     * 初始化SmartRefreshLayout
     */
    private void pullAndDown() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes back to page 1, so onLoadComplete clears the list before adding the
                // reply.
                page = 1;
                mPresenter.getSchoolList(page,keyword);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page, and onLoadComplete steps page back if that
                // request fails.
                page++;
                mPresenter.getSchoolList(page,keyword);
            }
        });
        // These setters are static, so they set the default header and footer for
        // SmartRefreshLayout as a whole, not only for this screen's layout.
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
    /**
     * 添加ApI
     * */
    private void initApi() {
        mPresenter = new MinePresenter(this);
        // Only page 1 is requested here; later pages come from the load-more listener.
        mPresenter.getSchoolList(page, keyword);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * item点击事件
     * */
    private void listItemClick(){
        // Selection is shown by toggling the select_btn views directly and by rebinding the rows.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                try {
                    SchoolListModel.DataBean dataBean = (SchoolListModel.DataBean) adapter.getData().get(i);
                    school_id = dataBean.getId();
                    identityId = dataBean.getIdentityId()+"";
                    // Rows bound from now on mark the tapped school, and rebinding the rows on
                    // screen and in the view cache also unmarks rows that are not laid out now.
                    mAdapter.setSchoolId(school_id);
                    mAdapter.notifyDataSetChanged();
                    if (lastPosition == -1){
                        // On the first tap the adapter's recorded position is the cached school's
                        // row from its last bind, or 0 if no row matched. The rebind requested
                        // above only runs on a later layout pass, so it has not changed that value
                        // yet.
                        lastPosition = mAdapter.getPosition();
                        View selectMark = mAdapter.getViewByPosition(mRecyclerView,lastPosition,R.id.select_btn);
                        selectMark.setVisibility(View.GONE);
                    }else {
                        // Hides the mark on the previously tapped row so that only one mark shows
                        // at a time.
                        View selectMark = mAdapter.getViewByPosition(mRecyclerView,lastPosition,R.id.select_btn);
                        selectMark.setVisibility(View.GONE);
                    }
                    // A row that is not laid out has no view here: the exception is only logged,
                    // and the rebind above shows its mark.
                    View selectMark = mAdapter.getViewByPosition(mRecyclerView,i,R.id.select_btn);
                    selectMark.setVisibility(View.VISIBLE);
                    lastPosition = i;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @OnClick({R.id.left_botton, R.id.cancel_btn,R.id.submit_btn})
     void click(View view) {
        switch (view.getId()){
            case R.id.left_botton:
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.submit_btn:
                // Submits only when a row was tapped and its id differs from the cached school.
                // For example, cached "7" and tapped "7" shows the toast instead of sending a
                // request.
                if (school_id.equals("") || school_id.equals(CacheUtils.getInstance().loadCache(StaticDataUtils.schoolId)+"")){
                    Toast.makeText(mContext,"请选择不同的学校",Toast.LENGTH_SHORT).show();
                }else {
                    mPresenter.changeSchool(school_id,identityId);
                }
                break;
        }
    }

    /**
     * @param o
     * 处理返回结果
     * */
    @Override
    public void onLoadComplete(Object o) {
        if (o instanceof HttpErrorModel) {
            HttpErrorModel errorModel = (HttpErrorModel) o;
            // A "404" code only shows its message.
            if (errorModel.getCode().equals("404")){
                Toast.makeText(mContext,errorModel.getMsg(),Toast.LENGTH_SHORT).show();
            }else {
                // For other error codes, a failed first page empties the list so no stale rows
                // stay.
                if (page == 1){
                    datas.clear();
                    mAdapter.replaceData(datas);
                }
            }
            // A failed load-more asks for the same page again next time.
            if (page > 1){
                page--;
            }
            // Both finishers run with a 1000 ms delay whichever action started the request, so the
            // header or footer closes a second later.
            refreshLayout.finishLoadmore(1000);
            refreshLayout.finishRefresh(1000);
        }else if (o instanceof  SchoolListModel){
            refreshLayout.finishLoadmore(1000);
            refreshLayout.finishRefresh(1000);
            // Page 1 replaces the list, while later pages keep the existing rows and append to
            // them.
            if (page == 1){
                datas.clear();
                mAdapter.replaceData(datas);
            }
            // datas now points at the reply's list, and each item is appended one at a time. For
            // example, a second page of 10 schools adds 10 rows after the existing ones.
            datas = ((SchoolListModel) o).getData();
            for (int i = 0; i < datas.size(); i++) {
                mAdapter.addData(datas.get(i));
            }
        }else if (o instanceof HttpSuccessModel){
            // A success reply shows the server's message and then calls the application's
            // outLogin.
            Toast.makeText(mContext,((HttpSuccessModel) o).getMsg(),Toast.LENGTH_SHORT).show();
            LebaoweixiaoApplication.getInstance().outLogin();
        }

    }

    @Override
    protected void onDestroy() {
        // closeHttp runs before super.onDestroy, while the presenter is still held.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
