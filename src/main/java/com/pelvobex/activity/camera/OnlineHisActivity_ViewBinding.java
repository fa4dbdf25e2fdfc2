/*
 * Connects OnlineHisActivity's four view fields and its back-button handler to views found under a
 * root view, and unbind undoes all of it.
 */
package com.pelvobex.activity.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class OnlineHisActivity_ViewBinding implements Unbinder {
  private OnlineHisActivity target;

  private View view7f080138;

  @UiThread
  public OnlineHisActivity_ViewBinding(OnlineHisActivity target) {
    // Uses the window's decor view as the root, so every id below must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineHisActivity_ViewBinding(final OnlineHisActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCamName = Utils.findRequiredViewAsType(source, R.id.cam_name, "field 'mCamName'", TextView.class);
    target.mDoDate = Utils.findRequiredViewAsType(source, R.id.do_date, "field 'mDoDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    // Kept only so that unbind can detach the listener.
    view7f080138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every tap on the back button goes through the activity's click method, which checks the
        // id.
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineHisActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mCamName = null;
    target.mDoDate = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
  }
}
