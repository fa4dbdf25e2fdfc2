/*
 * Fills a CircleLabelAdapter.ViewHolder's image and text fields from a row view by id, failing if
 * either required view is missing. unbind nulls both fields, and calling it a second time throws
 * IllegalStateException.
 */
package com.pelvobex.activity.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class CircleLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleLabelAdapter.ViewHolder target;

  public CircleLabelAdapter$ViewHolder_ViewBinding(CircleLabelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mLabelImg = Utils.findRequiredViewAsType(source, R.id.label_img, "field 'mLabelImg'", ImageView.class);
    target.mLabelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'mLabelText'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleLabelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind stop at the null check above.
    this.target = null;

    target.mLabelImg = null;
    target.mLabelText = null;
  }
}
