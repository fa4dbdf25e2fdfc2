/*
 * Renders each top-level comment with its author, avatar, text and time, and nests a list of its
 * replies inside the same row. Clicks and long presses from both levels go to one OperCallBack.
 * The reply button passes the comment id and the author's name, and a long press passes the id for
 * deletion. The nested adapter and its listeners are rebuilt every time a row is bound.
 */
package com.pelvobex.activity.circle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.CircleDetailModel;

import java.util.List;

/**
 * 朋友圈一级评论: each comment with its replies (CircleReplyCommentAdapter) below it. The reply
 * button and a long press on a deletable comment or reply go to OperCallBack.
 */
public class CircleCommentAdapter extends BaseQuickAdapter<CircleDetailModel.DataBean.CommentBean.CommentList, BaseViewHolder> {
    /**
     * Receives every reply and delete request, both from this list and from each nested reply
     * list.
     */
    private OperCallBack operCallBack;

    public CircleCommentAdapter(int layoutResId, List<CircleDetailModel.DataBean.CommentBean.CommentList> list, OperCallBack callBack) {
        super(layoutResId, list);
        this.operCallBack = callBack;
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CircleDetailModel.DataBean.CommentBean.CommentList item = getData().get(position);
                operCallBack.reply(item.getId(), item.getUser().getName());
            }
        });
        setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true consumes the long press, so no ordinary click follows it.
                operCallBack.delete(getData().get(position).getId());
                return true;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleDetailModel.DataBean.CommentBean.CommentList model) {
        helper.setText(R.id.user_name, model.getUser().getName())
                .setText(R.id.content, model.getContent())
                .setText(R.id.add_time, model.getGmt_create());
        Glide.with(mContext).load(model.getUser().getHead_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.user_img));
        // The reply button is hidden when the comment's reply flag is false, but its click is
        // still registered.
        helper.setVisible(R.id.comment_reply_btn, model.getReply());
        helper.addOnClickListener(R.id.comment_reply_btn);
        // Only deletable comments get a long press. The else clears any listener left on a reused
        // holder from an earlier, deletable comment.
        if (model.getDel()) {
            helper.addOnLongClickListener(R.id.content);
        } else {
            helper.getView(R.id.content).setOnLongClickListener(null);
        }
        // A new child adapter on every bind keeps the replies matched to this row's comment.
        // Replies use the same item layout as top-level comments.
        final CircleReplyCommentAdapter childAdapter = new CircleReplyCommentAdapter(R.layout.circle_comment_item, model.getChild());
        // The child handlers read the child adapter's own data, because position here indexes the
        // replies, not the outer comments.
        childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                operCallBack.reply(childAdapter.getData().get(position).getId(), childAdapter.getData().get(position).getUser().getName());
            }
        });
        childAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                operCallBack.delete(childAdapter.getData().get(position).getId());
                return true;
            }
        });
        // Each bind sets a fresh layout manager and adapter on the row's nested list.
        RecyclerView childView = helper.getView(R.id.recycler_view);
        childView.setLayoutManager(new LinearLayoutManager(mContext));
        childView.setAdapter(childAdapter);
    }

    /**
     * Ids and names are passed straight from the comment model; the implementing screen decides
     * what to send.
     */
    public interface OperCallBack {
        void reply(String commentId, String name);

        void delete(String commentId);
    }
}
