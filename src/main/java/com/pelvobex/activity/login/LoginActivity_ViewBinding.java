/*
 * Attaches LoginActivity's nine bound fields and four click sources. The two forms, their inputs,
 * the code button and the mode button are found under the root view and cast. Login, forgot, mode
 * and get-code all call the same click(View). ButterKnife.bind(this) in initUI builds this class
 * over the decor view. unbind undoes everything and may be called only once.
 */
package com.pelvobex.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

/**
 * Finds the views of LoginActivity and sends their clicks to click(View).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View getVcodeBtnView;

  private View modeBtnView;

  private View loginBtnView;

  private View forgotBtnView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so every id in activity_login can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // Both forms must exist in the layout even though only one is visible at a time; a missing one
    // throws IllegalStateException here.
    target.mPwdLv = Utils.findRequiredViewAsType(source, R.id.pwd_lv, "field 'mPwdLv'", LinearLayout.class);
    target.mCodeLv = Utils.findRequiredViewAsType(source, R.id.code_lv, "field 'mCodeLv'", LinearLayout.class);
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mAccountEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mVcodeEt = Utils.findRequiredViewAsType(source, R.id.vcode_et, "field 'mVcodeEt'", EditText.class);
    // Views that are both fields and click sources are looked up once, then cast with castView,
    // whose error message names the field.
    view = Utils.findRequiredView(source, R.id.get_vcode_btn, "field 'mGetVcodeBtn' and method 'click'");
    target.mGetVcodeBtn = Utils.castView(view, R.id.get_vcode_btn, "field 'mGetVcodeBtn'", TextView.class);
    getVcodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // mode_btn is likewise a field, whose text click changes on each toggle, and a click source.
    view = Utils.findRequiredView(source, R.id.mode_btn, "field 'mModeBtn' and method 'click'");
    target.mModeBtn = Utils.castView(view, R.id.mode_btn, "field 'mModeBtn'", TextView.class);
    modeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'click'");
    loginBtnView = view;
    // Debounced: after one bound click, further clicks on any of the four buttons are ignored
    // until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_btn, "method 'click'");
    forgotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the fields so a repeated unbind throws immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mPwdLv = null;
    target.mCodeLv = null;
    target.mAccountEt = null;
    target.mPasswordEt = null;
    target.mMobileEt = null;
    target.mVcodeEt = null;
    target.mGetVcodeBtn = null;
    target.mModeBtn = null;

    // All four listeners are removed so no button keeps a reference back to the activity.
    getVcodeBtnView.setOnClickListener(null);
    getVcodeBtnView = null;
    modeBtnView.setOnClickListener(null);
    modeBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgotBtnView.setOnClickListener(null);
    forgotBtnView = null;
  }
}
