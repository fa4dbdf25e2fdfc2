/*
 * Binds the icon, name and note views of one home item row into the holder's fields by resource
 * id, and clears those fields on unbind. Unbind may run only once per binding, because a second
 * call finds the target already null and throws.
 */
package com.pelvobex.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class HomeItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeItemAdapter.ViewHolder target;

  @UiThread
  public HomeItemAdapter$ViewHolder_ViewBinding(HomeItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has
    // another type.
    target.mModelImg = Utils.findRequiredViewAsType(source, R.id.model_img, "field 'mModelImg'", ImageView.class);
    target.mModelName = Utils.findRequiredViewAsType(source, R.id.model_name, "field 'mModelName'", TextView.class);
    target.mModelDes = Utils.findRequiredViewAsType(source, R.id.model_des, "field 'mModelDes'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModelImg = null;
    target.mModelName = null;
    target.mModelDes = null;
  }
}
