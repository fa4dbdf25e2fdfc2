/*
 * Renders one comment per row into comment_tv as HTML: the author's name in #4A4A4A, then "回复"
 * plus the reply target's name when that name is not null, then the comment text.
 */
package com.pelvobex.activity.circle;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.CircleListModel;

import java.util.List;

public class CircleListCommentAdapter extends BaseQuickAdapter<CircleListModel.DataBean.CommentBean.CommentList, BaseViewHolder> {

    public CircleListCommentAdapter(int layoutResId, List<CircleListModel.DataBean.CommentBean.CommentList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleListModel.DataBean.CommentBean.CommentList item) {
        // For example, author A replying to B with "hi" shows "A 回复 B  hi" with both names
        // colored. Any exception while building the text, such as a missing user object, is
        // printed and the row gets no new text.
        try{
            helper.setText(R.id.comment_tv,Html.fromHtml(
                    "<font color=\"#4A4A4A\">"+item.getUser().getName()+" </font>"
                            + (item.getReplyUser().getName() != null ? "回复<font color=\"#4A4A4A\"> " + item.getReplyUser().getName() + "  </font>" : "")
                            + item.getContent()));
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
