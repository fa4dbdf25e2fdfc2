/*
 * Connects `PublishActivity`'s annotated fields to views found by id under a root view, and routes
 * clicks on six views to its `click(View)` method through debouncing listeners. It keeps each
 * clicked view so that `unbind` can later remove the listeners and null every field. `unbind`
 * works once; a second call throws.
 */
package com.pelvobex.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in `unbind`, which is how a repeated `unbind` is detected.
   */
  private PublishActivity target;

  /**
   * These six views are kept only so that `unbind` can detach their click listeners.
   */
  private View progressBgView;
  private View leftBottonView;
  private View publishBtnView;
  private View toChooseRangeView;
  private View videoDeleteBtnView;
  private View toChooseLabelView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.id_content_tv, "field 'mContentTv'", EditText.class);
    target.mSelectClassName = Utils.findRequiredViewAsType(source, R.id.select_class_name, "field 'mSelectClassName'", TextView.class);
    target.mSelectLabelName = Utils.findRequiredViewAsType(source, R.id.select_label_name, "field 'mSelectLabelName'", TextView.class);
    target.mSelectPicGridView = Utils.findRequiredViewAsType(source, R.id.select_pic_grid_view, "field 'mSelectPicGridView'", GridView.class);
    target.mVideoRl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'mVideoRl'", RelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", ImageView.class);
    // The progress overlay is both a bound field and a click source, so it is found once, then
    // cast and stored.
    view = Utils.findRequiredView(source, R.id.progress_bg, "field 'mProgressBg' and method 'click'");
    target.mProgressBg = Utils.castView(view, R.id.progress_bg, "field 'mProgressBg'", RelativeLayout.class);
    progressBgView = view;
    // Repeated taps arriving in quick succession are collapsed into one call to `click`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_btn, "method 'click'");
    publishBtnView = view;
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
    view = Utils.findRequiredView(source, R.id.video_delete_btn, "method 'click'");
    videoDeleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_choose_label, "method 'click'");
    toChooseLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // Fails fast instead of nulling fields on an activity that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mContentTv = null;
    target.mSelectClassName = null;
    target.mSelectLabelName = null;
    target.mSelectPicGridView = null;
    target.mVideoRl = null;
    target.mVideoView = null;
    target.mProgressBg = null;
    target.mProgressText = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    progressBgView.setOnClickListener(null);
    progressBgView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    publishBtnView.setOnClickListener(null);
    publishBtnView = null;
    toChooseRangeView.setOnClickListener(null);
    toChooseRangeView = null;
    videoDeleteBtnView.setOnClickListener(null);
    videoDeleteBtnView = null;
    toChooseLabelView.setOnClickListener(null);
    toChooseLabelView = null;
  }
}
