/*
 * Connects OnlineSettingActivity's package-visible view fields and its click method to the
 * inflated layout. The constructor looks up nine views by id and stores them in the activity's
 * fields. It then gives five views a debouncing click listener that forwards to click, and keeps a
 * reference to each so unbind can detach it. unbind undoes all of this once; a second call throws.
 */
package com.pelvobex.activity.camera;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class OnlineSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeat call is detected.
   */
  private OnlineSettingActivity target;

  /**
   * The five clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296780;

  private View view2131296855;

  private View view2131296787;

  private View view2131296789;

  private View view2131296884;

  public OnlineSettingActivity_ViewBinding(OnlineSettingActivity target) {
    // Without a given root, the window's decor view is searched, so the activity's content view
    // must be set before binding or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineSettingActivity_ViewBinding(final OnlineSettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception thrown when the id is missing from
    // the layout or the view is not of the given class.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mCamName = Utils.findRequiredViewAsType(source, R.id.cam_name, "field 'mCamName'", EditText.class);
    target.mParentOpenBtn = Utils.findRequiredViewAsType(source, R.id.parent_open_btn, "field 'mParentOpenBtn'", Switch.class);
    target.mTeacherOpenBtn = Utils.findRequiredViewAsType(source, R.id.teacher_open_btn, "field 'mTeacherOpenBtn'", Switch.class);
    target.mParentSoundBtn = Utils.findRequiredViewAsType(source, R.id.parent_sound_btn, "field 'mParentSoundBtn'", Switch.class);
    target.mTeacherSoundBtn = Utils.findRequiredViewAsType(source, R.id.teacher_sound_btn, "field 'mTeacherSoundBtn'", Switch.class);
    target.mLeaderSoundBtn = Utils.findRequiredViewAsType(source, R.id.leader_sound_btn, "field 'mLeaderSoundBtn'", Switch.class);
    target.mClassName = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'mClassName'", TextView.class);
    target.mLiuModel = Utils.findRequiredViewAsType(source, R.id.liu_model, "field 'mLiuModel'", TextView.class);
    // Click targets are looked up without a cast; each gets its own listener that passes the
    // tapped view to click, which branches on its id.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131296780 = view;
    // The debouncing listener drops a tap that arrives before the previous tap's posted reset has
    // run, so a very fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_class, "method 'click'");
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liu_model_lv, "method 'click'");
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_time_lv, "method 'click'");
    view2131296789 = view;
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
    OnlineSettingActivity target = this.target;
    // Clearing target first makes unbind single-use: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no views after unbinding.
    target.mCenterText = null;
    target.mCamName = null;
    target.mParentOpenBtn = null;
    target.mTeacherOpenBtn = null;
    target.mParentSoundBtn = null;
    target.mTeacherSoundBtn = null;
    target.mLeaderSoundBtn = null;
    target.mClassName = null;
    target.mLiuModel = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the activity.
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
  }
}
