/*
 * Renders each bound card as a list row by writing the card's name and card number into the row's
 * name and card_no views. BaseQuickAdapter inflates the given layout and calls convert for each
 * row it binds.
 */
package com.pelvobex.activity.attence;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.CardStudentModel;

import java.util.List;

public class CardListAdapter extends BaseQuickAdapter<CardStudentModel.DataBean.CardBean, BaseViewHolder> {

    public CardListAdapter(int layoutResId, List<CardStudentModel.DataBean.CardBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, final CardStudentModel.DataBean.CardBean item) {
        helper.setText(R.id.name, item.getName()).setText(R.id.card_no, item.getCardNo());
    }
}
