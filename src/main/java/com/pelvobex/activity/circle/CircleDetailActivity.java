/*
 * Shows one circle post as the list header above its comments. Comments, replies, deletions and
 * praise toggles are sent through CirclePresenter, and all of their results return to
 * onLoadComplete. A detail result replaces dataBean, redraws the header and replaces the comment
 * list. A praise result swaps in only the new praise data. Any plain success result clears the
 * input, resets the reply target and reloads the whole detail. Praise and success results also set
 * the isPublishCircle cache flag.
 */
package com.pelvobex.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.ImageLookActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.CircleDetailModel;
import com.pelvobex.model.CirclePraiseModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.presenter.CirclePresenter;
import com.pelvobex.presenter.ILoadPVListener;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.w4lle.library.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈详情: the post of extra "group_id" with its praise and its comments and replies. A comment
 * or reply is sent from replace_et; with "is_comment" "true" the field has the focus on open.
 */
public class CircleDetailActivity extends AppCompatActivity implements ILoadPVListener, CircleCommentAdapter.OperCallBack {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.replace_et)
    EditText mReplaceEt;
    @BindView(R.id.replace_lv)
    LinearLayout mReplaceLv;
    @BindView(R.id.add_comment_btn)
    Button mAddCommentBtn;

    private Context mContext = this;
    private CirclePresenter mPresenter;
    private CircleCommentAdapter mAdapter;
    private List<CircleDetailModel.DataBean.CommentBean.CommentList> datas = new ArrayList<>();
    /**
     * Read once from the intent. It is used for every request and passed as the extra to the
     * praise list.
     */
    private String groupId;
    /**
     * Comment being replied to; "" comments on the post itself.
     */
    private String commentId = "";
    /**
     * Null until the first detail result arrives. The praise button and showPraise both read it,
     * so they depend on that load.
     */
    private CircleDetailModel.DataBean dataBean;
    /**
     * Inflated once and kept, so each showHeader call refills the same views.
     */
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_info);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("详情");
        groupId = getIntent().getStringExtra("group_id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CircleCommentAdapter(R.layout.circle_comment_item, datas, this);
        // Inflated with no parent so that it can be handed to the adapter as a header.
        headerView = getLayoutInflater().inflate(R.layout.circle_detail_header, null, false);
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        // Only the exact string "true" opens the keyboard; a missing extra leaves it closed.
        if ("true".equals(getIntent().getStringExtra("is_comment"))) {
            showInput();
        }
        mPresenter = new CirclePresenter(this);
        mPresenter.getGroupDetail(groupId);
    }

    private void showInput() {
        // Focus is taken first because showSoftInput acts on the focused view.
        mReplaceEt.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mReplaceEt, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick({R.id.left_botton, R.id.replace_et, R.id.add_comment_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.add_comment_btn:
                String content = mReplaceEt.getText().toString().trim();
                // The check runs after trim, so whitespace alone counts as empty.
                if (content.equals("")) {
                    Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the reply target chosen through reply(). It stays set until a success
                // result resets it.
                mPresenter.addComment(groupId, content, commentId);
                break;
        }
    }

    @Override
    public void reply(String commentId, String name) {
        // Sets the target for the next send, and the hint shows whose comment is being answered.
        this.commentId = commentId;
        mReplaceEt.setHint("回复 " + name);
        showInput();
    }

    @Override
    public void delete(String commentId) {
        // The list itself changes only after the success result triggers a reload.
        mPresenter.deleteComment(commentId);
    }

    /**
     * Refills the whole header from dataBean each time a detail result arrives, and finishes by
     * drawing the praise row through showPraise.
     */
    private void showHeader() {
        ((TextView) headerView.findViewById(R.id.user_name)).setText(dataBean.getUser().getName());
        ((TextView) headerView.findViewById(R.id.publish_time)).setText(dataBean.getGmt_create() + "  发布于[" + dataBean.getScope_txt() + "]");
        ((TextView) headerView.findViewById(R.id.content)).setText((dataBean.getLabel_name() == null ? "" : dataBean.getLabel_name()) + dataBean.getContent());
        ((TextView) headerView.findViewById(R.id.comment_num)).setText(dataBean.getComment().getSum() + "条评论");
        Glide.with(mContext).load(dataBean.getUser().getHead_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) headerView.findViewById(R.id.user_img));
        final List<CircleDetailModel.DataBean.ResBean> resList = dataBean.getRes();
        // A post counts as a video when its first resource has type 1. The grid is then hidden and
        // the video view shown instead. For example, three pictures give a visible grid and a
        // hidden video view, and a post with no resources hides both.
        boolean video = resList.size() > 0 && resList.get(0).getType() == 1;
        NineGridlayout grid = headerView.findViewById(R.id.nine_grid_lv);
        grid.setVisibility(resList.size() > 0 && !video ? View.VISIBLE : View.GONE);
        grid.setAdapter(video ? null : new NineGirdAdapter(mContext, resList));
        grid.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position) {
                // Every resource is added, not only the tapped one, so the preview can page
                // through them all. Each bounds rectangle is empty.
                ArrayList<ThumbViewInfo> infos = new ArrayList<>();
                for (int i = 0; i < resList.size(); i++) {
                    ThumbViewInfo info = new ThumbViewInfo(resList.get(i).getRes());
                    info.setBounds(new Rect());
                    infos.add(info);
                }
                // Opens ImageLookActivity through the preview builder at the tapped position, with
                // a number indicator.
                GPreviewBuilder.from(CircleDetailActivity.this).to(ImageLookActivity.class).setData(infos)
                        .setCurrentIndex(position).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
            }
        });
        View videoView = headerView.findViewById(R.id.vedio_view);
        videoView.setVisibility(video ? View.VISIBLE : View.GONE);
        if (video) {
            // The thumbnail comes from the video's own address with a snapshot query appended to
            // it.
            Glide.with(mContext).load(resList.get(0).getRes() + "?x-oss-process=video/snapshot,t_500,f_png,w_0,h_0,m_fast").into((ImageView) headerView.findViewById(R.id.video_view));
        }
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the first resource, which is the one the video check looked at.
                Utils.playVideo(mContext, resList.get(0).getRes());
            }
        });
        headerView.findViewById(R.id.like_lv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "0" when the post is already praised and "1" when it is not, so each tap
                // flips the praise. The header updates when the CirclePraiseModel result arrives.
                mPresenter.groupPraise(dataBean.getPraise().getFlag() ? "0" : "1", groupId);
            }
        });
        showPraise();
    }

    private void showPraise() {
        // The like icon follows the current praise flag.
        headerView.findViewById(R.id.praise_iv).setBackgroundResource(dataBean.getPraise().getFlag() ? R.mipmap.lbwx_like_on : R.mipmap.lbwx_like_un_btn);
        RecyclerView praiseView = headerView.findViewById(R.id.praise_recycler_view);
        // Each call sets a new horizontal layout manager and adapter, which rebuilds the row from
        // the current praise list.
        praiseView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        CirclePraiseInDetailAdapter praiseAdapter = new CirclePraiseInDetailAdapter(R.layout.circle_praise_in_detail_item, dataBean.getPraise().getList());
        // Tapping any avatar opens the post's full praise list, not the tapped user.
        praiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CirclePraiseListActivity.class);
                intent.putExtra("id", groupId);
                startActivity(intent);
            }
        });
        praiseView.setAdapter(praiseAdapter);
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof CircleDetailModel) {
            // dataBean is replaced as a whole, so after a reload the header shows the server's
            // current state.
            dataBean = ((CircleDetailModel) object).getData();
            showHeader();
            // The comment list is replaced, never merged.
            mAdapter.replaceData(dataBean.getComment().getList());
        } else if (object instanceof CirclePraiseModel) {
            // Only the praise part changes; the rest of the header is not redrawn.
            dataBean.setPraise(((CirclePraiseModel) object).getData());
            showPraise();
            CacheUtils.getInstance().saveCache(StaticDataUtils.isPublishCircle, "true");
        } else if (object instanceof HttpSuccessModel) {
            Toast.makeText(mContext, ((HttpSuccessModel) object).getMsg(), Toast.LENGTH_SHORT).show();
            // The feed reloads on return, so it shows the changed comments.
            CacheUtils.getInstance().saveCache(StaticDataUtils.isPublishCircle, "true");
            // Resets the input to a post-level comment, with empty text, the default hint and no
            // reply target, then reloads so the changed comments show.
            mReplaceEt.setText("");
            mReplaceEt.setHint(R.string.screens_comment_hint);
            commentId = "";
            mPresenter.getGroupDetail(groupId);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the presenter's connections before the activity is destroyed.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
