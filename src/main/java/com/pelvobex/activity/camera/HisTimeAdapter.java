/*
 * Binds each start and end time pair of a history record to one list row, writing both times as a
 * single labelled line into time_tv.
 */
package com.pelvobex.activity.camera;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.OnlineHisModel;

import java.util.List;

public class HisTimeAdapter extends BaseQuickAdapter<OnlineHisModel.DataBean.TimesBean, BaseViewHolder> {

    public HisTimeAdapter(int layoutResId, List<OnlineHisModel.DataBean.TimesBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineHisModel.DataBean.TimesBean item) {
        // Both times go into one string, with a fixed run of spaces between them as the only
        // separator.
        helper.setText(R.id.time_tv,"开始时间:"+item.getStart_time()+"                   结束时间:"+item.getEnd_time());
    }
}
