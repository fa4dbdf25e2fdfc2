/*
 * Hosts one web page in a WebView with JavaScript and DOM storage turned on, and adds a single
 * script bridge object to the page. The title bar keeps the caller's title and takes the page's
 * own title only when none was given. Back presses from the hardware key or the bar button step
 * back through the page history before the screen closes. The WebView is destroyed together with
 * the activity.
 */
package com.pelvobex.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;

/**
 * Web page screen. Extras: "url", optional "title" (else the page title). Back walks the page
 * history, then closes. The page may call window.android.backPublish() to close the screen with
 * result StaticDataUtils.BACKPUBLISH (the notice content editor does so when it is done).
 */
public class DWebViewActivity extends AppCompatActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.web_view)
    WebView mWebView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dweb_view);
        ButterKnife.bind(this);
        // Paints the status bar plain white with a statusBarAlpha of 0, so no dark overlay is laid
        // on top of it.
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        final String title = getIntent().getStringExtra("title");
        mCenterText.setText(title == null ? "" : title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page title fills the bar only when the extra was absent or empty. A caller's
                // title is therefore never overwritten by later page loads.
                if (title == null || title.equals("")) {
                    mCenterText.setText(pageTitle);
                }
            }
        });
        // Page scripts reach the bridge as window.android, and only its @JavascriptInterface
        // methods are exposed to them.
        mWebView.addJavascriptInterface(new JsApi(), "android");
        String url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url == null ? "" : url);
    }

    class JsApi {
        @JavascriptInterface
        public void backPublish() {
            // Bridge methods are called on a WebView background thread, not the UI thread, so
            // setting the result and finishing are posted back to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setResult(StaticDataUtils.BACKPUBLISH);
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        // The bar's back button reuses the history-aware back logic below.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources. The field must not be used after this line.
        mWebView.destroy();
        super.onDestroy();
    }
}
