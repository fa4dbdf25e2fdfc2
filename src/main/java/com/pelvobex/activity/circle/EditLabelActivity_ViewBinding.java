/*
 * Connects EditLabelActivity to its layout. It stores the title view and the flow layout found by
 * id in the activity's fields. It sends clicks on the back button and the confirm button to the
 * activity's single click method, which tells them apart by view id. unbind clears the fields and
 * both listeners, and can run only once.
 */
package com.pelvobex.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;
import com.pelvobex.widget.KingoitFlowLayout;

public class EditLabelActivity_ViewBinding implements Unbinder {
  private EditLabelActivity target;

  private View leftBottonView;

  private View confrimTvView;

  @UiThread
  public EditLabelActivity_ViewBinding(EditLabelActivity target) {
    // The decor view is the search root, so ids are looked up anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLabelActivity_ViewBinding(final EditLabelActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.myFlowLayout = Utils.findRequiredViewAsType(source, R.id.my_flow_layout, "field 'myFlowLayout'", KingoitFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The confirm button shares the click handler with the back button. Both views are kept so
    // their listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.confrim_tv, "method 'click'");
    confrimTvView = view;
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
    EditLabelActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.myFlowLayout = null;

    // The listeners are removed so the views no longer hold references to the activity.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    confrimTvView.setOnClickListener(null);
    confrimTvView = null;
  }
}
