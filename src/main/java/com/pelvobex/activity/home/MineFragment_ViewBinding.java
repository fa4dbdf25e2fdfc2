/*
 * Connects MineFragment to its layout. It stores the avatar, name and account views in the
 * fragment's fields and routes taps on the avatar and four entry rows to the fragment's click
 * method. Each clickable view is also kept here so unbind can detach its listener. unbind must
 * follow the constructor and throws on a second call.
 */
package com.pelvobex.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of these five fields keeps one clickable view, so unbind can remove its listener.
   */
  private View view2131231428;

  private View view2131231284;

  private View view2131230965;

  private View view2131231361;

  private View view2131231288;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click source, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.user_img, "field 'mUserImg' and method 'click'");
    target.mUserImg = Utils.castView(view, R.id.user_img, "field 'mUserImg'", ImageView.class);
    view2131231428 = view;
    // DebouncingOnClickListener drops a tap that follows another too quickly, then forwards the
    // view to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'mUserAccount'", TextView.class);
    // The setting, help, share and ticket rows are not fields in the fragment, so they are found
    // here only to attach click handlers.
    view = Utils.findRequiredView(source, R.id.setting_lv, "method 'click'");
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_lv, "method 'click'");
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_lv, "method 'click'");
    view2131231288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_lv, "method 'click'");
    view2131231361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImg = null;
    target.mUserName = null;
    target.mUserAccount = null;

    // Each listener is removed before its view field is cleared, so the views no longer call into
    // the fragment.
    view2131231428.setOnClickListener(null);
    view2131231428 = null;
    view2131231284.setOnClickListener(null);
    view2131231284 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131231288.setOnClickListener(null);
    view2131231288 = null;
    view2131231361.setOnClickListener(null);
    view2131231361 = null;
  }
}
