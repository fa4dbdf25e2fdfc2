/*
 * Binds each time-line row: it shows the item's hour and minute, tints the background when the
 * item has a recording, and shows each of two extra marker views only at one fixed adapter
 * position.
 */
package com.pelvobex.activity.camera;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.TimeLineModel;

import java.util.List;

public class OnlineTimeLineAdapter extends BaseQuickAdapter<TimeLineModel.ListBean, BaseViewHolder> {
    public OnlineTimeLineAdapter(int layoutResId, List<TimeLineModel.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeLineModel.ListBean item) {
        // Both visibility calls run for every row, because a recycled holder would otherwise keep
        // a marker shown from an earlier position.
        if(helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.black_item,true);
        } else {
            helper.setVisible(R.id.black_item,false);
        }
        if(helper.getAdapterPosition() == 23){
            helper.setVisible(R.id.black_item_2,true);
        } else {
            helper.setVisible(R.id.black_item_2,false);
        }
        // Hour and minute are joined with a colon as returned, with no padding added here.
        helper.setText(R.id.time, item.getHour() + ":" + item.getMinute());
        helper.setBackgroundColor(R.id.play_view_bg,item.isHaveRecord() ? Color.parseColor("#FFF3E3") : Color.parseColor("#FFFFFF"));
    }
}
