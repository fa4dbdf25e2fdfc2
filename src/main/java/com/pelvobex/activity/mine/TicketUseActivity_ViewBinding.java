/*
 * Binds a TicketUseActivity to its layout. The constructor finds five views by id and stores them
 * in the activity's fields. It then gives the left_botton and rechage views debounced click
 * listeners, and both listeners call the activity's click method. unbind undoes all of this once
 * by clearing the fields and detaching the listeners.
 */
package com.pelvobex.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class TicketUseActivity_ViewBinding implements Unbinder {
  private TicketUseActivity target;

  private View view2131296297;

  private View view2131296499;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity layout.
   */
  public TicketUseActivity_ViewBinding(TicketUseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketUseActivity_ViewBinding(final TicketUseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout change breaks binding at once.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
    target.mSelectNum = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'mSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131296297 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches click
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechage, "method 'click'");
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketUseActivity target = this.target;
    // target was nulled by the first call and the views below were released, so a second unbind is
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mName = null;
    target.mNum = null;
    target.mSelectNum = null;

    // Detaching the listeners drops the anonymous classes' reference to target, so the activity is
    // no longer held through its views.
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
  }
}
