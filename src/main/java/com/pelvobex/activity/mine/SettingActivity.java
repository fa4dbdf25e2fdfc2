/*
 * Offers a password change and a logout. Submit checks the three trimmed fields locally before
 * calling MinePresenter.changePwd. Its reply comes back in onLoadComplete, where a success shows
 * the message and logs out through the application object, so the user must sign in again. The
 * logout button calls the same outLogin directly, with no request.
 */
package com.pelvobex.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.pelvobex.common.LebaoweixiaoApplication;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.MinePresenter;

/**
 * Account settings: change the password (then sign in again) and log out.
 */
public class SettingActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.old_pwd_et)
    EditText mOldPwdEt;
    @BindView(R.id.new_pwd_et)
    EditText mNewPwdEt;
    @BindView(R.id.confirm_pwd_et)
    EditText mConfirmPwdEt;

    private Context mContext = this;
    private MinePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("设置");
        // No request runs at startup; the presenter is used only when submit is pressed.
        mPresenter = new MinePresenter(this);
    }

    @OnClick({R.id.left_botton, R.id.submit_btn, R.id.logout_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                // All three entries are trimmed, so leading and trailing spaces are never sent,
                // and an input of only spaces counts as empty.
                String oldPwd = mOldPwdEt.getText().toString().trim();
                String newPwd = mNewPwdEt.getText().toString().trim();
                String confirmPwd = mConfirmPwdEt.getText().toString().trim();
                // Checks run in order and stop at the first failure. With old "a", new "b" and
                // confirm empty, the mismatch message shows and nothing is sent.
                if (oldPwd.equals("")) {
                    Toast.makeText(mContext, "请输入原密码", Toast.LENGTH_SHORT).show();
                } else if (newPwd.equals("")) {
                    Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if (!newPwd.equals(confirmPwd)) {
                    Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.changePwd(oldPwd, newPwd);
                }
                break;
            case R.id.logout_btn:
                // Logs out locally without asking the server first.
                LebaoweixiaoApplication.getInstance().outLogin();
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            // An error shows the server's message, and the fields keep what was typed.
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof HttpSuccessModel) {
            Toast.makeText(mContext, ((HttpSuccessModel) object).getMsg(), Toast.LENGTH_SHORT).show();
            // After a successful change the user is logged out and must sign in with the new
            // password.
            LebaoweixiaoApplication.getInstance().outLogin();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the presenter's requests before the activity goes away.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
