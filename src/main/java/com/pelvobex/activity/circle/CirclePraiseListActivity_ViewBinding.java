/*
 * Connects CirclePraiseListActivity to its layout. It looks up the title, the list and the refresh
 * layout by id, stores them in the activity's fields, and sends clicks on left_botton to the
 * activity's click method. Every lookup is required, so a missing id fails during binding. unbind
 * undoes all of this once.
 */
package com.pelvobex.activity.circle;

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

public class CirclePraiseListActivity_ViewBinding implements Unbinder {
  private CirclePraiseListActivity target;

  /**
   * The view is kept so that unbind can remove its click listener.
   */
  private View leftBottonView;

  @UiThread
  public CirclePraiseListActivity_ViewBinding(CirclePraiseListActivity target) {
    // The window's decor view is used as the root, so the views are searched for across the whole
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirclePraiseListActivity_ViewBinding(final CirclePraiseListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // DebouncingOnClickListener drops clicks that come in straight after a click it has already
    // passed on.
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
    CirclePraiseListActivity target = this.target;
    // A second call to unbind throws, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
  }
}
