/*
 * Connects ForgotPwdActivity's five bound fields and three clickable buttons. Each field is found
 * under the root view and cast. Back, get-code and submit all forward to the single click(View),
 * which switches on the view id. The one-argument constructor searches the decor view, which is
 * the form ButterKnife.bind(this) uses. unbind clears the fields and listeners once.
 */
package com.pelvobex.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

/**
 * Finds the views of ForgotPwdActivity and sends their clicks to click(View).
 */
public class ForgotPwdActivity_ViewBinding implements Unbinder {
  private ForgotPwdActivity target;

  private View getVcodeBtnView;

  private View leftBottonView;

  private View submitView;

  public ForgotPwdActivity_ViewBinding(ForgotPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPwdActivity_ViewBinding(final ForgotPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mVcodeEt = Utils.findRequiredViewAsType(source, R.id.vcode_et, "field 'mVcodeEt'", EditText.class);
    // get_vcode_btn is both a field and a click source, so it is found once, cast for
    // mGetVcodeBtn, and kept in getVcodeBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.get_vcode_btn, "field 'mGetVcodeBtn' and method 'click'");
    // castView throws IllegalStateException naming the field if the view is not a TextView.
    target.mGetVcodeBtn = Utils.castView(view, R.id.get_vcode_btn, "field 'mGetVcodeBtn'", TextView.class);
    getVcodeBtnView = view;
    // Debounced: a click arriving before the main thread re-enables bound clicks is dropped,
    // whichever of the three buttons it comes from.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // A layout without new_pwd_et fails here with IllegalStateException, so the field order here
    // does not matter but each id must exist.
    target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'click'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind throw at once.
    this.target = null;

    target.mCenterText = null;
    target.mMobileEt = null;
    target.mVcodeEt = null;
    target.mGetVcodeBtn = null;
    target.mNewPwdEt = null;

    // Each listener is removed so the buttons no longer reference the activity through their
    // anonymous listeners.
    getVcodeBtnView.setOnClickListener(null);
    getVcodeBtnView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
