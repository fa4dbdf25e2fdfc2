/*
 * Wires NoticeDetailActivity to its layout. The constructor assigns the title text, the comment
 * list and the input field from the view tree. It routes taps on left_botton and add_comment_btn
 * to the activity's click(View), which tells them apart by view id. unbind() may run only once: it
 * nulls those fields and removes both listeners. The clickable views are kept here only so that
 * unbind() can reach them.
 */
package com.pelvobex.activity.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

/**
 * Finds the views of NoticeDetailActivity and sends their clicks to click(View).
 */
public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  private View leftBottonView;

  private View addCommentBtnView;

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    // Uses the decor view, so setContentView must have run before this is called.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mReplaceEt = Utils.findRequiredViewAsType(source, R.id.replace_et, "field 'mReplaceEt'", EditText.class);
    // Throws if the layout lacks the id; the quoted text names the member in the error.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_comment_btn, "method 'click'");
    addCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A repeated unbind() fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mReplaceEt = null;

    // Detaching the listeners stops their captured reference to the activity from outliving it.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    addCommentBtnView.setOnClickListener(null);
    addCommentBtnView = null;
  }
}
