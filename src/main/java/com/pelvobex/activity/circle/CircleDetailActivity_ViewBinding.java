/*
 * Wires a CircleDetailActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. The replace field, the add-comment button and the left
 * button each get a debounced click listener that calls the activity's click method with the
 * clicked view. These three clickable views are also kept here so that unbind can detach their
 * listeners after it clears the activity's fields, and unbind may run only once per binding.
 */
package com.pelvobex.activity.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  private CircleDetailActivity target;

  /**
   * Kept only so unbind can remove the listener from the replace_et view; the next two fields do
   * the same for the add-comment button and the left button.
   */
  private View view2131231214;

  private View view2131230787;

  private View view2131231032;

  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // With no explicit root, lookups search the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up as a plain View first, so the same instance can both be cast into mReplaceEt and
    // receive the click listener; findRequiredView fails with the quoted description if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.replace_et, "field 'mReplaceEt' and method 'click'");
    target.mReplaceEt = Utils.castView(view, R.id.replace_et, "field 'mReplaceEt'", EditText.class);
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mReplaceLv = Utils.findRequiredViewAsType(source, R.id.replace_lv, "field 'mReplaceLv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_comment_btn, "field 'mAddCommentBtn' and method 'click'");
    target.mAddCommentBtn = Utils.castView(view, R.id.add_comment_btn, "field 'mAddCommentBtn'", Button.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The left button only gets a listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mReplaceEt = null;
    target.mReplaceLv = null;
    target.mAddCommentBtn = null;

    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
  }
}
