/*
 * Verifies a device binding for the mobile number passed in the starting intent. The user asks for
 * an SMS code, types it and submits it through UserPresenter, which reports each reply back to
 * onLoadComplete. A successful bind stores the bound flag in the cache and opens HomeActivity. One
 * Timer drives a 60-step countdown on the code button, and that button's own label serves as the
 * cooldown flag that getVcode checks. onDestroy stops both the timer and the presenter's HTTP
 * work.
 */
package com.pelvobex.activity.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.SmsCodeModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.UserPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceBandActivity extends AppCompatActivity implements ILoadPVListener {
    TextView mCenterText;
    TextView mGetVcodeBtn;
    TextView mMobileEt;
    EditText mVcodeEt;



    private Context mContext = this;
    private UserPresenter mPresenter;
    private String mobile = "";
    /**
     * Seconds left in the resend countdown. The task lowers it by one on each tick, and getVcode
     * sets it back to 60 on a resend.
     */
    private int currentTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_band);

        initUI();
        initApi();
    }

    private void initUI() {
        // Must run first, because it fills the view fields used in the following lines.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"),0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("设备绑定验证");

        // This is null when the intent has no "mobile" extra. getVcode later sends this same
        // value.
        mobile = getIntent().getStringExtra("mobile");
        mMobileEt.setText(mobile);

    }

    private void initApi() {
        // The activity is the listener, so every reply arrives in onLoadComplete.
        mPresenter = new UserPresenter(this);
    }

    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.get_vcode_btn:
                getVcode();
                break;
            case R.id.submit:
                String vcode = mVcodeEt.getText().toString().trim();
                // Blank or whitespace-only input is refused here, before any request is sent.
                if(vcode.equals("")){
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                mPresenter.deviceBind(vcode);
                break;
        }
    }


    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof HttpSuccessModel) {
            // Only a "200" code counts. Any other success reply is dropped with no message.
            if(((HttpSuccessModel) object).getCode().equals("200")){
                // The flag is saved before HomeActivity is started.
                CacheUtils.getInstance().saveCache(StaticDataUtils.isBand, "1");

                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        } else if (object instanceof SmsCodeModel) {
            SmsCodeModel model = (SmsCodeModel) object;
            if (model.getCode().equals("200")) {
                Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /* 计时线程 */
    private Timer timer = null;

    private void getVcode() {
        // Any label other than the idle text means a countdown is still running, so the request is
        // refused.
        if (!mGetVcodeBtn.getText().toString().equals("获取验证码")) {
            Toast.makeText(mContext, "请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.sendCode(mobile);
        /* 计时器未生成则生成，已生成， 初始化为60（重发时） */
        if (timer == null) {
            timer = new Timer();
            // The first tick fires at once, so the label reads "59s后重新获取" straight away. It
            // returns to the idle text on the 60th tick, about 59 seconds later.
            timer.schedule(task, 0, 1000);
        } else {
            // The timer keeps running after a countdown ends, so a resend only resets the counter.
            // It does not schedule again, because a TimerTask cannot be scheduled twice.
            currentTime = 60;
        }

    }

    /* 实现计时功能的定时器线程 */
    TimerTask task = new TimerTask() {

        // Runs on the Timer thread every 1000 ms, starting at once. The counter is counted down on
        // the main thread, where a resend resets it; it keeps falling after zero, and the label is
        // reset on each of those ticks.
        public void run() {
            /* 在主线程中更新UI */
            runOnUiThread(new Runnable() {

                public void run() {
                    currentTime--;
                    mGetVcodeBtn.setText(currentTime + "s后重新获取");
                    mGetVcodeBtn.setBackgroundResource(R.drawable.lbwx_f3f3f3);
                    mGetVcodeBtn.setTextColor(Color.parseColor("#969696"));
                    if (currentTime <= 0) {
                        mGetVcodeBtn.setText("获取验证码");
                        mGetVcodeBtn.setBackgroundResource(R.drawable.lbwx_ff8e02);
                        mGetVcodeBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }

            });

        }

    };

    @Override
    protected void onDestroy() {
        // Null when no code was ever requested.
        if(timer != null)
            timer.cancel();

        mPresenter.closeHttp();
        super.onDestroy();
    }
}
