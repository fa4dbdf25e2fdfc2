/*
 * Fills the weekday and day text fields of WeekAdapter.ViewHolder from an inflated week_item view.
 * unbind clears those fields again and may run only once.
 */
package com.pelvobex.activity.foodcourse;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class WeekAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeekAdapter.ViewHolder target;

  public WeekAdapter$ViewHolder_ViewBinding(WeekAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing from the item layout or is not a TextView.
    target.mWeekTv = Utils.findRequiredViewAsType(source, R.id.week_tv, "field 'mWeekTv'", TextView.class);
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'mDayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekTv = null;
    target.mDayTv = null;
  }
}
