package com.pelvobex.activity.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;

/**
 * Template picker for NoticePublishActivity (TOCHOOSEMODEL; a pick returns BACKPUBLISH with "id").
 * NoticePresenter has no template list request yet, so it shows the empty state.
 */
public class NoticeModelSelectActivity extends AppCompatActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_model_select);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("选择模板");
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        finish();
    }
}
