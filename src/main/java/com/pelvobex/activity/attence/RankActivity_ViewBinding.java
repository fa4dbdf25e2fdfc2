/*
 * Sets RankActivity's four bound views. Clicks on the back button and on the student summary go to
 * its single click method, which tells them apart by view id. unbind clears every field it set and
 * detaches both click listeners, and it may run only once.
 */
package com.pelvobex.activity.attence;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

/**
 * Finds the views of RankActivity and sends their clicks to click(View).
 */
public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View leftBottonView;

  private View studentTvView;

  public RankActivity_ViewBinding(RankActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mStudentTv = Utils.findRequiredViewAsType(source, R.id.student_tv, "field 'mStudentTv'", TextView.class);
    target.mStaffTv = Utils.findRequiredViewAsType(source, R.id.staff_tv, "field 'mStaffTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Views used only for clicks are kept in fields so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // student_tv is both a bound field and a click target, so it is looked up a second time here
    // for its listener.
    view = Utils.findRequiredView(source, R.id.student_tv, "method 'click'");
    studentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // After the first unbind target is null, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mStudentTv = null;
    target.mStaffTv = null;
    target.mRecyclerView = null;

    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    studentTvView.setOnClickListener(null);
    studentTvView = null;
  }
}
