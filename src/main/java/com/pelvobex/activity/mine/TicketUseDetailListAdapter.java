/*
 * Adapts ticket use records to rows built from the given layout. For each ListBean, convert fills
 * the name, total days, child, ticket, recharge time and end time views, adding a fixed Chinese
 * label to each value.
 */
package com.pelvobex.activity.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.TicketUseDetailListModel;

import java.util.List;

public class TicketUseDetailListAdapter extends BaseQuickAdapter<TicketUseDetailListModel.DataBean.ListBean, BaseViewHolder> {

    public TicketUseDetailListAdapter(int layoutResId, List<TicketUseDetailListModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketUseDetailListModel.DataBean.ListBean item) {
        // Joins class name and parent name, so class A with parent B shows "A·(B)"; days 30 shows
        // "共30天", meaning 30 days in total.
        helper.setText(R.id.name, item.getClassName() + "·" + "(" + item.getParentName() + ")")
                .setText(R.id.total_time, "共" + item.getDays() + "天");
        helper.setText(R.id.kid_name, "孩子:" + item.getStuName())
                .setText(R.id.ticket_name, "视频券:" + item.getName())
                .setText(R.id.rechage_time, "充值时间:" + item.getStart_date());
        // Dates are shown exactly as the model's strings provide them, with no reformatting.
        helper.setText(R.id.end_time, "结束时间:" + item.getEnd_date());

    }
}
