/*
 * Connects ChooseRangeActivity to its layout. The constructor looks up three views by id into the
 * activity's fields and gives three clickable views debouncing listeners that all forward to
 * click(View). unbind undoes both steps and may run only once.
 */
package com.pelvobex.activity.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class ChooseRangeActivity_ViewBinding implements Unbinder {
  private ChooseRangeActivity target;

  private View leftButtonView;

  private View selectAllView;

  private View confirmView;

  public ChooseRangeActivity_ViewBinding(ChooseRangeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseRangeActivity_ViewBinding(final ChooseRangeActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here with a message naming the field given in the
    // string.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSelectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_btn, "field 'mSelectAllBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftButtonView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "method 'click'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'click'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseRangeActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mSelectAllBtn = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
