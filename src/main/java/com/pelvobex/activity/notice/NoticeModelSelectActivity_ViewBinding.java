/*
 * Wires NoticeModelSelectActivity to its layout. It assigns the title text and template list
 * fields and sends taps on left_botton to the activity's click(View). unbind() nulls those fields
 * and removes the listener, and it may run only once.
 */
package com.pelvobex.activity.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

/**
 * Finds the views of NoticeModelSelectActivity and sends their clicks to click(View).
 */
public class NoticeModelSelectActivity_ViewBinding implements Unbinder {
  private NoticeModelSelectActivity target;

  private View leftBottonView;

  /**
   * Binds against the decor view, which needs the content view to be set first.
   */
  public NoticeModelSelectActivity_ViewBinding(NoticeModelSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeModelSelectActivity_ViewBinding(final NoticeModelSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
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
    NoticeModelSelectActivity target = this.target;
    // A second unbind() fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;

    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
  }
}
