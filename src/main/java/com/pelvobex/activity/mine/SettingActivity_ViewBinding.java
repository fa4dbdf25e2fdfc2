/*
 * Binds SettingActivity's title and three password fields, and routes the back, submit and logout
 * buttons to the one click(View) method. That method tells them apart by view id. unbind clears
 * the fields and removes all three listeners.
 */
package com.pelvobex.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

/**
 * Finds the views of SettingActivity and sends their clicks to click(View).
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View leftBottonView;

  private View submitBtnView;

  private View logoutBtnView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the view is missing or of another type.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mOldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'mOldPwdEt'", EditText.class);
    target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEt'", EditText.class);
    target.mConfirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'mConfirmPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // Each button gets its own debounced listener, and all call the same click method. A fast
    // second tap on any one of them is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The logout button is bound last; all three views are kept so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'click'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mOldPwdEt = null;
    target.mNewPwdEt = null;
    target.mConfirmPwdEt = null;

    // Each listener is removed before its view reference is dropped, so no button still points
    // back to the activity.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
