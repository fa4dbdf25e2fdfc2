/*
 * Binds MoreActivity's title and grid fields and routes the back button to click(View).
 * ButterKnife.bind in onCreate creates it over the activity's decor view. unbind clears both
 * fields and the listener, and throws if it is called a second time.
 */
package com.pelvobex.activity.home;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

/**
 * Finds the views of MoreActivity and sends their clicks to click(View).
 */
public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  private View leftBottonView;

  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException naming the field.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // Debounced, so the back click is dropped if another bound click is still waiting for the main
    // thread to re-enable clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // Checking the cleared target is what makes a second unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mGridView = null;

    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
  }
}
