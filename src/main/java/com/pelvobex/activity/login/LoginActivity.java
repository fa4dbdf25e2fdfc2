/*
 * Signs the user in and picks the next screen. onCreate binds the views, and initApi starts a
 * silent token login when a usable token is cached. Otherwise mode_btn switches between the
 * password form and the SMS form, and login checks the visible form before calling appLogin or
 * codeLogin. Replies come to onLoadComplete, which on a UserModel with code "200" writes the
 * profile to CacheUtils before routing. The mobile field carries the identifier of the current
 * attempt into that routing step.
 */
package com.pelvobex.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.PermissionActivity;
import com.pelvobex.activity.device.DeviceBandActivity;
import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.SmsCodeModel;
import com.pelvobex.model.UserModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.UserPresenter;

/**
 * Sign-in: account + password (appLogin) or mobile + SMS code (codeLogin). A cached token is tried
 * first with tokenLogin. A bound device goes home; an unbound one goes to DeviceBandActivity.
 */
public class LoginActivity extends PermissionActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.pwd_lv)
    LinearLayout mPwdLv;
    @BindView(R.id.code_lv)
    LinearLayout mCodeLv;
    @BindView(R.id.account_et)
    EditText mAccountEt;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.vcode_et)
    EditText mVcodeEt;
    @BindView(R.id.get_vcode_btn)
    TextView mGetVcodeBtn;
    @BindView(R.id.mode_btn)
    TextView mModeBtn;

    private Context mContext = this;
    private UserPresenter mPresenter;
    /**
     * true while the SMS code form is shown.
     */
    private boolean codeMode = false;
    /**
     * Account or mobile of the last login attempt; handed to DeviceBandActivity as "mobile" when
     * the reply carries no mobile.
     */
    private String mobile = "";
    /**
     * Created anew on each code request; kept so onDestroy can stop its ticks.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initApi creates mPresenter, so it must run in onCreate before any button can call the
        // presenter.
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("登录");
    }

    private void initApi() {
        mPresenter = new UserPresenter(this);
        // If loadCache returns null, appending it to "" gives the string "null", which is why the
        // check below rejects both "" and "null".
        String token = "" + CacheUtils.getInstance().loadCache(StaticDataUtils.accessToken);
        if (!token.equals("") && !token.equals("null")) {
            // Preloads mobile from the cached account so a token reply for an unbound user still
            // has a number to pass to DeviceBandActivity.
            mobile = "" + CacheUtils.getInstance().loadCache(StaticDataUtils.userAccount);
            mPresenter.tokenLogin();
        }
    }

    @OnClick({R.id.login_btn, R.id.forgot_btn, R.id.mode_btn, R.id.get_vcode_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.forgot_btn:
                startActivity(new Intent(mContext, ForgotPwdActivity.class));
                break;
            case R.id.mode_btn:
                // Only visibility flips; text typed in the hidden form is kept, and login reads
                // whichever form codeMode selects.
                codeMode = !codeMode;
                mPwdLv.setVisibility(codeMode ? View.GONE : View.VISIBLE);
                mCodeLv.setVisibility(codeMode ? View.VISIBLE : View.GONE);
                mModeBtn.setText(codeMode ? "密码登录" : "验证码登录");
                break;
            case R.id.get_vcode_btn:
                String tel = mMobileEt.getText().toString().trim();
                // Same label-as-lock rule as the forgot screen: during a countdown the text
                // differs from "获取验证码".
                if (!mGetVcodeBtn.getText().toString().equals("获取验证码")) {
                    Toast.makeText(mContext, "请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (tel.equals("")) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads mMobileEt directly, so a code can be requested even in password mode;
                    // the countdown starts before the reply.
                    mPresenter.sendCode(tel);
                    startTimer();
                }
                break;
        }
    }

    private void login() {
        if (codeMode) {
            // mobile is overwritten before validation, so even a rejected attempt replaces the
            // fallback used later for DeviceBandActivity.
            mobile = mMobileEt.getText().toString().trim();
            String code = mVcodeEt.getText().toString().trim();
            if (mobile.equals("")) {
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (code.equals("")) {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.codeLogin(mobile, code);
            }
        } else {
            // In password mode the account text is stored in mobile as well, so the fallback may
            // be an account rather than a phone number.
            mobile = mAccountEt.getText().toString().trim();
            String password = mPasswordEt.getText().toString().trim();
            if (mobile.equals("")) {
                Toast.makeText(mContext, "请输入账号", Toast.LENGTH_SHORT).show();
            } else if (password.equals("")) {
                Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.appLogin(mobile, password);
            }
        }
    }

    /* 60 s cooldown of the code button, as on DeviceBandActivity */
    private void startTimer() {
        mGetVcodeBtn.setBackgroundResource(R.drawable.lbwx_f3f3f3);
        mGetVcodeBtn.setTextColor(Color.parseColor("#969696"));
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds by integer division: 59400 ms left shows "59s后重新获取".
                mGetVcodeBtn.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Restoring this exact text is what re-enables the code button in click.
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
            Toast.makeText(mContext, ((SmsCodeModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof UserModel) {
            UserModel model = (UserModel) object;
            // A UserModel with another code or no data only toasts its message; nothing is cached
            // and the screen stays.
            if (!"200".equals(model.getCode()) || model.getData() == null) {
                Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            UserModel.DataBean data = model.getData();
            CacheUtils cache = CacheUtils.getInstance();
            // Each value is appended to "", so a null field is stored as the string "null" rather
            // than skipped; initApi treats "null" as no token.
            cache.saveCache(StaticDataUtils.accessToken, data.getAccessToken() + "");
            cache.saveCache(StaticDataUtils.isBand, data.getIsBand() + "");
            cache.saveCache(StaticDataUtils.schoolId, data.getSchoolId() + "");
            cache.saveCache(StaticDataUtils.classId, data.getClassId() + "");
            cache.saveCache(StaticDataUtils.schoolName, data.getSchoolName() + "");
            cache.saveCache(StaticDataUtils.userName, data.getName() + "");
            cache.saveCache(StaticDataUtils.userAccount, data.getAccount() + "");
            cache.saveCache(StaticDataUtils.userHeadPic, data.getHead_pic() + "");
            cache.saveCache(StaticDataUtils.userAlias, data.getAlias() + "");
            // OnlineActivity parses this with Integer.parseInt, so only an integer string is kept.
            String times = data.getCheckLoginTimes() + "";
            // Worked cases: "30" is kept, while "null", "-5" or "1.5" fail \d+ and become "60".
            cache.saveCache(StaticDataUtils.checkLoginTimes, times.matches("\\d+") ? times : "60");
            String band = data.getIsBand() + "";
            // "0", "null" (field absent) and "" all count as unbound; any other value, e.g. "1",
            // leads to HomeActivity.
            if (band.equals("0") || band.equals("null") || band.equals("")) {
                Intent intent = new Intent(mContext, DeviceBandActivity.class);
                String tel = data.getMobile() + "";
                // Prefers the server's mobile; when it is "" or "null", the identifier of this
                // attempt is sent, or the cached account after a token login.
                intent.putExtra("mobile", tel.equals("") || tel.equals("null") ? mobile : tel);
                // The login screen is not finished here, so going back from DeviceBandActivity
                // lands on it again.
                startActivity(intent);
            } else {
                startActivity(new Intent(mContext, HomeActivity.class));
                // finish removes the login screen so back from HomeActivity does not return to it.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null unless a code was requested during this screen's life.
        if (timer != null)
            timer.cancel();
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
