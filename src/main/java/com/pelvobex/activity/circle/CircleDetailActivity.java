package com.pelvobex.activity.circle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.CirclePriseListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.presenter.CirclePresenter;
import com.pelvobex.presenter.ILoadPVListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Post detail for extra "group_id" (and "is_comment"). CirclePresenter has no detail or comment
 * request yet, so for now it lists who praised the post and keeps the comment bar hidden.
 */
public class CircleDetailActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.replace_et)
    EditText mReplaceEt;
    @BindView(R.id.replace_lv)
    LinearLayout mReplaceLv;
    @BindView(R.id.add_comment_btn)
    Button mAddCommentBtn;

    private Context mContext = this;
    private CirclePresenter mPresenter;
    private CirclePraiseAdapter mAdapter;
    private List<CirclePriseListModel.DataBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_info);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("详情");
        mReplaceLv.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CirclePraiseAdapter(R.layout.notice_praise_item, datas);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new CirclePresenter(this);
        mPresenter.GroupPraiseList(getIntent().getStringExtra("group_id"), "1");
    }

    @OnClick({R.id.left_botton, R.id.replace_et, R.id.add_comment_btn})
    void click(View v) {
        if (v.getId() == R.id.left_botton) {
            finish();
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof CirclePriseListModel) {
            List<CirclePriseListModel.DataBean> list = ((CirclePriseListModel) object).getData();
            mAdapter.replaceData(list == null ? new ArrayList<CirclePriseListModel.DataBean>() : list);
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
