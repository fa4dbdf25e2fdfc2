/*
 * Binds each reply under a comment on a post to a row. The row shows the author's name, and the
 * replied-to name when there is one, along with the text, the time and a circle-cropped avatar.
 * Clicks on the reply button and long clicks on the text are reported to listeners registered on
 * the adapter.
 */
package com.pelvobex.activity.circle;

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
 * 朋友圈二级评论
 *
 */
public class CircleReplyCommentAdapter extends BaseQuickAdapter<CircleDetailModel.DataBean.CommentBean.CommentList.ChildBean, BaseViewHolder> {
    public CircleReplyCommentAdapter(int layoutResId, List<CircleDetailModel.DataBean.CommentBean.CommentList.ChildBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CircleDetailModel.DataBean.CommentBean.CommentList.ChildBean model) {
        // The name becomes "A 回复 B" when the reply target has a name. If that name is null, only
        // "A" is shown.
        baseViewHolder.setText(R.id.user_name, model.getUser().getName() + (model.getReplyUser().getName() == null ? "" : " 回复 " + model.getReplyUser().getName()))
                .setText(R.id.content, model.getContent())
                .setText(R.id.add_time, model.getGmt_create());

        RequestOptions headOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(mContext).load(model.getUser().getHead_pic()).apply(headOptions).into((ImageView)baseViewHolder.getView(R.id.user_img));

        // getReply decides whether the reply button is visible.
        baseViewHolder.setVisible(R.id.comment_reply_btn, model.getReply());
        // Taps on the button go to the adapter's child-click listener, where the item position is
        // available.
        baseViewHolder.addOnClickListener(R.id.comment_reply_btn);
        // A long click is only reported when getDel is true. Otherwise the listener is cleared,
        // because a recycled row may still hold the listener from an earlier item.
        if (model.getDel()) {
            baseViewHolder.addOnLongClickListener(R.id.content);
        } else {
            baseViewHolder.getView(R.id.content).setOnLongClickListener(null);
        }
    }
}
