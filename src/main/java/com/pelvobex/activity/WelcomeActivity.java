/*
 * Splash screen that starts a CommonPresenter request for the IP list and, one second after
 * creation, opens HomeActivity or LoginActivity based on cached values. The redirect is posted on
 * mHandler so that onDestroy can cancel it. The activity finishes itself once it has started the
 * next screen. Presenter results arrive in onLoadComplete, which does nothing with them.
 */
package com.pelvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.activity.login.LoginActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.presenter.CommonPresenter;
import com.pelvobex.presenter.ILoadPVListener;

public class WelcomeActivity extends PermissionActivity implements ILoadPVListener {
    private Context mContext = WelcomeActivity.this;
    private CommonPresenter mPresenter;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getApiUrl();
        initUI();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(WelcomeActivity.this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        checkToken();
    }

    private void getApiUrl() {
        mPresenter = new CommonPresenter(this);
        mPresenter.getIpList();
    }

    // Opens the home screen when a token is cached and the account is bound, otherwise the login screen.
    private void checkToken() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Prefixing with "" turns a missing cache entry into the text "null", which the
                // check below treats the same as an empty token.
                String token = "" + CacheUtils.getInstance().loadCache(StaticDataUtils.accessToken);
                String band = "" + CacheUtils.getInstance().loadCache(StaticDataUtils.isBand);
                // Login wins when the token is empty or "null", or when the isBand value is "null"
                // or "0". For example, token "abc" with isBand "1" opens HomeActivity.
                Intent intent = ((token.equals("") || token.equals("null")) || (band.equals("null") || band.equals("0"))) ?
                        new Intent(mContext, LoginActivity.class) : new Intent(mContext, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000L);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the redirect runs drops it.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onLoadComplete(Object object) {

    }
}
