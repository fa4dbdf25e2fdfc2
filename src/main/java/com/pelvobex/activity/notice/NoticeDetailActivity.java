/*
 * Shows one notice with its comment thread and lets the user comment, reply or delete. onCreate
 * builds a list whose header view holds the notice's title, time and HTML body. Each row is a
 * top-level comment that hosts a nested list of its replies. onCreate then asks NoticePresenter
 * for the detail. Every presenter result comes back through onLoadComplete: an error is toasted, a
 * detail model fills the header and replaces the rows, and a success model resets the input bar
 * and fetches the detail again. The commentId field links the reply buttons to the send button.
 */
package com.pelvobex.activity.notice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.ParkNoticeDetailModel;
import com.pelvobex.model.ParkNoticeDetailModel.DataBean.DataComment.CommentList;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.NoticePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice detail (extra "id"): the notice, its comments and, under each, its replies
 * (NoticeReplyCommentAdapter). The bar comments on the notice, or replies to the comment whose
 * reply button was tapped last; a long press on a deletable comment asks before deleting it.
 * Every change reloads the detail.
 */
public class NoticeDetailActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.replace_et)
    EditText mReplaceEt;

    private Context mContext = this;
    private NoticePresenter mPresenter;
    private String id;
    /**
     * "" comments on the notice; otherwise the id of the comment being replied to.
     */
    private String commentId = "";
    /**
     * Header row of the list. onLoadComplete looks up the title, time and web view inside it, so
     * it is inflated before the first request is sent.
     */
    private View headView;
    private List<CommentList> datas = new ArrayList<>();
    private BaseQuickAdapter<CommentList, BaseViewHolder> mAdapter;
    /**
     * One listener instance shared by the outer adapter and every nested reply adapter, so both
     * levels reach the same reply and delete logic.
     */
    private CommentClick commentClick = new CommentClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("通知详情");
        // Notice id from the intent. It is reused for every detail reload and sent as the notice
        // id of addComment.
        id = getIntent().getStringExtra("id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<CommentList, BaseViewHolder>(R.layout.notice_comment_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, CommentList item) {
                helper.setText(R.id.user_name, item.getUser().getName())
                        .setText(R.id.content, item.getContent())
                        .setText(R.id.add_time, item.getGmt_create());
                Glide.with(mContext).load(item.getUser().getHead_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.user_img));
                // The reply button shows only when the comment's reply flag is set; while visible,
                // its click goes to CommentClick.
                helper.setVisible(R.id.comment_reply_btn, item.getReply());
                helper.addOnClickListener(R.id.comment_reply_btn);
                // Long press on the content is registered only when the comment is marked
                // deletable.
                if (item.getDel()) {
                    helper.addOnLongClickListener(R.id.content);
                }
                // Each bind builds a fresh layout manager and NoticeReplyCommentAdapter from this
                // item's childs, so a recycled row shows this comment's replies and not an older
                // one's.
                RecyclerView replyView = helper.getView(R.id.recycler_view);
                replyView.setLayoutManager(new LinearLayoutManager(mContext));
                NoticeReplyCommentAdapter replyAdapter = new NoticeReplyCommentAdapter(R.layout.notice_comment_item, item.getChilds());
                replyAdapter.setOnItemChildClickListener(commentClick);
                replyAdapter.setOnItemChildLongClickListener(commentClick);
                replyView.setAdapter(replyAdapter);
            }
        };
        mAdapter.setOnItemChildClickListener(commentClick);
        mAdapter.setOnItemChildLongClickListener(commentClick);
        headView = LayoutInflater.from(this).inflate(R.layout.notice_detail_head, mRecyclerView, false);
        // The header sits above the comment rows and is not part of datas.
        mAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new NoticePresenter(this);
        // First load; the result arrives in onLoadComplete.
        mPresenter.getNoticeDetail(id);
    }

    /**
     * Reply and delete for both levels: rows are CommentList (comments) or ChildsList (replies).
     */
    private class CommentClick implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The adapter is either the outer comment adapter or a nested reply adapter, so the
            // item is a CommentList or a CommentList.ChildsList. The instanceof tests pick which
            // getters to use.
            Object item = adapter.getData().get(position);
            // Kept until a successful send resets it; tapping another reply button replaces it.
            commentId = item instanceof CommentList ? ((CommentList) item).getId() : ((CommentList.ChildsList) item).getId();
            mReplaceEt.setHint("回复 " + (item instanceof CommentList ? ((CommentList) item).getUser() : ((CommentList.ChildsList) item).getUser()).getName());
            mReplaceEt.requestFocus();
        }

        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            Object item = adapter.getData().get(position);
            // The id is captured before the dialog opens, and only the confirm button's callback
            // deletes it.
            final String delId = item instanceof CommentList ? ((CommentList) item).getId() : ((CommentList.ChildsList) item).getId();
            final NormalDialog dialog = new NormalDialog(mContext);
            dialog.content("确定删除这条评论吗？")
                    .style(NormalDialog.STYLE_TWO)
                    .title("删除评论")
                    .btnText("取消", "确定");
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            // A success model from this call reaches onLoadComplete, which reloads
                            // the list.
                            mPresenter.delComment(delId);
                        }
                    });
            dialog.show();
            // Reports the long press as handled.
            return true;
        }
    }

    @OnClick({R.id.left_botton, R.id.add_comment_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.add_comment_btn:
                String content = mReplaceEt.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected before any request is made.
                if (content.equals("")) {
                    Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // commentId decides whether this send is a reply; the notice id is sent either
                // way.
                mPresenter.addComment(id, commentId, content);
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        // The result type decides the branch: error, full detail, or success of an add or delete.
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof ParkNoticeDetailModel) {
            ParkNoticeDetailModel.DataBean data = ((ParkNoticeDetailModel) object).getData();
            ((TextView) headView.findViewById(R.id.title_tv)).setText(data.getTitle());
            ((TextView) headView.findViewById(R.id.add_time)).setText(data.getGmt_create());
            ((WebView) headView.findViewById(R.id.content_wv)).loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
            // replaceData swaps the whole comment list; the header is kept.
            mAdapter.replaceData(data.getComment().getList());
        } else if (object instanceof HttpSuccessModel) {
            Toast.makeText(mContext, ((HttpSuccessModel) object).getMsg(), Toast.LENGTH_SHORT).show();
            mReplaceEt.setText("");
            mReplaceEt.setHint(R.string.screens_comment_hint);
            // Reset, together with the text and hint, so a later send no longer targets the old
            // comment.
            commentId = "";
            // Reloads so the new or removed comment shows up.
            mPresenter.getNoticeDetail(id);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the presenter's HTTP work before the activity is torn down.
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
