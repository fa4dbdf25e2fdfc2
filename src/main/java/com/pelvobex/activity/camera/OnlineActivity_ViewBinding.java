/*
 * Finds the views of OnlineActivity by ID and stores them into its fields, and sends taps on four
 * of them to the activity's single click(View) method. Each required lookup throws when its ID is
 * missing, so the constructor must run after the activity's layout has been set. The four
 * clickable views are also kept in this object's own fields so that unbind() can detach their
 * listeners later. unbind() then clears the activity's view fields and can succeed only once.
 */
package com.pelvobex.activity.camera;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OnlineActivity_ViewBinding implements Unbinder {
  private OnlineActivity target;

  /**
   * Each clickable view is kept here only so that unbind() can remove the listener the constructor
   * gave it.
   */
  private View view2131231242;

  private View view2131230808;

  private View view2131231436;

  private View view2131231032;

  /**
   * The window's decor view is the lookup root, so the activity's whole view hierarchy is
   * searched.
   */
  public OnlineActivity_ViewBinding(OnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up and assigned in a fixed order, and a missing or wrongly typed view stops
   * the binding at that point with an exception.
   */
  public OnlineActivity_ViewBinding(final OnlineActivity target, View source) {
    this.target = target;

    View view;
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", RelativeLayout.class);
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // This one view fills mScreenChange and also gets a click listener. The description string
    // names both uses, so a failed lookup reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.screen_change, "field 'mScreenChange' and method 'click'");
    target.mScreenChange = Utils.castView(view, R.id.screen_change, "field 'mScreenChange'", ImageView.class);
    view2131231242 = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressText'", TextView.class);
    target.mPlayRl = Utils.findRequiredViewAsType(source, R.id.play_rl, "field 'mPlayRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_video, "field 'mBackVideo' and method 'click'");
    target.mBackVideo = Utils.castView(view, R.id.back_video, "field 'mBackVideo'", ImageView.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_controll, "field 'mVideoControll' and method 'click'");
    target.mVideoControll = Utils.castView(view, R.id.video_controll, "field 'mVideoControll'", ImageView.class);
    view2131231436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRealPlaySv = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'mRealPlaySv'", SurfaceView.class);
    target.mOnlineBg = Utils.findRequiredViewAsType(source, R.id.online_bg, "field 'mOnlineBg'", ImageView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mSchoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'mSchoolName'", TextView.class);
    target.mOnlineNum = Utils.findRequiredViewAsType(source, R.id.online_num, "field 'mOnlineNum'", TextView.class);
    // left_botton has no field on the activity. It is looked up only to attach the click listener,
    // so the description names just the method.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineActivity target = this.target;
    // target is cleared straight after this check, so a second call throws here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mScreenChange = null;
    target.mProgressText = null;
    target.mPlayRl = null;
    target.mBackVideo = null;
    target.mVideoControll = null;
    target.mRealPlaySv = null;
    target.mOnlineBg = null;
    target.mSearchEt = null;
    target.mErrorTv = null;
    target.mProgressBar = null;
    target.refreshLayout = null;
    target.mSchoolName = null;
    target.mOnlineNum = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131231436.setOnClickListener(null);
    view2131231436 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
  }
}
