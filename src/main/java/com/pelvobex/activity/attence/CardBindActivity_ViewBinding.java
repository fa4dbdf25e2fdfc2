/*
 * Connects CardBindActivity to its layout. The constructor looks up nine views in the given root
 * and stores them in the activity's fields, then attaches debounced listeners to the back button,
 * the parent selector and the submit button. All three forward to the activity's single click
 * method, which tells them apart by view id. The three clicked views are kept in fields so unbind
 * can detach their listeners; unbind clears every field it set and may run only once.
 */
package com.pelvobex.activity.attence;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

public class CardBindActivity_ViewBinding implements Unbinder {
  private CardBindActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131231032;

  private View view2131231263;

  private View view2131231325;

  public CardBindActivity_ViewBinding(CardBindActivity target) {
    // Uses the window's decor view as the root, so setContentView must come first or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CardBindActivity_ViewBinding(final CardBindActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field or method when its id is
    // missing from the layout, so the layout and the activity must stay in step.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'mUserImg'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mSchoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'mSchoolName'", TextView.class);
    target.mParentName = Utils.findRequiredViewAsType(source, R.id.parent_name, "field 'mParentName'", TextView.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBandView = Utils.findRequiredViewAsType(source, R.id.band_view, "field 'mBandView'", LinearLayout.class);
    target.mCardNoEt = Utils.findRequiredViewAsType(source, R.id.card_no_et, "field 'mCardNoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_card_person, "method 'click'");
    view2131231263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view2131231325 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap on submit reaches bind once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CardBindActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mSchoolName = null;
    target.mParentName = null;
    target.mNoticeTv = null;
    target.mRecyclerView = null;
    target.mBandView = null;
    target.mCardNoEt = null;

    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131231263.setOnClickListener(null);
    view2131231263 = null;
    view2131231325.setOnClickListener(null);
    view2131231325 = null;
  }
}
