/*
 * Lets the user pick one range group from NoticePresenter.getRangeList and returns the chosen
 * leaves to the publish screen. The data has three levels: group (DataBean), subgroup (ListBeanX)
 * and selectable leaf (ListBean). Tapping a group expands it, marks all of its leaves selected and
 * clears the previously chosen group. NoticeRangeAdapter receives categ, the flat leaf list and
 * the group's count label so that it can change the selection inside the group. Submit serializes
 * the selected leaves with categ and a count label into JSON and returns it with BACKPUBLISH.
 */
package com.pelvobex.activity.notice;

import android.content.Context;
import android.content.Intent;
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
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.NoticeRangeModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.NoticePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知发布范围选择
 */
public class NoticeRangeActivity extends AppCompatActivity implements ILoadPVListener{
    TextView mCenterText;
    RecyclerView mRecyclerView;
    private Context mContext = this;
    private NoticePresenter mPresenter;
    /**
     * Top-level groups from the latest reply; a new reply replaces the list.
     */
    private List<NoticeRangeModel.DataBean> datas = new ArrayList<>();
    private NoticeRangeAdapter mAdapter;
    /**
     * Category of the group tapped last; it picks the scope label at submit and starts as
     * "school".
     */
    private String categ = "school";
    /**
     * Flat list of every leaf in the group tapped last. Submit reads isSelect from these, and the
     * adapter is given the same list.
     */
    private List<NoticeRangeModel.DataBean.ListBeanX.ListBean> modelAllDatas = new ArrayList<>();
    private int lastPosition = -1;//上一次点击展开列表的位置
    private int lastSelectPosition = -1;//上一次点击列表选中位置
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_range);

    }

    @Override
    protected void onResume() {
        // Running in onResume refetches the list and rebinds the views each time the screen comes
        // back into view, for example after returning from another screen.
        initApi();
        initUI();
        super.onResume();
    }

    private void initUI(){
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("发布范围");
    }
    private void initApi(){
        mPresenter = new NoticePresenter(this);
        mPresenter.getRangeList();
    }

    void click(View v){
        switch (v.getId()){
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                // Only leaves with isSelect set are kept; if none are selected, a toast is shown
                // and no result is returned.
                List<NoticeRangeModel.DataBean.ListBeanX.ListBean> selectDatas = new ArrayList<>();
                for (int i=0;i<modelAllDatas.size();i++){
                    if(modelAllDatas.get(i).isSelect()){
                        selectDatas.add(modelAllDatas.get(i));
                    }
                }
                if(selectDatas.size() == 0){
                    Toast.makeText(mContext,"请选择发布范围",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each leaf becomes an object followed by a comma, and the last comma is cut off.
                // selectDatas is non-empty at this point, so the cut is valid. Example: leaves (3,
                // "staff") and (5, "staff") give
                // [{"id":3,"identity_type":"staff"},{"id":5,"identity_type":"staff"}].
                String listData = "[";
                for (int i=0;i<selectDatas.size();i++){
                    listData += "{\"id\":"+ selectDatas.get(i).getId()+",\"identity_type\":\""+selectDatas.get(i).getIdentity_type()+"\"},";
                }
                listData = listData.substring(0,listData.length()-1)+"]";
                String scopeTxt = "";
                // A categ outside the three cases leaves the label empty, so only the count
                // follows.
                switch (categ){
                    case "school":
                        scopeTxt = "校园";
                        break;
                    case "staff":
                        scopeTxt = "教职工";
                        break;
                    case "parent":
                        scopeTxt = "家长";
                        break;
                }
                // Selected leaves over leaves in the group; 3 of 10 chosen in a school group gives
                // "校园(3/10)".
                scopeTxt += "("+selectDatas.size()+"/"+modelAllDatas.size()+")";
                // The count label goes inside the JSON and is also sent separately, so the publish
                // screen can show it without parsing.
                String data = "{\"categ\":\"" +categ+"\",\"list\":"+listData+",\"scopeTxt\":\""+scopeTxt+"\"}";
                Intent intent = new Intent();
                intent.putExtra("rangData",data);
                intent.putExtra("scopeTxt",scopeTxt);
                // Together with the TOCHOOSERANGE request code, this result code makes the publish
                // screen store rangData.
                setResult(StaticDataUtils.BACKPUBLISH,intent);
                finish();
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        // An error is shown, and the list stays as it was.
        if(object instanceof HttpErrorModel){
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        }else if(object instanceof NoticeRangeModel){
            // A new list starts with no group tapped and no leaves to submit.
            lastPosition = -1;
            lastSelectPosition = -1;
            modelAllDatas.clear();
            // A new reply gets a new adapter, so the click listener is attached again right after.
            datas = ((NoticeRangeModel) object).getData();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new NoticeRangeAdapter(R.layout.notice_range_item,datas);
            mAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(mAdapter);
            listItemClick();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.closeHttp();
        super.onDestroy();
    }

    //列表项的点击事件
    private void listItemClick(){
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception, such as a view lookup for a row that is off screen, is printed
                // and the rest of the tap is skipped.
                try {
                    int viewId = view.getId();
                    NoticeRangeModel.DataBean modelData = (NoticeRangeModel.DataBean) adapter.getData().get(position);
                    switch (viewId){
                        case R.id.tap_lv:
                            // The leaf list is rebuilt from the tapped group on every tap, in the
                            // collapse case too, and each subgroup is marked selected.
                            modelAllDatas.clear();
                            for(int i=0;i<modelData.getList().size();i++){
                                modelAllDatas.addAll(modelData.getList().get(i).getList());
                                modelData.getList().get(i).setSelect(true);
                            }
                            categ = modelData.getCateg();
                            // The expand path runs on the first tap (-1), on a different group, or
                            // after a collapse (-2).
                            if(lastPosition != position){
                                // Leaves of the previously chosen group are deselected and its
                                // label is reset. Example: subgroups of 4 and 6 leaves give
                                // "(0/10)".
                                if(lastSelectPosition != -1&&lastSelectPosition != position){
                                    NoticeRangeModel.DataBean lastData = (NoticeRangeModel.DataBean) adapter.getData().get(lastSelectPosition);
                                    int length = 0;
                                    for(int k = 0;k<lastData.getList().size();k++){
                                        length += lastData.getList().get(k).getList().size();
                                        for (int i=0;i<lastData.getList().get(k).getList().size();i++){
                                            lastData.getList().get(k).getList().get(i).setSelect(false);
                                        }
                                    }
                                    // A previous group scrolled off screen has no view here; the
                                    // adapter's rebind below collapses and clears it.
                                    if(adapter.getViewByPosition(mRecyclerView,lastSelectPosition,R.id.des_tv) != null){
                                        adapter.getViewByPosition(mRecyclerView,lastSelectPosition,R.id.recycler_view).setVisibility(View.GONE);
                                        ((TextView)adapter.getViewByPosition(mRecyclerView,lastSelectPosition,R.id.des_tv)).setText("(0/"+length+")");
                                    }
                                }
                                // Gives the previous group's select button its unselected drawable
                                // back, if that row is on screen.
                                if(lastSelectPosition != -1&&adapter.getViewByPosition(mRecyclerView,lastSelectPosition,R.id.select_btn) != null){
                                    adapter.getViewByPosition(mRecyclerView,lastSelectPosition,R.id.select_btn).setBackgroundResource(R.drawable.lbwx_orange_cir);
                                }
                                lastPosition = position;
                                lastSelectPosition = position;
                                // Marks every leaf of the tapped group selected and shows a full
                                // count; subgroups of 2 and 3 leaves give "(5/5)".
                                int length = 0;
                                for (int i=0;i<modelData.getList().size();i++){
                                    length += modelData.getList().get(i).getList().size();
                                    for (int k=0;k<modelData.getList().get(i).getList().size();k++){
                                        modelData.getList().get(i).getList().get(k).setSelect(true);
                                    }
                                }
                                adapter.getViewByPosition(mRecyclerView,position,R.id.recycler_view).setVisibility(View.VISIBLE);
                                adapter.getViewByPosition(mRecyclerView,position,R.id.select_btn).setBackgroundResource(R.mipmap.lbwx_select_icon);
                                ((TextView)adapter.getViewByPosition(mRecyclerView,position,R.id.des_tv)).setText("("+length+"/"+length+")");
                                mRecyclerView.scrollToPosition(0);
                            }else {
                                // Tapping the same group again collapses it. Setting -2 makes the
                                // next tap take the expand path; lastSelectPosition keeps the group
                                // so that a tap on another one still resets it.
                                adapter.getViewByPosition(mRecyclerView,position,R.id.recycler_view).setVisibility(View.GONE);
                                lastPosition = -2;
                                lastSelectPosition = position;
                            }
                            // Both paths hand the adapter the current category, leaf list, group
                            // and count label, which its in-group selection changes rely on.
                            mAdapter.setCateg(categ);
                            mAdapter.setModelAllDatas(modelAllDatas);
                            mAdapter.setSelectPidData(modelData);
                            mAdapter.setPidOneDes(((TextView) adapter.getViewByPosition(mRecyclerView,position,R.id.des_tv)));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
