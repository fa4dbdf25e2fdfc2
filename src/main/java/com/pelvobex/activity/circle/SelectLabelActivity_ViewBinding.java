/*
 * Wires SelectLabelActivity to its layout. Each @BindView field is looked up under the given root
 * view and cast to its type. The back and edit buttons get listeners that forward to click(View).
 * ButterKnife.bind(this) in onCreate builds this class with the activity, which uses the
 * one-argument constructor. unbind reverses the wiring and may run only once.
 */
package com.pelvobex.activity.circle;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;
import com.pelvobex.widget.KingoitFlowLayout;

/**
 * Finds the views of SelectLabelActivity and sends their clicks to click(View).
 */
public class SelectLabelActivity_ViewBinding implements Unbinder {
  private SelectLabelActivity target;

  private View leftBottonView;

  private View editLabelBtnView;

  public SelectLabelActivity_ViewBinding(SelectLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectLabelActivity_ViewBinding(final SelectLabelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming this field if the id is missing
    // or the view has another type, so a layout change fails at bind time.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mLabelGridView = Utils.findRequiredViewAsType(source, R.id.label_grid_view, "field 'mLabelGridView'", GridView.class);
    target.mMyFlowLayout = Utils.findRequiredViewAsType(source, R.id.my_flow_layout, "field 'mMyFlowLayout'", KingoitFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // DebouncingOnClickListener ignores further bound clicks until the main thread has run the
    // post that re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_label_btn, "method 'click'");
    editLabelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLabelActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mLabelGridView = null;
    target.mMyFlowLayout = null;

    // Listeners are removed so the buttons no longer reach the activity through the anonymous
    // classes.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    editLabelBtnView.setOnClickListener(null);
    editLabelBtnView = null;
  }
}
