/*
 * Draws each ticket row in one of two layouts. The layout is chosen by one status string for the
 * whole adapter, not by the item. Status "0" shows the first view with the name, expiry and count.
 * "1" and "2" show the second view with a used or expired label. setStatus must be called before
 * rows are bound.
 */
package com.pelvobex.activity.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.TicketListModel;

import java.util.List;

public class TicketAdapter extends BaseQuickAdapter<TicketListModel.DataBean.ListBean, BaseViewHolder> {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TicketAdapter(int layoutResId, List<TicketListModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TicketListModel.DataBean.ListBean item) {
        // Any status other than "0", "1" or "2" leaves s at -1, so neither branch runs and the
        // row's views are not changed.
        int s = -1;
        // Switching on a String throws NullPointerException when it is null, so status has to be
        // set before the first bind.
        switch (status) {
            case "0":
                s = 0;
                break;
            case "1":
                s = 1;
                break;
            case "2":
                s = 2;
                break;
        }
        switch (s) {
            case 0:
                holder.setVisible(R.id.ticket_view_1, true).setVisible(R.id.ticket_view_2, false);
                // Appending "" turns each value into text before it goes to setText.
                holder.setText(R.id.ticket_name, item.getName())
                        .setText(R.id.time, item.getExptime() + "")
                        .setText(R.id.num, item.getNum() + "");
                break;
            case 1:
                holder.setVisible(R.id.ticket_view_1, false).setVisible(R.id.ticket_view_2, true);
                holder.setText(R.id.ticket_name_2, item.getName())
                        .setText(R.id.time_2, item.getExptime() + "")
                        .setText(R.id.num_name_2, "一次性使用了" + item.getExpend_num() + "张")
                        .setText(R.id.status_name, "已使用");
                break;
            case 2:
                holder.setVisible(R.id.ticket_view_1, false).setVisible(R.id.ticket_view_2, true);
                holder.setText(R.id.ticket_name_2, item.getName())
                        .setText(R.id.time_2, item.getExptime() + "")
                        .setText(R.id.num_name_2, "失效" + item.getNum() + "张")
                        .setText(R.id.status_name, "已失效");
                break;
        }
    }
}
