/*
 * Lets the user pick which classes a post will reach. onCreate binds the views and asks
 * CommonPresenter for the class list. onLoadComplete then fills the list, marks every class as
 * selected and wires the row toggles. The list of selected ids is handed by reference to
 * ChooseRangeAdapter, which redraws its markers each time setClassIdList is called. Confirming
 * returns the chosen ids and a count label to the calling screen as an activity result.
 */
package com.pelvobex.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.ClassListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.presenter.CommonPresenter;
import com.pelvobex.presenter.ILoadPVListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseRangeActivity extends AppCompatActivity implements ILoadPVListener {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.select_all_btn)
    ImageView mSelectAllBtn;
    private Context mContext = this;
    private ChooseRangeAdapter mAdapter;
    private CommonPresenter mPresenter;
    /**
     * Classes from the class-list response. The same list object also backs the adapter's rows.
     */
    private List<ClassListModel.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Ids currently selected. The adapter holds this same list object, so edits made here show
     * once setClassIdList is called again.
     */
    private List<String> classIdsList = new ArrayList<>();
    /**
     * Every class id received. Select-all state is decided by comparing its size with the
     * selection's size.
     */
    private List<String> AllclassIdsList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_range);
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("发布范围");
    }

    private void initApi() {
        mPresenter = new CommonPresenter(this);
        mPresenter.getClassList();
    }


    @OnClick({R.id.left_botton, R.id.confirm_tv, R.id.select_all})
    void click(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.select_all:
                // Until the class list has arrived there is nothing to select.
                if (mAdapter == null) {
                    break;
                }
                // Equal sizes mean everything is selected, so a tap clears the selection;
                // otherwise every id is copied in. With 5 classes and 3 picked, a tap selects all
                // 5; a second tap clears all 5.
                if (classIdsList.size() == AllclassIdsList.size()) {
                    classIdsList.clear();
                    mSelectAllBtn.setBackgroundResource(R.drawable.lbwx_orange_cir);
                } else {
                    classIdsList.clear();
                    classIdsList.addAll(AllclassIdsList);
                    mSelectAllBtn.setBackgroundResource(R.mipmap.lbwx_select_icon);
                }
                // Handing over the same list again is what triggers the full redraw of row
                // markers.
                mAdapter.setClassIdList(classIdsList);
                break;
            case R.id.confirm_tv:
                // An empty selection keeps the screen open and returns nothing.
                if (classIdsList.size() == 0) {
                    Toast.makeText(mContext, "请选择班级", Toast.LENGTH_SHORT).show();
                    return;
                }
                String class_name;
                // The label carries the counts. With 5 of 5 selected it is the whole-campus text
                // plus "(5/5)"; with 3 of 5 it is the partial text plus "(3/5)".
                if (classIdsList.size() == AllclassIdsList.size()) {
                    class_name = "全校园(" + classIdsList.size() + "/" + AllclassIdsList.size() + ")";
                } else {
                    class_name = "部分班级(" + classIdsList.size() + "/" + AllclassIdsList.size() + ")";
                }
                // The ArrayList is passed as a Serializable extra. The caller receives it with
                // "class_name" under result code BACKPUBLISH.
                intent.putExtra("classIdList", (Serializable) classIdsList);
                intent.putExtra("class_name", class_name);
                setResult(StaticDataUtils.BACKPUBLISH, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {

        } else {
            if (object instanceof ClassListModel) {
                // The response's list is kept as is and also given to the adapter below.
                dataBeanList = ((ClassListModel) object).getData();
                for (int i = 0; i < dataBeanList.size(); i++) {
                    // Ids are collected in response order, one per class.
                    AllclassIdsList.add(dataBeanList.get(i).getId());
                }
                classIdsList.addAll(AllclassIdsList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
                mRecyclerView.setLayoutManager(layoutManager);
                mAdapter = new
                        ChooseRangeAdapter(R.layout.class_list_item, dataBeanList);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setClassIdList(classIdsList);
                mSelectAllBtn.setBackgroundResource(R.mipmap.lbwx_select_icon);
                // The row listener can only be attached once the adapter exists, which happens
                // just above.
                listItemClick();
            }
        }
    }


    private void listItemClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassListModel.DataBean dataBean = (ClassListModel.DataBean) adapter.getData().get(position);
                // Tapping a row toggles its id. remove takes the String as an object, so it drops
                // that id rather than an index.
                if (classIdsList.contains(dataBean.getId())) {
                    classIdsList.remove(dataBean.getId());
                } else {
                    classIdsList.add(dataBean.getId());
                }
                // Keeps the select-all icon in step after each toggle, e.g. unticking one of 5
                // rows shows it as unselected.
                if (classIdsList.size() == AllclassIdsList.size()) {
                    mSelectAllBtn.setBackgroundResource(R.mipmap.lbwx_select_icon);
                } else {
                    mSelectAllBtn.setBackgroundResource(R.drawable.lbwx_orange_cir);
                }
                mAdapter.setClassIdList(classIdsList);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.closeHttp();
    }
}
