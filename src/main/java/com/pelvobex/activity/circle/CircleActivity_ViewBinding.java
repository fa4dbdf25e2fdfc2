/*
 * Binds CircleActivity's list and title fields and forwards the back button's clicks to its click
 * method. unbind reverses both and may run only once.
 */
package com.pelvobex.activity.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

/**
 * Finds the views of CircleActivity and sends their clicks to click(View).
 */
public class CircleActivity_ViewBinding implements Unbinder {
  private CircleActivity target;

  private View leftBottonView;

  public CircleActivity_ViewBinding(CircleActivity target) {
    // Searches the activity's decor view, so this must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public CircleActivity_ViewBinding(final CircleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The
    // description string names the field or method in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // The debouncing listener ignores a click that follows another one right away, so a double tap
    // closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat unbind hits the guard above.
    this.target = null;

    target.mRecyclerView = null;
    target.mCenterText = null;

    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
  }
}
