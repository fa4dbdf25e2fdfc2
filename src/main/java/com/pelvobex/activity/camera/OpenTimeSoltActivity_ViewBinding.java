/*
 * Connects OpenTimeSoltActivity to its layout. It looks up the title and three slot TextViews into
 * the activity's fields, and routes clicks on the back button, the submit button and the three
 * slot rows to the activity's click method. Each clickable view is kept in a field so that unbind
 * can detach its listener. Unbind also nulls the activity's view fields and may run only once.
 */
package com.pelvobex.activity.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class OpenTimeSoltActivity_ViewBinding implements Unbinder {
  private OpenTimeSoltActivity target;

  private View view2131624542;

  private View view2131624616;

  private View view2131624619;

  private View view2131624622;

  private View view2131624625;

  public OpenTimeSoltActivity_ViewBinding(OpenTimeSoltActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public OpenTimeSoltActivity_ViewBinding(final OpenTimeSoltActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing or the view has another type; the quoted description names the
    // field in the error.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mTimeTv1 = Utils.findRequiredViewAsType(source, R.id.time_tv_1, "field 'mTimeTv1'", TextView.class);
    target.mTimeTv2 = Utils.findRequiredViewAsType(source, R.id.time_tv_2, "field 'mTimeTv2'", TextView.class);
    target.mTimeTv3 = Utils.findRequiredViewAsType(source, R.id.time_tv_3, "field 'mTimeTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131624542 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not open
    // two pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view2131624616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_time_lv_1, "method 'click'");
    view2131624619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_time_lv_2, "method 'click'");
    view2131624622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_time_lv_3, "method 'click'");
    view2131624625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OpenTimeSoltActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mTimeTv1 = null;
    target.mTimeTv2 = null;
    target.mTimeTv3 = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // callbacks.
    view2131624542.setOnClickListener(null);
    view2131624542 = null;
    view2131624616.setOnClickListener(null);
    view2131624616 = null;
    view2131624619.setOnClickListener(null);
    view2131624619 = null;
    view2131624622.setOnClickListener(null);
    view2131624622 = null;
    view2131624625.setOnClickListener(null);
    view2131624625 = null;
  }
}
