/*
 * Fills each row of a camera list with the viewer count, the name, a Glide thumbnail with rounded
 * corners, an online or offline state icon and a play or stop icon. The row's highlight follows
 * the item's isPlaying flag, so the row must be redrawn after that flag changes before its colour
 * and icon change. Taps on five child views are not handled here. They are reported through the
 * adapter's child-click callback.
 */
package com.pelvobex.activity.camera;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.OnlineListModel;

import java.util.List;

public class OnlineAdapter extends BaseQuickAdapter<OnlineListModel.DataBean.ListBean, BaseViewHolder> {
    public OnlineAdapter(int layoutResId, List<OnlineListModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OnlineListModel.DataBean.ListBean item) {
        // The leading empty string turns the numeric count into text before the suffix is added.
        helper.setText(R.id.watch_num, "" + item.getBf_num()+"人正在观看");
        // A new options object is built for every row. The 10 is the corner radius, in pixels,
        // passed to RoundedCorners.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        helper.setText(R.id.online_name,item.getName());
        Glide.with(mContext)
                .load(item.getPic_url())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) helper.getView(R.id.online_img));
        // Only an is_state of 0 shows the offline icon. Every other value shows the online icon.
        if(item.getIs_state() == 0) {
            helper.setBackgroundRes(R.id.state, R.mipmap.lbwx_no_online_icon);
        }else {
            helper.setBackgroundRes(R.id.state, R.mipmap.lbwx_online_icon);
        }
        // Both branches set the colour and the icon, so a recycled row never keeps the look of the
        // item it showed before.
        if(item.isPlaying()){
            helper.setTextColor(R.id.online_name, Color.parseColor("#FF8E01"));
            helper.setBackgroundRes(R.id.play_state,R.mipmap.lbwx_stop_btn);
        }else {
            helper.setTextColor(R.id.online_name, Color.parseColor("#5a5a5a"));
            helper.setBackgroundRes(R.id.play_state,R.mipmap.lbwx_play_video_btn);
        }
        helper.addOnClickListener(R.id.setting).addOnClickListener(R.id.watch_class)
                .addOnClickListener(R.id.online_his).addOnClickListener(R.id.replay_btn)
                .addOnClickListener(R.id.open_time_set);

    }
}
