/*
 * Binds CircleLabelListActivity's title text and RecyclerView by id, and attaches a debounced
 * click listener to the left button that calls the activity's click method. The button is kept in
 * a field so unbind can remove that listener after clearing the two activity fields; a second
 * unbind throws IllegalStateException.
 */
package com.pelvobex.activity.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class CircleLabelListActivity_ViewBinding implements Unbinder {
  private CircleLabelListActivity target;

  private View view2131231032;

  public CircleLabelListActivity_ViewBinding(CircleLabelListActivity target) {
    // The single-argument form searches from the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CircleLabelListActivity_ViewBinding(final CircleLabelListActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Only a listener is attached here; the activity has no field for this button.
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
    CircleLabelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;

    view2131231032.setOnClickListener(null);
    view2131231032 = null;
  }
}
