/*
 * Connects FoodActivity's title, week grid and meal list fields to its layout. It sends clicks on
 * the back, previous-week and next-week buttons to the activity's click method, which tells them
 * apart by view id. The binder keeps each clickable view so unbind can remove its listener, and
 * unbind may run only once.
 */
package com.pelvobex.activity.foodcourse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class FoodActivity_ViewBinding implements Unbinder {
  private FoodActivity target;

  private View leftBottonView;

  private View lBtnView;

  private View nBtnView;

  public FoodActivity_ViewBinding(FoodActivity target) {
    // When only the activity is given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FoodActivity_ViewBinding(final FoodActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mWeekView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mWeekView'", GridView.class);
    target.mInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.info_recycler_view, "field 'mInfoRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_btn, "method 'click'");
    lBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.n_btn, "method 'click'");
    nBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FoodActivity target = this.target;
    // A second call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mWeekView = null;
    target.mInfoRecyclerView = null;

    // Listeners are removed so the buttons stop calling into the activity.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    lBtnView.setOnClickListener(null);
    lBtnView = null;
    nBtnView.setOnClickListener(null);
    nBtnView = null;
  }
}
