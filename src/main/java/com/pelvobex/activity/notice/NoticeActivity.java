package com.pelvobex.activity.notice;

import android.content.Intent;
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
 * School notices. NoticePresenter has no list request yet, so this shows the empty state and the
 * entry to NoticePublishActivity.
 */
public class NoticeActivity extends AppCompatActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("通知公告");
    }

    @OnClick({R.id.left_botton, R.id.publish_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.publish_btn:
                startActivity(new Intent(this, NoticePublishActivity.class));
                break;
        }
    }
}
