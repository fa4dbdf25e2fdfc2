/*
 * Connects OpenTimeSetActivity's title and list fields and its click method to the layout. Two
 * views are looked up and stored, and two more get debouncing click listeners that forward to
 * click. unbind reverses this and can run only once.
 */
package com.pelvobex.activity.camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class OpenTimeSetActivity_ViewBinding implements Unbinder {
  private OpenTimeSetActivity target;

  private View view2131296780;

  private View view2131296884;

  public OpenTimeSetActivity_ViewBinding(OpenTimeSetActivity target) {
    // With only the activity given, views are looked up under its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OpenTimeSetActivity_ViewBinding(final OpenTimeSetActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenTimeSetActivity target = this.target;
    // target is cleared first, so a second unbind finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;

    // Each stored click view has its listener removed before the reference is dropped, so the
    // views stop calling into the activity.
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
  }
}
