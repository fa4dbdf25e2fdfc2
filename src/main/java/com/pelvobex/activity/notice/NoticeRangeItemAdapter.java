/*
 * Binds the groups of one row and, for each group, a nested NoticeRangeItemItemAdapter over its
 * leaves. Clicks on the group header and select area are registered here but handled by the
 * listener that NoticeRangeAdapter installs. Leaf taps are handled here: they update the leaf and
 * group flags in the shared model and then call OperCallBack.onClick. setOperCallBack must be
 * called before a leaf is tapped, since the callback is invoked with no null check.
 */
package com.pelvobex.activity.notice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.NoticeRangeModel;

import java.util.List;

public class NoticeRangeItemAdapter extends BaseQuickAdapter<NoticeRangeModel.DataBean.ListBeanX, BaseViewHolder> {
    public OperCallBack getOperCallBack() {
        return operCallBack;
    }

    public void setOperCallBack(OperCallBack operCallBack) {
        this.operCallBack = operCallBack;
    }

    private OperCallBack operCallBack;

    public NoticeRangeItemAdapter(int layoutResId, List<NoticeRangeModel.DataBean.ListBeanX> data) {
        super(layoutResId, data);
    }

    /**
     * Replaced on every group bind, so it holds the leaf adapter of the last bound group.
     */
    private NoticeRangeItemItemAdapter mAdapter;

    /**
     * Shows the group badge and counter, then builds its leaf list. A flagged group with 2 of 5
     * leaves selected reads "(2/5)", and an unflagged group reads "(0/5)" whatever its leaves
     * hold.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final NoticeRangeModel.DataBean.ListBeanX item) {
        helper.addOnClickListener(R.id.tap_lv).addOnClickListener(R.id.select_lv);

        // The badge follows the group flag, which is set while any of its leaves is selected; the
        // counter shows the selected leaves.
        int num = 0;
        for (int i = 0; i < item.getList().size(); i++) {
            if (item.getList().get(i).isSelect()) {
                num++;
            }
        }
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.select_btn,R.mipmap.lbwx_select_icon);
            helper.setText(R.id.title_name, item.getName()).setText(R.id.des_tv, "(" + num + "/" + item.getList().size() + ")");
        } else {
            helper.setBackgroundRes(R.id.select_btn,R.drawable.lbwx_orange_cir);
            helper.setText(R.id.title_name, item.getName()).setText(R.id.des_tv, "(0/" + item.getList().size() + ")");
        }

        final RecyclerView mRecyclerView = helper.getView(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new NoticeRangeItemItemAdapter(R.layout.notice_range_item_item_item, item.getList());
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped leaf and updates its badge in place, without rebinding the
                // leaf list.
                NoticeRangeModel.DataBean.ListBeanX.ListBean mItem = (NoticeRangeModel.DataBean.ListBeanX.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tap_lv:
                        if (mItem.isSelect()) {
                            mItem.setSelect(false);
                            View selectBtn = adapter.getViewByPosition(mRecyclerView, position, R.id.select_btn);
                            selectBtn.setBackgroundResource(R.drawable.lbwx_orange_cir);
                        } else {
                            mItem.setSelect(true);
                            View selectBtn = adapter.getViewByPosition(mRecyclerView, position, R.id.select_btn);
                            selectBtn.setBackgroundResource(R.mipmap.lbwx_select_icon);
                        }

                        // After a leaf tap the count, flag and badge are recomputed from the leaves.
                        int num = 0;
                        for (int i = 0; i < item.getList().size(); i++) {
                            if (item.getList().get(i).isSelect()) {
                                num++;
                            }
                        }
                        // The group flag, badge and counter are recounted after each leaf tap. For
                        // example, in a 4-leaf group with only one leaf selected, unselecting that
                        // leaf gives num 0, so the group is unflagged, its badge turns orange and
                        // it reads "(0/4)".
                        item.setSelect(num > 0);
                        helper.setBackgroundRes(R.id.select_btn, num > 0 ? R.mipmap.lbwx_select_icon : R.drawable.lbwx_orange_cir);
                        helper.setText(R.id.des_tv, "(" + num + "/" + item.getList().size() + ")");
                        // Lets the owning adapter refresh its own summary counter.
                        operCallBack.onClick();

                        break;
                }
            }
        });

    }

    /**
     * Callback from a leaf tap to the adapter that owns this one.
     */
    public interface OperCallBack {
        void onClick();
    }
}
