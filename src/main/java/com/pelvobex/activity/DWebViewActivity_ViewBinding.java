/*
 * Sets DWebViewActivity's title and web view fields and routes the back button's clicks to its
 * click method when it is constructed. unbind undoes all of that wiring and may run only once.
 */
package com.pelvobex.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvobex.R;

/**
 * Finds the views of DWebViewActivity and sends their clicks to click(View).
 */
public class DWebViewActivity_ViewBinding implements Unbinder {
  private DWebViewActivity target;

  private View leftBottonView;

  public DWebViewActivity_ViewBinding(DWebViewActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DWebViewActivity_ViewBinding(final DWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // left_botton is looked up only for its click, so the view is kept in a field for unbind to
    // detach the listener later.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a double tap
    // calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DWebViewActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mWebView = null;

    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
  }
}
