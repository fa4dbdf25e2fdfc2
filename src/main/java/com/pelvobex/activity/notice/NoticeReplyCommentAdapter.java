/*
 * Binds one reply under a notice comment, showing the author name (optionally followed by the name
 * of the user replied to), the text, the creation time and a circular avatar. It also registers
 * the reply click and, when deletion is allowed, the long-press click.
 */
package com.pelvobex.activity.notice;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.ParkNoticeDetailModel;

import java.util.List;

public class NoticeReplyCommentAdapter extends BaseQuickAdapter<ParkNoticeDetailModel.DataBean.DataComment.CommentList.ChildsList, BaseViewHolder> {

    public NoticeReplyCommentAdapter(int layoutResId, List<ParkNoticeDetailModel.DataBean.DataComment.CommentList.ChildsList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkNoticeDetailModel.DataBean.DataComment.CommentList.ChildsList item) {
        // The reply suffix is added only when the replied-to user has a name, and getReplyUser
        // must not return null, since its name is read directly.
        helper.setText(R.id.user_name, item.getUser().getName() + (item.getReplyUser().getName() == null ? "" : " 回复 " + item.getReplyUser().getName()))
                .setText(R.id.content, item.getContent())
                .setText(R.id.add_time, item.getGmt_create());

        Glide.with(mContext).load(item.getUser().getHead_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.user_img));

        // Visibility follows getReply, and the click is registered for the owning screen's
        // child-click listener.
        helper.setVisible(R.id.comment_reply_btn, item.getReply());
        helper.addOnClickListener(R.id.comment_reply_btn);
        // Long click on the content is registered only when getDel is true.
        if (item.getDel()){
            helper.addOnLongClickListener(R.id.content);
        }
    }
}
