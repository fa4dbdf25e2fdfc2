/*
 * Binds the title text and the list of NoticeRangeActivity and sends taps on the back and submit
 * buttons to its click(View) method. Lookups fail with an exception that names the field or method
 * if an id is missing, and unbind clears the fields and listeners.
 */
package com.pelvobex.activity.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class NoticeRangeActivity_ViewBinding implements Unbinder {
  private NoticeRangeActivity target;

  private View leftBottonView;
  private View submitBtnView;

  public NoticeRangeActivity_ViewBinding(NoticeRangeActivity target) {
    // Ids are searched across the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeRangeActivity_ViewBinding(final NoticeRangeActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // The id recycler_view is also used inside list rows. This lookup runs on the window, so it
    // takes the first view with that id in the hierarchy.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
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
    NoticeRangeActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;

    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
