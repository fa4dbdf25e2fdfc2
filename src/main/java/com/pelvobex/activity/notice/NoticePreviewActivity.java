/*
 * Renders a notice from intent extras without any network request of its own: the title as text,
 * the background loaded by Glide from a URL, and the HTML body in a WebView. After each page load,
 * injected JavaScript caps every image at the page width with auto height. The back button only
 * closes the screen.
 */
package com.pelvobex.activity.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;

/**
 * Preview of a notice: extras "title", "content" (HTML) and "notice_bg" (image URL).
 */
public class NoticePreviewActivity extends AppCompatActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.notice_bg)
    ImageView mNoticeBg;
    @BindView(R.id.content_wv)
    WebView mContentWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_preview);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("预览");
        mTitleTv.setText(getIntent().getStringExtra("title"));
        // Glide fetches the notice_bg URL asynchronously into the image view.
        Glide.with(this).load(getIntent().getStringExtra("notice_bg")).into(mNoticeBg);
        String content = getIntent().getStringExtra("content");
        // JavaScript must be enabled, or the javascript: URL run in onPageFinished would not
        // execute.
        mContentWv.getSettings().setJavaScriptEnabled(true);
        mContentWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Same picture scaling as the publish screen.
                view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
            }
        });
        // A missing content extra renders an empty page instead of passing null to the WebView.
        mContentWv.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        finish();
    }
}
