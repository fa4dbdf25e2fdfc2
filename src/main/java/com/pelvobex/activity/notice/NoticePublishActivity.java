/*
 * Builds a notice from a typed title, HTML content, a publishing scope, a background image and a
 * confirm flag, and passes them to NoticePresenter.add. Three child screens are started for
 * results: template choice, scope choice and a web page for editing content. onActivityResult
 * accepts only results marked BACKPUBLISH and either stores the scope JSON or starts a presenter
 * load. The state field ("1", then "0") orders the modelCache and confirmModel calls whose replies
 * reach onLoadComplete before the content is rendered into the WebView. The presenter is created
 * in onCreate and its HTTP work is closed in onDestroy.
 */
package com.pelvobex.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.DWebViewActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessNoticeModel;
import com.pelvobex.model.NoticeModelConfirmModel;
import com.pelvobex.model.NoticePublishModel;
import com.pelvobex.model.NoticeTemplateModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.NoticePresenter;

/**
 * 发布通知页面
 */
public class NoticePublishActivity extends AppCompatActivity implements ILoadPVListener {
    TextView mCenterText;
    EditText mTitleEt;
    WebView mContentEt;
    TextView mScopeTxt;
    Switch mIsConfirm;
    ImageView mNoticeBg;
    TextView mToSeeBtn;
    private Context mContext = this;
    /**
     * The title is read from mTitleEt only at submit or preview; content is filled only from a
     * confirmModel reply, so submit is refused until some content has been loaded.
     */
    private String title = "", content = "";
    /**
     * Scope JSON returned by NoticeRangeActivity under "rangData"; while it is empty, submit is
     * refused.
     */
    private String readJson = "";
    /**
     * Background image address taken from the loaded reply; it stays empty until a reply arrives
     * and is passed both to add and to the preview.
     */
    private String titleBg = "";
    private String isConfirm = "0";
    /**
     * "1" means the next reply must first trigger confirmModel; "0" means the next
     * NoticeModelConfirmModel is rendered. The value is also passed to modelCache.
     */
    private String state = "1";
    /**
     * Id from the template-choice result, later passed to confirmModel.
     */
    private String modelId = "";
    private NoticeTemplateModel.DataBean.ListBean modelData;
    /**
     * True after the content editor returns, so a rendered reply leaves the typed title alone.
     */
    private Boolean isEdit = false;
    private NoticePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_publish);
        initUI();
        initApi();
    }

    private void initUI() {
        // Must run after setContentView, because the binding looks up the views that the layout
        // has just inflated.
        ButterKnife.bind(this);
        mCenterText.setText("发布通知");
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
    }

    private void initApi(){
        mPresenter = new NoticePresenter(this);
    }

    /**
     * The intent starts empty and is replaced only in the content_lv and to_see_btn branches.
     */
    void click(View v){
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.left_botton:
                finish();
                break;
            case R.id.select_model_btn:
                startActivityForResult(new Intent(mContext,NoticeModelSelectActivity.class), StaticDataUtils.TOCHOOSEMODEL);
                break;
            case R.id.to_choose_range:
                startActivityForResult(new Intent(mContext,NoticeRangeActivity.class),StaticDataUtils.TOCHOOSERANGE);
                break;
            case R.id.content_lv:
                intent = new Intent(mContext, DWebViewActivity.class);
                intent.putExtra("title","编辑通知内容");
                // The editor page receives the cached access token and a director identity in its
                // query. When it returns, the content is fetched again through modelCache rather
                // than read from the result.
                intent.putExtra("url","https://api.notice-app.example/h5/v1/notice?token=" + CacheUtils.getInstance().loadCache(StaticDataUtils.accessToken)
                        +"&identityType=director");
                startActivityForResult(intent,StaticDataUtils.TOEDITCONTENT);
                break;
            case R.id.submit_btn:
                // Checks run in the order title, content, scope; the first empty one shows a toast
                // and returns without calling add.
                isConfirm = mIsConfirm.isChecked()?"1":"0";
                title = mTitleEt.getText().toString().trim();
                if(title.equals("")){
                    Toast.makeText(mContext,"请输入标题",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(content.equals("")){
                    Toast.makeText(mContext,"请输入内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(readJson.equals("")){
                    Toast.makeText(mContext,"请选择发布范围",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reply arrives as a NoticePublishModel in onLoadComplete, which shows its
                // message and closes the screen.
                mPresenter.add(title,content,readJson,titleBg,isConfirm);
                break;
            case R.id.to_see_btn:
                intent = new Intent(mContext,NoticePreviewActivity.class);
                // The preview uses the title as currently typed, but the content and background as
                // last loaded.
                title = mTitleEt.getText().toString().trim();
                intent.putExtra("title",title);
                intent.putExtra("content",content);
                intent.putExtra("notice_bg",titleBg);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child closed with any other result code changes nothing here.
        if(resultCode == StaticDataUtils.BACKPUBLISH&&requestCode == StaticDataUtils.TOCHOOSERANGE){
            readJson = data.getStringExtra("rangData");
            mScopeTxt.setText(data.getStringExtra("scopeTxt"));
        }else if(resultCode == StaticDataUtils.BACKPUBLISH&&requestCode == StaticDataUtils.TOCHOOSEMODEL){
            // Template chosen: state "1" makes the first reply call confirmModel with the template
            // id. Trace: modelCache("1") → reply → state "0", confirmModel(id) →
            // NoticeModelConfirmModel rendered with its title.
            state = "1";
            isEdit = false;
            mPresenter.modelCache(state);
            modelId = data.getStringExtra("id");
        }else if(resultCode == StaticDataUtils.BACKPUBLISH&&requestCode == StaticDataUtils.TOEDITCONTENT){
            // Content edited: state "0" renders the modelCache reply directly, and isEdit keeps
            // the typed title.
            state = "0";
            isEdit = true;
            mPresenter.modelCache(state);
        }

    }

    @Override
    public void onLoadComplete(Object object) {
        // An error on the first step (no cached notice yet) moves on to confirmModel, whose reply
        // is then rendered; an error after that ends the load.
        if(object instanceof HttpErrorModel){
            if(state.equals("1")){
                state = "0";
                mPresenter.confirmModel(modelId);
            }
        }else if(object instanceof NoticeModelConfirmModel){
            // While state is "1", a confirm reply is not rendered; it only switches to "0" and
            // asks for the template.
            if(state.equals("1")){
                state = "0";
                mPresenter.confirmModel(modelId);
            }else {
                if(!isEdit){
                    mTitleEt.setText(((NoticeModelConfirmModel) object).getData().getTitle());
                }
                content = ((NoticeModelConfirmModel) object).getData().getContent();
                WebSettings webSettings = mContentEt.getSettings();
                // JavaScript is enabled so that the image-scaling script run from onPageFinished
                // can execute.
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setJavaScriptEnabled(true);
                // Scale images to the view width once the content has loaded
                mContentEt.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        mContentEt.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
                    }
                });
                // The content is an HTML string, not a URL, so it is loaded with a null base URL.
                mContentEt.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                titleBg = ((NoticeModelConfirmModel) object).getData().getTitle_bg();
                Glide.with(mContext).load(titleBg).into(mNoticeBg);
                // The preview button becomes visible only once content has been rendered.
                mToSeeBtn.setVisibility(View.VISIBLE);
            }
        }else if(object instanceof HttpSuccessNoticeModel){
            // A plain success reply starts another modelCache with the current state.
            mPresenter.modelCache(state);
        }else if(object instanceof NoticePublishModel){
            Toast.makeText(mContext,((NoticePublishModel) object).getMsg(),Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending presenter HTTP work is closed before the activity is torn down.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
