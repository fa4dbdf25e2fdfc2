/*
 * Loads the avatar of each person who liked a post into a row of the post's detail view.
 * BaseQuickAdapter calls convert once for each row it shows. Glide fetches the entry's head_pic
 * address, crops it to a circle and puts it in the row's user_img view.
 */
package com.pelvobex.activity.circle;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.CircleListModel;

import java.util.List;

/**
 * 朋友圈详情页中点赞人
 *
 */
public class CirclePraiseInDetailAdapter extends BaseQuickAdapter<CircleListModel.DataBean.PraiseBean.PraiseList, BaseViewHolder> {
    public CirclePraiseInDetailAdapter(int layoutResId, List<CircleListModel.DataBean.PraiseBean.PraiseList> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CircleListModel.DataBean.PraiseBean.PraiseList praiseList) {
        // A new circle-crop option set is built on every bind. Only the picture is set, and no
        // text is written to the row.
        RequestOptions headOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(mContext).load(praiseList.getHead_pic()).apply(headOptions).into((ImageView)baseViewHolder.getView(R.id.user_img));
    }
}
