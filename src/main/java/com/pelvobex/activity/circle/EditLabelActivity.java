/*
 * Lets the user remove their own labels. On creation it asks CirclePresenter for the label list.
 * onLoadComplete shows the user's labels in a KingoitFlowLayout in delete mode. Each tag tap,
 * passed back through onClick, drops that label from the shown list and records its id. The
 * confirm button sends all recorded ids in one removal request. A success result shows the
 * server's message and closes the page, and an error shows the error message.
 */
package com.pelvobex.activity.circle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.AddLabelListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.presenter.CirclePresenter;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.widget.KingoitFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑我的标签页
 */
public class EditLabelActivity extends AppCompatActivity implements ILoadPVListener, KingoitFlowLayout.ItemClickListener {


    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.my_flow_layout)
    KingoitFlowLayout myFlowLayout;

    private Context mContext = EditLabelActivity.this;
    private CirclePresenter mPresenter;
    private List<AddLabelListModel.DataBean.LabelList> myLists = new ArrayList<>();
    /**
     * Ids are sent through List.toString. For example, ids "3" and "7" are sent as "[3, 7]".
     */
    private List<String> removeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_label);
        // The request goes out before the views are bound. onLoadComplete uses myFlowLayout, so it
        // depends on the label result arriving after initUI has run.
        initApi();
        initUI();

    }


    private void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText("编辑我的标签");

    }

    private void initApi() {
        mPresenter = new CirclePresenter(this);
        mPresenter.getGroupLabelList();
    }

    @OnClick({R.id.left_botton, R.id.confrim_tv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.confrim_tv:
                // When nothing has been removed, only a toast is shown and no request is sent.
                if(removeList.size()==0){
                    Toast.makeText(mContext,"当前没有需要删除的标签",Toast.LENGTH_SHORT).show();

                }else{
                    mPresenter.removeLabel(removeList.toString());
                }

                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        }else if(object instanceof AddLabelListModel){
            // The shown list is replaced with the user's labels from the response. Delete mode is
            // switched on before the tags are drawn.
            myLists = ((AddLabelListModel)object).getData().getMyList();
            myFlowLayout.setDeleteMode(true);
            myFlowLayout.showTag(myLists, this);
        }else if(object instanceof HttpSuccessModel){
            Toast.makeText(mContext, ((HttpSuccessModel) object).getMsg(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(String name, String id) {


        // The entry whose id matches the tapped tag is removed from the shown list, and its id is
        // queued for removal on the server.
        for(int i=0;i<myLists.size();i++){
            if(myLists.get(i).getId().equals(id)){
                myLists.remove(i);
                removeList.add(id);
            }
        }

        // The tags are drawn again from the shortened list, with this activity passed back in as
        // the tap listener.
        myFlowLayout.showTag(myLists, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to close its HTTP work when the activity is destroyed.
        mPresenter.closeHttp();
    }
}
