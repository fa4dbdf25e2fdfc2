/*
 * Lets the user choose who a video is open to: the whole school, or a chosen set of classes. The
 * choice is held in two fields: categ, which is "school" or "class", and classIdsList. Every path
 * in this class that switches to "school" clears the list, while "class" keeps the chosen IDs in
 * it. The starting choice comes from the launching intent. The class list is fetched through
 * CommonPresenter and arrives in onLoadComplete, and each change is pushed to the adapter so the
 * row icons match. Confirm returns both values with result code BACKPUBLISH.
 */
package com.pelvobex.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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

public class OnlineChooseRangeActivity extends AppCompatActivity implements ILoadPVListener {
    TextView mCenterText;
    RecyclerView mRecyclerView;
    ImageView mSelectAllBtn;
    private Context mContext = this;

    private CommonPresenter mPresenter;
    private List<ClassListModel.DataBean> dataBeanList = new ArrayList<>();
    private OnlineChooseRangeAdapter mAdapter;
    private String categ = "class";
    private List<String> classIdsList = new ArrayList<>();
    /**
     * Holds the ID of every loaded class. It is used to tell when the user has picked them all,
     * and to rebuild the selection when leaving school mode.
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
        mCenterText.setText("视频开放范围");
    }

    private void initApi(){
        // Both values come from the launching intent, and categ must be present because equals is
        // called on it right away.
        classIdsList = getIntent().getStringArrayListExtra("classIdList");
        categ = getIntent().getStringExtra("categ");
        if(categ.equals("school")){
            mSelectAllBtn.setBackgroundResource(R.mipmap.lbwx_select_icon);
        }
        mPresenter = new CommonPresenter(this);
        mPresenter.getClassList();
    }

    /**
     * The view binding calls this for the back button, the select-all row and the confirm button.
     */
    void click(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            // Each tap flips between school and class mode. Either way the selection is emptied,
            // so leaving school mode starts with no classes chosen.
            case R.id.select_all:
                if(categ.equals("school")){
                    mSelectAllBtn.setBackgroundResource(R.drawable.lbwx_gray_cir);
                    categ = "class";
                }else {
                    mSelectAllBtn.setBackgroundResource(R.mipmap.lbwx_select_icon);
                    categ = "school";
                }
                classIdsList.clear();
                // Before the class list has loaded there is no adapter yet; the load passes it
                // categ and classIdsList.
                if (mAdapter != null) {
                    mAdapter.setCateg(categ);
                    mAdapter.setClassIdList(classIdsList);
                }
                break;
            case R.id.confirm_tv:
                // Class mode needs at least one chosen class, while school mode is accepted with
                // an empty list.
                if(categ.equals("class") && classIdsList.size() == 0){
                    Toast.makeText(mContext,"请选择班级", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cast to Serializable picks the putExtra overload that stores the whole list.
                intent.putExtra("classIdList", (Serializable) classIdsList);
                intent.putExtra("categ",categ);
                setResult(StaticDataUtils.BACKPUBLISH,intent);
                finish();
                break;
        }
    }

    @Override
    public void onLoadComplete(Object o) {
        // An HttpErrorModel result shows its message and the list is not built.
        if (o instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) o).getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            if (o instanceof ClassListModel) {// 班级列表
                // Each loaded ID is appended to AllclassIdsList, and the item-click handler
                // compares the selection's size against that list.
                dataBeanList = ((ClassListModel) o).getData();
                for (int a = 0; a < dataBeanList.size(); a++) {
                    AllclassIdsList.add(dataBeanList.get(a).getId());
                }
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mAdapter = new OnlineChooseRangeAdapter(R.layout.class_list_item,dataBeanList);
                mRecyclerView.setAdapter(mAdapter);
                // The adapter gets the very list object behind classIdsList, so in-place edits
                // made here are visible to it. The setters also redraw the rows.
                mAdapter.setClassIdList(classIdsList);
                mAdapter.setCateg(categ);
                // Item clicks are wired only after the adapter exists, so no row tap is handled
                // before the list has loaded.
                listItemClick();
            }
        }

    }



    private void listItemClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassListModel.DataBean dataBean = (ClassListModel.DataBean) adapter.getData().get(position);
                // Tapping a class in school mode deselects only that class, and the selection
                // becomes every ID except the tapped one. For example, with classes A, B and C,
                // tapping B gives [A, C] in class mode.
                if(categ.equals("school")){
                    categ = "class";
                    classIdsList.addAll(AllclassIdsList);
                    classIdsList.remove(dataBean.getId() + "");
                    mSelectAllBtn.setBackgroundResource(R.drawable.lbwx_gray_cir);
                }else {
                    // contains and remove compare with equals, so IDs match by their string
                    // content.
                    if (classIdsList.contains(dataBean.getId())) {
                        classIdsList.remove(dataBean.getId());
                    } else {
                        classIdsList.add(dataBean.getId());
                    }
                    // Picking the last missing class collapses the selection into school mode with
                    // an empty list. For example, with 3 classes and A and B already chosen,
                    // tapping C makes the size 3, so categ becomes "school" and the list is
                    // cleared.
                    if(classIdsList.size() == AllclassIdsList.size()){
                        categ = "school";
                        classIdsList.clear();
                        mSelectAllBtn.setBackgroundResource(R.mipmap.lbwx_select_icon);
                    }else {
                        categ = "class";
                    }
                }

                mAdapter.setCateg(categ);
                mAdapter.setClassIdList(classIdsList);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is set in onCreate, so it is non-null when closeHttp is called here.
        mPresenter.closeHttp();
    }
}
