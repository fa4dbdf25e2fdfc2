/*
 * Shows a grid of system labels and a flow layout of the user's own labels, and hands the tapped
 * one back to the caller. Each onResume asks CirclePresenter for the system list. onLoadComplete
 * fills the grid and only then requests the user's list, so the two replies arrive in that order,
 * and this code never asks for the second list when the first reply is an error. Taps from the
 * grid adapter and from the flow layout both go to back, which sets the result and closes the
 * screen.
 */
package com.pelvobex.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.AddLabelListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.LabelListModel;
import com.pelvobex.presenter.CirclePresenter;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.widget.KingoitFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Label picker for PublishActivity: system labels, then the user's own labels (one request after
 * the other). A tap returns BACKPUBLISH with "label_id" and "label_name"; "编辑" opens
 * EditLabelActivity and the lists reload on return.
 */
public class SelectLabelActivity extends AppCompatActivity implements ILoadPVListener,
        CircleLabelAdapter.OperCallBack {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.label_grid_view)
    GridView mLabelGridView;
    @BindView(R.id.my_flow_layout)
    KingoitFlowLayout mMyFlowLayout;

    private Context mContext = this;
    private CirclePresenter mPresenter;
    /**
     * Refilled in place (clear, then addAll) rather than reassigned, because mAdapter was built
     * over this list instance in onCreate.
     */
    private List<LabelListModel.DataBean> sysList = new ArrayList<>();
    private CircleLabelAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_label);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("选择标签");
        mAdapter = new CircleLabelAdapter(mContext, sysList, this);
        mLabelGridView.setAdapter(mAdapter);
        mMyFlowLayout.setDeleteMode(false);
        mPresenter = new CirclePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from EditLabelActivity, so edited labels
        // appear without a manual refresh.
        mPresenter.getSysLabelList();
    }

    @OnClick({R.id.left_botton, R.id.edit_label_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                // No result is set on this path, so the caller gets the default cancelled result.
                finish();
                break;
            case R.id.edit_label_btn:
                // Started without expecting a result; the lists are refreshed by onResume when
                // this screen comes back.
                startActivity(new Intent(mContext, EditLabelActivity.class));
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        // Dispatches on the reply's runtime type; replies of any other type are ignored.
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof LabelListModel) {
            // A null data field leaves the grid empty instead of keeping the previous labels.
            sysList.clear();
            if (((LabelListModel) object).getData() != null)
                sysList.addAll(((LabelListModel) object).getData());
            mAdapter.notifyDataSetChanged();
            // Chained here so the user's list is requested only after the system list has arrived.
            mPresenter.getGroupLabelList();
        } else if (object instanceof AddLabelListModel) {
            AddLabelListModel.DataBean data = ((AddLabelListModel) object).getData();
            // A null data or a null myList both become an empty list, so showTag always receives a
            // list.
            List<AddLabelListModel.DataBean.LabelList> myList = data == null ? null : data.getMyList();
            mMyFlowLayout.showTag(myList == null ? new ArrayList<AddLabelListModel.DataBean.LabelList>() : myList,
                    new KingoitFlowLayout.ItemClickListener() {
                        @Override
                        public void onClick(String name, String id) {
                            // The flow layout listener passes (name, id) while back takes (id,
                            // name), so the order is swapped here.
                            back(id, name);
                        }
                    });
        }
    }

    // System label tapped.
    @Override
    public void onClick(String id, String name) {
        back(id, name);
    }

    private void back(String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("label_id", id);
        intent.putExtra("label_name", name);
        setResult(StaticDataUtils.BACKPUBLISH, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
