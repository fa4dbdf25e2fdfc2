/*
 * ButterKnife view binding for ImageLookActivity. The constructor finds the required download_btn
 * view under the given root and routes its clicks to the activity's click method. unbind removes
 * that listener and throws if the binding was already cleared.
 */
package com.pelvobex.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class ImageLookActivity_ViewBinding implements Unbinder {
  private ImageLookActivity target;

  private View view2131230926;

  public ImageLookActivity_ViewBinding(ImageLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageLookActivity_ViewBinding(final ImageLookActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.download_btn, "method 'click'");
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230926.setOnClickListener(null);
    view2131230926 = null;
  }
}
