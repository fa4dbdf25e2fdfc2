/*
 * ButterKnife view binding for AddressBookDetailActivity. The constructor looks up six required
 * views by id and assigns them to the activity's fields. It then routes both left_botton and call
 * to the activity's single click method, which tells them apart by view id. unbind nulls those
 * fields, detaches both listeners, and throws if called a second time.
 */
package com.pelvobex.activity.addressbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class AddressBookDetailActivity_ViewBinding implements Unbinder {
  private AddressBookDetailActivity target;

  private View view2131231032;

  private View view2131230841;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run when this
   * binding is created.
   */
  public AddressBookDetailActivity_ViewBinding(AddressBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookDetailActivity_ViewBinding(final AddressBookDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has a different class, so
    // the layout and the field types must stay in step.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'mUserImg'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", TextView.class);
    target.mClassInfo = Utils.findRequiredViewAsType(source, R.id.class_info, "field 'mClassInfo'", LinearLayout.class);
    target.mClassName = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'mClassName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'click'");
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled.
    AddressBookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mMobile = null;
    target.mClassInfo = null;
    target.mClassName = null;

    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
  }
}
