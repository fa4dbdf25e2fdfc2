/*
 * Lists notice templates and returns the chosen one to its caller. onCreate sets up an empty list
 * and asks NoticePresenter for the templates. onLoadComplete then fills the list or shows an error
 * toast. Tapping a row sends that row's id back with result code StaticDataUtils.BACKPUBLISH and
 * closes the screen. The back button closes the screen without setting a result.
 */
package com.pelvobex.activity.notice;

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
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.NoticeTemplateModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.NoticePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Template picker for NoticePublishActivity (TOCHOOSEMODEL): a tapped template returns
 * BACKPUBLISH with its "id".
 */
public class NoticeModelSelectActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Context mContext = this;
    private NoticePresenter mPresenter;
    /**
     * The adapter is built on this list, and the click handler reads rows from it by position.
     */
    private List<NoticeTemplateModel.DataBean.ListBean> datas = new ArrayList<>();
    private BaseQuickAdapter<NoticeTemplateModel.DataBean.ListBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_model_select);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("选择模板");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<NoticeTemplateModel.DataBean.ListBean, BaseViewHolder>(R.layout.notice_model_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeTemplateModel.DataBean.ListBean item) {
                helper.setText(R.id.title_name, item.getTitle());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The caller reads the template under the key "id". The position indexes datas
                // directly because this adapter has no header.
                intent.putExtra("id", datas.get(position).getId());
                // The caller must check for BACKPUBLISH; this code is not RESULT_OK.
                setResult(StaticDataUtils.BACKPUBLISH, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new NoticePresenter(this);
        mPresenter.getModelList();
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        // No setResult here, so the caller gets Android's default cancelled result.
        finish();
    }

    @Override
    public void onLoadComplete(Object object) {
        // Presenter results are told apart by type; a template model replaces the whole list.
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof NoticeTemplateModel) {
            mAdapter.replaceData(((NoticeTemplateModel) object).getData().getList());
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the presenter's HTTP work before teardown.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
