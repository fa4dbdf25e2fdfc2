/*
 * Wires NoticePreviewActivity to its layout. The constructor assigns the title text, title,
 * background image and web view fields. It also routes taps on left_botton to the activity's
 * click(View) through a debouncing listener. unbind() nulls those fields and removes the listener,
 * and it may run only once; the clickable view is kept only so unbind() can reach it.
 */
package com.pelvobex.activity.notice;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

/**
 * Finds the views of NoticePreviewActivity and sends their clicks to click(View).
 */
public class NoticePreviewActivity_ViewBinding implements Unbinder {
  private NoticePreviewActivity target;

  private View leftBottonView;

  public NoticePreviewActivity_ViewBinding(NoticePreviewActivity target) {
    // Binds against the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NoticePreviewActivity_ViewBinding(final NoticePreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mNoticeBg = Utils.findRequiredViewAsType(source, R.id.notice_bg, "field 'mNoticeBg'", ImageView.class);
    target.mContentWv = Utils.findRequiredViewAsType(source, R.id.content_wv, "field 'mContentWv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticePreviewActivity target = this.target;
    // A repeated unbind() fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mTitleTv = null;
    target.mNoticeBg = null;
    target.mContentWv = null;

    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
  }
}
