/*
 * Draws one member row of a class's nested list: the name, ticket count, relation and parent name,
 * phone and charge end date. It also registers the select, de and add child clicks that the outer
 * class adapter handles.
 */
package com.pelvobex.activity.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.TicketIdentListModel;

import java.util.List;

public class TicketClassItemAdapter extends BaseQuickAdapter<TicketIdentListModel.DataBean.ListBean, BaseViewHolder> {
    public TicketClassItemAdapter(int layoutResId, List<TicketIdentListModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketIdentListModel.DataBean.ListBean item) {
        helper.setText(R.id.name, item.getStuName())
                .setText(R.id.num, item.getNum() + "张");
        // An empty relation falls back to a fixed label; an empty end date at the next step does
        // the same.
        String k = "".equals(item.getKindred()) ? "家长" : item.getKindred();
        helper.setText(R.id.parent_name, k + ":" + item.getParentName());
        helper.setText(R.id.phone, "联系电话:" + item.getMobile());
        String date = "".equals(item.getCharge_end_date()) ? "未计费" : item.getCharge_end_date();
        helper.setText(R.id.time, "到期时间:" + date);
        helper.addOnClickListener(R.id.select_btn)
                .addOnClickListener(R.id.de)
                .addOnClickListener(R.id.add);
        // The select flag is set by the outer adapter's add and de handling.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.select_btn, R.mipmap.lbwx_select_icon);
        } else {
            helper.setBackgroundRes(R.id.select_btn, R.drawable.lbwx_orange_cir);
        }
    }
}
