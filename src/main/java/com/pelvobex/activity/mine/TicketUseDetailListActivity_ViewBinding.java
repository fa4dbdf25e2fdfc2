/*
 * Binds a TicketUseDetailListActivity to its layout. The constructor finds the title, list,
 * refresh layout and date views by id and stores them in the activity's fields. It then attaches
 * debounced listeners to left_botton and change_time, both of which forward to the activity's
 * click method. unbind clears the fields and listeners and may run only once.
 */
package com.pelvobex.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TicketUseDetailListActivity_ViewBinding implements Unbinder {
  private TicketUseDetailListActivity target;

  private View view2131296297;

  private View view2131296306;

  public TicketUseDetailListActivity_ViewBinding(TicketUseDetailListActivity target) {
    // Searches from the window's decor view, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TicketUseDetailListActivity_ViewBinding(final TicketUseDetailListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The smart_refresh view must implement RefreshLayout, otherwise this lookup throws and the
    // activity fails to bind.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", RefreshLayout.class);
    target.mDoDate = Utils.findRequiredViewAsType(source, R.id.do_date, "field 'mDoDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_time, "method 'click'");
    view2131296306 = view;
    // change_time shares the click method with left_botton, and click tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketUseDetailListActivity target = this.target;
    // A second unbind throws, because target and the stored views were already released by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mDoDate = null;

    // Detaching the listeners breaks the link from these views back to target.
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
