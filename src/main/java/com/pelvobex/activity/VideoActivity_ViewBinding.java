/*
 * ButterKnife view binding for VideoActivity. The constructor fills the activity's mPlay field
 * with the required JCVideoPlayerStandard view and routes close_btn clicks to the activity's click
 * method. unbind nulls mPlay and detaches that listener.
 */
package com.pelvobex.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View view2131230873;

  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with id play, or if that view is not a
    // JCVideoPlayerStandard.
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'mPlay'", JCVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'click'");
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable for clearing mPlay after this.target is set to
    // null.
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlay = null;

    view2131230873.setOnClickListener(null);
    view2131230873 = null;
  }
}
