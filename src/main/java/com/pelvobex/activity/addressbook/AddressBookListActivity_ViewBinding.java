/*
 * ButterKnife view binding for AddressBookListActivity. The constructor assigns the required title
 * text and RecyclerView, found under the window's decor view, to the activity's fields and routes
 * left_botton clicks to its click method. unbind nulls those fields and clears the listener,
 * throwing if the binding was already cleared.
 */
package com.pelvobex.activity.addressbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class AddressBookListActivity_ViewBinding implements Unbinder {
  private AddressBookListActivity target;

  private View view2131231032;

  public AddressBookListActivity_ViewBinding(AddressBookListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookListActivity_ViewBinding(final AddressBookListActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131231032 = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // on left_botton reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressBookListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;

    view2131231032.setOnClickListener(null);
    view2131231032 = null;
  }
}
