/*
 * Wires ChangeSchoolActivity's bound fields and its click method to views found under a root view,
 * and undoes that on unbind. The constructor looks up the three bound views, then attaches a
 * debouncing listener to each of the three clickable views, and each listener forwards to
 * target.click. The three view fields are kept only so unbind can detach those listeners. unbind
 * may be called once, after which the activity's bound fields are null.
 */
package com.pelvobex.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ChangeSchoolActivity_ViewBinding implements Unbinder {
  private ChangeSchoolActivity target;

  private View view2131231032;

  private View view2131230845;

  private View view2131231325;

  @UiThread
  public ChangeSchoolActivity_ViewBinding(ChangeSchoolActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeSchoolActivity_ViewBinding(final ChangeSchoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_kids_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131231032 = view;
    // DebouncingOnClickListener drops further clicks until a task it posts to the main thread
    // re-enables it, so a fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'click'");
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view2131231325 = view;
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
    ChangeSchoolActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners stops these views from holding on to the activity.
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131231325.setOnClickListener(null);
    view2131231325 = null;
  }
}
