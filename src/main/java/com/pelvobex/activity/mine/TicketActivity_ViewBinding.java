/*
 * Binds the views of the ticket screen into TicketActivity's fields and sends taps on five views
 * to its click method; unbind later clears those fields and listeners. The constructor looks up
 * each required view by id in source, which is the window's decor view by default. It keeps the
 * five click views in this class so that unbind can detach their listeners. unbind may run only
 * once, because a second call throws IllegalStateException.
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

public class TicketActivity_ViewBinding implements Unbinder {
  private TicketActivity target;

  private View leftBottonView;

  private View btnRl1View;

  private View btnRl2View;

  private View btnRl3View;

  private View detailView;

  /**
   * The window's decor view is used as the root, so the activity's content view must already be
   * set when this binding is created.
   */
  public TicketActivity_ViewBinding(TicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketActivity_ViewBinding(final TicketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted string names the field in that error.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", RefreshLayout.class);
    target.mBtn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'mBtn1'", TextView.class);
    target.mBtn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'mBtn2'", TextView.class);
    target.mBtn3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'mBtn3'", TextView.class);
    target.mBtnView1 = Utils.findRequiredView(source, R.id.btn_view1, "field 'mBtnView1'");
    target.mBtnView2 = Utils.findRequiredView(source, R.id.btn_view2, "field 'mBtnView2'");
    target.mBtnView3 = Utils.findRequiredView(source, R.id.btn_view3, "field 'mBtnView3'");
    // These five views are not stored on the activity; they are kept in this class only so that
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so a quick double tap
    // calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rl_1, "method 'click'");
    btnRl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rl_2, "method 'click'");
    btnRl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rl_3, "method 'click'");
    btnRl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail, "method 'click'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and then cleared before any other work, so a repeated unbind sees null
    // and throws.
    TicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mBtn3 = null;
    target.mBtnView1 = null;
    target.mBtnView2 = null;
    target.mBtnView3 = null;

    // Listeners are removed so these views no longer hold the anonymous listeners, which refer
    // back to the activity.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    btnRl1View.setOnClickListener(null);
    btnRl1View = null;
    btnRl2View.setOnClickListener(null);
    btnRl2View = null;
    btnRl3View.setOnClickListener(null);
    btnRl3View = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
