/*
 * Finds three views of OnlineChooseRangeActivity by ID and stores them into its fields, and sends
 * taps on the back, select-all and confirm views to its click(View) method. The tappable
 * select_all view and the select_all_btn icon field are two different views. unbind() clears the
 * fields and detaches the listeners, and it throws if it is called a second time.
 */
package com.pelvobex.activity.camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class OnlineChooseRangeActivity_ViewBinding implements Unbinder {
  private OnlineChooseRangeActivity target;

  /**
   * Each clickable view is kept here only so that unbind() can later remove its listener.
   */
  private View view2131231032;

  private View view2131231260;

  private View view2131230885;

  public OnlineChooseRangeActivity_ViewBinding(OnlineChooseRangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when its ID is missing or the view has the wrong type, so the activity's
   * layout must already be set.
   */
  public OnlineChooseRangeActivity_ViewBinding(final OnlineChooseRangeActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSelectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_btn, "field 'mSelectAllBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Taps land on the select_all view, while the icon that click changes is the separate
    // select_all_btn view.
    view = Utils.findRequiredView(source, R.id.select_all, "method 'click'");
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'click'");
    view2131230885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineChooseRangeActivity target = this.target;
    // target is cleared straight after this check, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mSelectAllBtn = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
  }
}
