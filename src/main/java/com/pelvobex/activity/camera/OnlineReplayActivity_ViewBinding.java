/*
 * Finds the views of OnlineReplayActivity under a root view, stores twenty-two of them in the
 * activity's fields, and sends taps from seventeen views to the activity's single click method.
 * unbind clears the fields and listeners. Nine of the clicked views are also fields, eight are
 * bound for clicks only, and thirteen fields are never clicked.
 */
package com.pelvobex.activity.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class OnlineReplayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here marks the bindings as already
   * released.
   */
  private OnlineReplayActivity target;

  /**
   * Each of these seventeen fields holds one click-bound view so that unbind can remove its
   * listener; nothing else reads them.
   */
  private View view7f08020a;

  private View view7f080058;

  private View view7f0802cc;

  private View view7f0801b5;

  private View view7f0802ee;

  private View view7f0802ef;

  private View view7f0802f0;

  private View view7f0802f1;

  private View view7f0802f2;

  private View view7f080138;

  private View view7f080087;

  private View view7f080168;

  private View view7f08016c;

  private View view7f0800bc;

  private View view7f0800bb;

  private View view7f080040;

  private View view7f080041;

  @UiThread
  public OnlineReplayActivity_ViewBinding(OnlineReplayActivity target) {
    // Uses the window's decor view as the root, so every id looked up below must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineReplayActivity_ViewBinding(final OnlineReplayActivity target, View source) {
    this.target = target;

    // A single local is reused for each view that needs both a field and a listener, before being
    // copied into its own holder field.
    View view;
    // Each required lookup throws if the id is absent or the view is not of the stated type, and
    // the quoted text names the field in the error.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", RelativeLayout.class);
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // For views that are both field and click source, the view is found once and then cast
    // separately. A wrong type is then reported against the field name.
    view = Utils.findRequiredView(source, R.id.screen_change, "field 'mScreenChange' and method 'click'");
    target.mScreenChange = Utils.castView(view, R.id.screen_change, "field 'mScreenChange'", ImageView.class);
    view7f08020a = view;
    // Every listener below forwards to the same click method, which must tell the sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The progress text and progress bar are filled as fields only and get no listener here.
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mPlayRl = Utils.findRequiredViewAsType(source, R.id.play_rl, "field 'mPlayRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_video, "field 'mBackVideo' and method 'click'");
    target.mBackVideo = Utils.castView(view, R.id.back_video, "field 'mBackVideo'", ImageView.class);
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Set up the same way as screen_change and back_video: stored as a field, kept in a holder,
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.video_controll, "field 'mVideoControll' and method 'click'");
    target.mVideoControll = Utils.castView(view, R.id.video_controll, "field 'mVideoControll'", ImageView.class);
    view7f0802cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The only SurfaceView among the bindings. The activity receives it as a plain field with no
    // listener.
    target.mRealPlaySv = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'mRealPlaySv'", SurfaceView.class);
    target.mOnlineBg = Utils.findRequiredViewAsType(source, R.id.online_bg, "field 'mOnlineBg'", ImageView.class);
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    // play_btn is an ImageView field and a click source, while play_tv and playing_time below are
    // text fields only.
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'mPlayBtn' and method 'click'");
    target.mPlayBtn = Utils.castView(view, R.id.play_btn, "field 'mPlayBtn'", ImageView.class);
    view7f0801b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mPlayTv = Utils.findRequiredViewAsType(source, R.id.play_tv, "field 'mPlayTv'", TextView.class);
    target.mPlayingTime = Utils.findRequiredViewAsType(source, R.id.playing_time, "field 'mPlayingTime'", TextView.class);
    // This block and the four after it bind x_025, x_05, x_1, x_2 and x_4 the same way: each
    // TextView becomes a field and a click source.
    view = Utils.findRequiredView(source, R.id.x_025, "field 'mX025' and method 'click'");
    target.mX025 = Utils.castView(view, R.id.x_025, "field 'mX025'", TextView.class);
    view7f0802ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.x_05, "field 'mX05' and method 'click'");
    target.mX05 = Utils.castView(view, R.id.x_05, "field 'mX05'", TextView.class);
    view7f0802ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.x_1, "field 'mX1' and method 'click'");
    target.mX1 = Utils.castView(view, R.id.x_1, "field 'mX1'", TextView.class);
    view7f0802f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.x_2, "field 'mX2' and method 'click'");
    target.mX2 = Utils.castView(view, R.id.x_2, "field 'mX2'", TextView.class);
    view7f0802f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.x_4, "field 'mX4' and method 'click'");
    target.mX4 = Utils.castView(view, R.id.x_4, "field 'mX4'", TextView.class);
    view7f0802f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // time_line is a RecyclerView and time_line_rl its RelativeLayout container; neither gets a
    // listener.
    target.mTimeLine = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'mTimeLine'", RecyclerView.class);
    target.mTimeLineRl = Utils.findRequiredViewAsType(source, R.id.time_line_rl, "field 'mTimeLineRl'", RelativeLayout.class);
    // From here on the views are bound only for clicks. They get no field in the activity, so the
    // holder field is their only reference here.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f080138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // change_date, nav_date and next_date all route to click, so the activity must tell them apart
    // by id.
    view = Utils.findRequiredView(source, R.id.change_date, "method 'click'");
    view7f080087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_date, "method 'click'");
    view7f080168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_date, "method 'click'");
    view7f08016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // de_60, de_15, add_15 and add_60 are the last four click-only views, all wired the same way.
    view = Utils.findRequiredView(source, R.id.de_60, "method 'click'");
    view7f0800bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.de_15, "method 'click'");
    view7f0800bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_15, "method 'click'");
    view7f080040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_60, "method 'click'");
    view7f080041 = view;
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
    OnlineReplayActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's references to its views be released. Code that reads
    // them after unbind sees null.
    target.mTopTitle = null;
    target.mCenterText = null;
    target.mScreenChange = null;
    target.mProgressText = null;
    target.mProgressBar = null;
    target.mPlayRl = null;
    target.mBackVideo = null;
    target.mVideoControll = null;
    target.mRealPlaySv = null;
    target.mOnlineBg = null;
    target.mErrorTv = null;
    target.mDate = null;
    target.mPlayBtn = null;
    target.mPlayTv = null;
    target.mPlayingTime = null;
    target.mX025 = null;
    target.mX05 = null;
    target.mX1 = null;
    target.mX2 = null;
    target.mX4 = null;
    target.mTimeLine = null;
    target.mTimeLineRl = null;

    // Removing each listener drops the anonymous listener's reference to the activity. Each holder
    // is cleared after its listener is removed, in the same order the views were bound.
    view7f08020a.setOnClickListener(null);
    view7f08020a = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
    view7f0802cc.setOnClickListener(null);
    view7f0802cc = null;
    view7f0801b5.setOnClickListener(null);
    view7f0801b5 = null;
    view7f0802ee.setOnClickListener(null);
    view7f0802ee = null;
    view7f0802ef.setOnClickListener(null);
    view7f0802ef = null;
    view7f0802f0.setOnClickListener(null);
    view7f0802f0 = null;
    view7f0802f1.setOnClickListener(null);
    view7f0802f1 = null;
    view7f0802f2.setOnClickListener(null);
    view7f0802f2 = null;
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
    view7f080087.setOnClickListener(null);
    view7f080087 = null;
    view7f080168.setOnClickListener(null);
    view7f080168 = null;
    view7f08016c.setOnClickListener(null);
    view7f08016c = null;
    view7f0800bc.setOnClickListener(null);
    view7f0800bc = null;
    view7f0800bb.setOnClickListener(null);
    view7f0800bb = null;
    view7f080040.setOnClickListener(null);
    view7f080040 = null;
    view7f080041.setOnClickListener(null);
    view7f080041 = null;
  }
}
