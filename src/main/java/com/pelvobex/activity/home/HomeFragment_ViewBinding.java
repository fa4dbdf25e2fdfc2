/*
 * Connects HomeFragment to its inflated view: it fills the seven view fields and routes clicks on
 * five views into the fragment's click method. Each click view is kept in its own field so that
 * unbind can remove its listener. unbind nulls the fragment fields, detaches the five listeners
 * and throws if it is called twice.
 */
package com.pelvobex.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;
import com.pelvobex.widget.MyGridView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Keeps the school_lv view so unbind can detach its listener. The four fields below do the same
   * for the class, parent, student and teacher buttons.
   */
  private View view2131231237;

  private View view2131230866;

  private View view2131231141;

  private View view2131231321;

  private View view2131231339;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each click view in turn, and then stored in that view's own field.
    View view;
    target.mSchoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'mSchoolName'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
    target.mClassNum = Utils.findRequiredViewAsType(source, R.id.class_num, "field 'mClassNum'", TextView.class);
    target.mStuNum = Utils.findRequiredViewAsType(source, R.id.stu_num, "field 'mStuNum'", TextView.class);
    target.mTeNum = Utils.findRequiredViewAsType(source, R.id.te_num, "field 'mTeNum'", TextView.class);
    target.mPNum = Utils.findRequiredViewAsType(source, R.id.p_num, "field 'mPNum'", TextView.class);
    target.mWelcomeText = Utils.findRequiredViewAsType(source, R.id.welcome_text, "field 'mWelcomeText'", TextView.class);
    // The view is required: if school_lv is missing from the layout, the lookup fails here rather
    // than at click time.
    view = Utils.findRequiredView(source, R.id.school_lv, "method 'click'");
    view2131231237 = view;
    // DebouncingOnClickListener drops clicks that land before its main-thread re-enable runs, so a
    // quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view, whose id the fragment's click method switches on.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_manage, "method 'click'");
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_manage, "method 'click'");
    view2131231141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_manage, "method 'click'");
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_manage, "method 'click'");
    view2131231339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchoolName = null;
    target.mGridView = null;
    target.mClassNum = null;
    target.mStuNum = null;
    target.mTeNum = null;
    target.mPNum = null;
    target.mWelcomeText = null;

    // Listeners are detached before the fields are cleared, so after unbind the views no longer
    // hold a reference to the fragment.
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131231339.setOnClickListener(null);
    view2131231339 = null;
  }
}
