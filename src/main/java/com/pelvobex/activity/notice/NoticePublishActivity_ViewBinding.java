/*
 * Binds seven view fields of NoticePublishActivity and routes taps on eight views to its
 * click(View) method. Views are looked up in the source view, which is the window's decor view by
 * default. The required lookups fail with an exception that names the field or method when an id
 * is missing or has the wrong type. Each clickable view is kept in a field so that unbind can
 * detach its listener and drop every reference.
 */
package com.pelvobex.activity.notice;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class NoticePublishActivity_ViewBinding implements Unbinder {
  private NoticePublishActivity target;

  /**
   * One field per view that received a listener; unbind uses these to remove the listeners.
   */
  private View contentEtView;
  private View isConfirmView;
  private View toSeeBtnView;
  private View leftBottonView;
  private View selectModelBtnView;
  private View toChooseRangeView;
  private View contentLvView;
  private View submitBtnView;

  public NoticePublishActivity_ViewBinding(NoticePublishActivity target) {
    // Uses the decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public NoticePublishActivity_ViewBinding(final NoticePublishActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if center_text is absent or is not a TextView.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mTitleEt'", EditText.class);
    // One lookup serves both the field and the listener. click(View) has no case for content_et or
    // is_confirm, so taps on them change nothing there; the switch is read at submit.
    view = Utils.findRequiredView(source, R.id.content_et, "field 'mContentEt' and method 'click'");
    target.mContentEt = Utils.castView(view, R.id.content_et, "field 'mContentEt'", WebView.class);
    contentEtView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a double tap cannot start two child screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mScopeTxt = Utils.findRequiredViewAsType(source, R.id.scope_txt, "field 'mScopeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.is_confirm, "field 'mIsConfirm' and method 'click'");
    target.mIsConfirm = Utils.castView(view, R.id.is_confirm, "field 'mIsConfirm'", Switch.class);
    isConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mNoticeBg = Utils.findRequiredViewAsType(source, R.id.notice_bg, "field 'mNoticeBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.to_see_btn, "field 'mToSeeBtn' and method 'click'");
    target.mToSeeBtn = Utils.castView(view, R.id.to_see_btn, "field 'mToSeeBtn'", TextView.class);
    toSeeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Click-only views are not stored on the activity, only in this binding's fields.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_model_btn, "method 'click'");
    selectModelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_choose_range, "method 'click'");
    toChooseRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_lv, "method 'click'");
    contentLvView = view;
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
  }

  @Override
  public void unbind() {
    NoticePublishActivity target = this.target;
    // target is set to null first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners breaks the links between the views and the activity.
    target.mCenterText = null;
    target.mTitleEt = null;
    target.mContentEt = null;
    target.mScopeTxt = null;
    target.mIsConfirm = null;
    target.mNoticeBg = null;
    target.mToSeeBtn = null;

    contentEtView.setOnClickListener(null);
    contentEtView = null;
    isConfirmView.setOnClickListener(null);
    isConfirmView = null;
    toSeeBtnView.setOnClickListener(null);
    toSeeBtnView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    selectModelBtnView.setOnClickListener(null);
    selectModelBtnView = null;
    toChooseRangeView.setOnClickListener(null);
    toChooseRangeView = null;
    contentLvView.setOnClickListener(null);
    contentLvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
