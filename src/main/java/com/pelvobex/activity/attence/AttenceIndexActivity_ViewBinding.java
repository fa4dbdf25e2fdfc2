/*
 * Connects AttenceIndexActivity to its layout. The constructor looks up the title view and the
 * back button in the given root view, stores the title in the activity's field and sends debounced
 * clicks on the back button to the activity's click method. unbind undoes this once, clearing the
 * field and the listener.
 */
package com.pelvobex.activity.attence;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class AttenceIndexActivity_ViewBinding implements Unbinder {
  private AttenceIndexActivity target;

  private View view2131231032;

  public AttenceIndexActivity_ViewBinding(AttenceIndexActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AttenceIndexActivity_ViewBinding(final AttenceIndexActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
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
    AttenceIndexActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;

    view2131231032.setOnClickListener(null);
    view2131231032 = null;
  }
}
