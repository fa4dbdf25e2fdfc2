/*
 * Binds one row per viewer: a round avatar, a name, an identity line, a colored watching state,
 * and a nested vertical list of that viewer's times shown by HisTimeAdapter.
 */
package com.pelvobex.activity.camera;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.OnlineHisModel;

import java.util.List;

public class OnlineHisAdapter extends BaseQuickAdapter<OnlineHisModel.DataBean, BaseViewHolder> {

    public OnlineHisAdapter(int layoutResId, List<OnlineHisModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineHisModel.DataBean item) {
        // CircleCrop turns the loaded head picture into a circle before it is placed in user_img.
        Glide.with(mContext).load(item.getHead_pic())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.user_img));
        helper.setText(R.id.user_name,item.getName())
                .setText(R.id.user_info,item.getIdentity());
        // State 0 shows the ended text in grey. Any other value shows the watching text in orange.
        helper.setText(R.id.state, item.getState() == 0 ? "结束观看" : "正在观看");
        helper.setTextColor(R.id.state, Color.parseColor(item.getState() == 0 ? "#CBCBCB" : "#FF8E01"));
        // This is the same recycler_view id the activity toggles on tap. A new layout manager and
        // HisTimeAdapter are set on every bind, so a recycled row shows the new item's times
        // rather than the previous row's.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        HisTimeAdapter timeAdapter = new HisTimeAdapter(R.layout.online_his_time_list_item, item.getTimes());
        recyclerView.setAdapter(timeAdapter);
    }
}
