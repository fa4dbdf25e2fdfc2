/*
 * Shows one praising user per row: the name, the gmt_create value as the time text, and the head
 * picture loaded by Glide and cropped to a circle.
 */
package com.pelvobex.activity.circle;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.CirclePraiseListModel;

import java.util.List;

public class CirclePraiseAdapter extends BaseQuickAdapter<CirclePraiseListModel.DataBean, BaseViewHolder> {

    public CirclePraiseAdapter(int layoutResId, List<CirclePraiseListModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CirclePraiseListModel.DataBean item) {
        // setText returns the helper, so the two text updates chain; the picture is loaded
        // straight into the ImageView found by id.
        helper.setText(R.id.user_name,item.getName())
                .setText(R.id.add_time,item.getGmt_create());
        Glide.with(mContext).load(item.getHead_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.user_img));    }
}
