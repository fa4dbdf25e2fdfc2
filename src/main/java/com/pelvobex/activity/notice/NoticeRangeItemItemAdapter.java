/*
 * Binds one selectable leaf: its name, a tap_lv click that the enclosing NoticeRangeItemAdapter
 * handles, and a badge chosen from the leaf's select flag.
 */
package com.pelvobex.activity.notice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.NoticeRangeModel;

import java.util.List;

public class NoticeRangeItemItemAdapter extends BaseQuickAdapter<NoticeRangeModel.DataBean.ListBeanX.ListBean, BaseViewHolder> {

    public NoticeRangeItemItemAdapter(int layoutResId, List<NoticeRangeModel.DataBean.ListBeanX.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticeRangeModel.DataBean.ListBeanX.ListBean item) {

        helper.setText(R.id.title_name, item.getName());
        helper.addOnClickListener(R.id.tap_lv);

        // Selected leaves show the select icon and others the orange circle, the same badges the
        // groups use.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.select_btn, R.mipmap.lbwx_select_icon);
        } else {
            helper.setBackgroundRes(R.id.select_btn, R.drawable.lbwx_orange_cir);
        }
    }
}
