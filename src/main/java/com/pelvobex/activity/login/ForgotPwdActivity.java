/*
 * Resets a password with two UserPresenter requests: sendCode asks for an SMS code, and forgot
 * sends the mobile, the code and the new password. click checks the trimmed inputs in order and
 * toasts the first empty one. onLoadComplete toasts every reply and closes the screen only on
 * HttpSuccessModel. A 60 s CountDownTimer locks the code button, using the button's label as the
 * lock. onDestroy cancels the timer along with the presenter's requests.
 */
package com.pelvobex.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.SmsCodeModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.UserPresenter;

/**
 * Forgotten password: mobile, SMS code (sendCode) and a new password, sent with forgot().
 */
public class ForgotPwdActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.vcode_et)
    EditText mVcodeEt;
    @BindView(R.id.get_vcode_btn)
    TextView mGetVcodeBtn;
    @BindView(R.id.new_pwd_et)
    EditText mNewPwdEt;

    private Context mContext = this;
    private UserPresenter mPresenter;
    /**
     * Kept in a field so onDestroy can cancel it; a running CountDownTimer keeps posting ticks to
     * mGetVcodeBtn until cancelled.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("忘记密码");
        mPresenter = new UserPresenter(this);
    }

    @OnClick({R.id.left_botton, R.id.get_vcode_btn, R.id.submit})
    void click(View v) {
        // Read for every button, back included, because both the code branch and the submit branch
        // need it.
        String mobile = mMobileEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.get_vcode_btn:
                // The label is the lock: any text other than "获取验证码" means a countdown is running,
                // and the request is refused until onFinish restores that exact text.
                if (!mGetVcodeBtn.getText().toString().equals("获取验证码")) {
                    Toast.makeText(mContext, "请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (mobile.equals("")) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // reply.
                    mPresenter.sendCode(mobile);
                    startTimer();
                }
                break;
            case R.id.submit:
                String code = mVcodeEt.getText().toString().trim();
                String newPwd = mNewPwdEt.getText().toString().trim();
                // Checks run in the order mobile, code, new password, and only the first empty one
                // is reported; input of only spaces counts as empty after trim.
                if (mobile.equals("")) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (code.equals("")) {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (newPwd.equals("")) {
                    Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.forgot(mobile, code, newPwd);
                }
                break;
        }
    }

    private void startTimer() {
        mGetVcodeBtn.setBackgroundResource(R.drawable.lbwx_f3f3f3);
        mGetVcodeBtn.setTextColor(Color.parseColor("#969696"));
        // Counts 60000 ms in 1000 ms steps; onTick shows whole seconds by integer division, e.g.
        // 42700 ms left shows "42s后重新获取".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetVcodeBtn.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Restoring this exact text is what unlocks the code button in click.
                mGetVcodeBtn.setText("获取验证码");
                mGetVcodeBtn.setBackgroundResource(R.drawable.lbwx_ff8e02);
                mGetVcodeBtn.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }.start();
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof SmsCodeModel) {
            // Only the server's message is shown; the countdown is already running, whatever the
            // result.
            Toast.makeText(mContext, ((SmsCodeModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof HttpSuccessModel) {
            Toast.makeText(mContext, ((HttpSuccessModel) object).getMsg(), Toast.LENGTH_SHORT).show();
            // Closing on success returns to the screen that opened this one, such as LoginActivity
            // through its forgot button.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever requested.
        if (timer != null)
            timer.cancel();
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
