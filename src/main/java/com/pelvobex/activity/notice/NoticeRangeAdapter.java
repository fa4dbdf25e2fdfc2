/*
 * Shows top-level rows, each holding an expandable list of groups, and each group holding
 * selectable leaves, through three nested adapters that share and change the same model objects.
 * This adapter binds a row and builds a NoticeRangeItemAdapter for its groups. It handles taps on
 * a group header, which show one group's leaves at a time, and on its select area, which selects
 * or clears the whole group. NoticeRangeItemAdapter handles leaf taps and then calls onClick here.
 * Only the row whose categ equals this adapter's categ keeps its selection on rebind, and counters
 * read "(selected/total)", recounted from leaf flags.
 */
package com.pelvobex.activity.notice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.NoticeRangeModel;

import java.util.ArrayList;
import java.util.List;

public class NoticeRangeAdapter extends BaseQuickAdapter<NoticeRangeModel.DataBean, BaseViewHolder> implements NoticeRangeItemAdapter.OperCallBack{
    private String categ = "";
    /**
     * Replaced on every row bind, so it holds the groups adapter of the most recently bound row,
     * not of any particular row.
     */
    private NoticeRangeItemAdapter mAdapter;
    /**
     * Only its size is read here, as the total shown in pidOneDes by onClick.
     */
    private List<NoticeRangeModel.DataBean.ListBeanX.ListBean> modelAllDatas = new ArrayList<>();
    private NoticeRangeModel.DataBean selectPidData = new NoticeRangeModel.DataBean();
    /**
     * Must be set before any leaf is tapped, since onClick writes to it with no null check.
     */
    private TextView pidOneDes;

    public String getCateg() {
        return categ;
    }

    /**
     * Rebinds every row, so the newly matching row shows its selection and every other row is
     * cleared and collapsed.
     */
    public void setCateg(String categ) {
        this.categ = categ;
        notifyDataSetChanged();
    }

    public NoticeRangeAdapter(int layoutResId, List<NoticeRangeModel.DataBean> data) {
        super(layoutResId, data);
    }

    public List<NoticeRangeModel.DataBean.ListBeanX.ListBean> getModelAllDatas() {
        return modelAllDatas;
    }

    public void setModelAllDatas(List<NoticeRangeModel.DataBean.ListBeanX.ListBean> modelAllDatas) {
        this.modelAllDatas = modelAllDatas;
    }

    public NoticeRangeModel.DataBean getSelectPidData() {
        return selectPidData;
    }

    public void setSelectPidData(NoticeRangeModel.DataBean selectPidData) {
        this.selectPidData = selectPidData;
    }

    public TextView getPidOneDes() {
        return pidOneDes;
    }

    public void setPidOneDes(TextView pidOneDes) {
        this.pidOneDes = pidOneDes;
    }

    /**
     * Binds one row by counting its leaves, attaching a fresh groups adapter, then keeping or
     * clearing the selection depending on categ, and last installing the group-tap handler. For
     * example, groups of 3 and 2 leaves give allNum 5, and with 2 leaves selected the matching row
     * reads "(2/5)".
     */
    @Override
    protected void convert(final BaseViewHolder helper, final NoticeRangeModel.DataBean item) {

        int allNum = 0;
        for (int i = 0; i < item.getList().size(); i++) {
            allNum = allNum + item.getList().get(i).getList().size();
        }
        // Copied into a final local so the click listener, which runs later, can read the row
        // total.
        final int rowNum = allNum;
        // Position of this row's inner group whose leaf list is expanded, or -1 when none is.
        final int[] lastPosition = {-1};

        helper.addOnClickListener(R.id.tap_lv);
        final RecyclerView mRecyclerView = helper.getView(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new NoticeRangeItemAdapter(R.layout.notice_range_item_item, item.getList());
        // Makes leaf taps inside this row refresh pidOneDes through onClick.
        mAdapter.setOperCallBack(this);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        // In the row whose categ matches, a group stays flagged while any of its leaves is selected.
        // All other rows are cleared and shown collapsed and unselected. The counter text shows leaf
        // selections from getSelectNum.
        if (item.getCateg().equals(categ)) {
            for (int i = 0; i < item.getList().size(); i++) {
                item.getList().get(i).setSelect(false);
                for (int j = 0; j < item.getList().get(i).getList().size(); j++) {
                    if (item.getList().get(i).getList().get(j).isSelect()) {
                        item.getList().get(i).setSelect(true);
                    }
                }
            }
            helper.setText(R.id.title_name, item.getName()).setText(R.id.des_tv, "(" + getSelectNum(item) + "/" + allNum + ")");
        } else {
            for (int i = 0; i < item.getList().size(); i++) {
                item.getList().get(i).setSelect(false);
            }
            // In a non-matching row only the group flags are cleared, and the counter reads 0
            // whatever the leaves hold.
            helper.setText(R.id.title_name, item.getName()).setText(R.id.des_tv, "(0/" + allNum + ")");
            helper.setBackgroundRes(R.id.select_btn, R.drawable.lbwx_orange_cir);
            mRecyclerView.setVisibility(View.GONE);
        }

        // The tap_lv and select_lv clicks handled here are registered on each group by
        // NoticeRangeItemAdapter.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                View child;
                NoticeRangeModel.DataBean.ListBeanX mItem = (NoticeRangeModel.DataBean.ListBeanX) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tap_lv:
                        // Opening a different group hides the one open before it, so at most one
                        // group's leaves are visible, and tapping the open group again hides it
                        // and resets the marker to -1.
                        if (lastPosition[0] != position) {
                            if (lastPosition[0] != -1) {
                                child = adapter.getViewByPosition(mRecyclerView, lastPosition[0], R.id.recycler_view);
                                child.setVisibility(View.GONE);
                            }
                            lastPosition[0] = position;
                            child = adapter.getViewByPosition(mRecyclerView, lastPosition[0], R.id.recycler_view);
                            child.setVisibility(View.VISIBLE);

                        } else {
                            child = adapter.getViewByPosition(mRecyclerView, lastPosition[0], R.id.recycler_view);
                            child.setVisibility(View.GONE);
                            lastPosition[0] = -1;
                        }
                        break;
                    case R.id.select_lv:
                        // The select area toggles the whole group, so every leaf takes the group's
                        // new flag, the group counter becomes full or zero, and the group's leaf
                        // list is hidden.
                        TextView des_tv = (TextView) adapter.getViewByPosition(mRecyclerView, position, R.id.des_tv);
                        if (mItem.isSelect()) {
                            mItem.setSelect(false);
                            for (int i = 0; i < mItem.getList().size(); i++) {
                                mItem.getList().get(i).setSelect(false);
                            }

                            des_tv.setText("(0/" + mItem.getList().size() + ")");
                            child = adapter.getViewByPosition(mRecyclerView, position, R.id.select_btn);
                            child.setBackgroundResource(R.drawable.lbwx_orange_cir);
                        } else {
                            mItem.setSelect(true);
                            for (int i = 0; i < mItem.getList().size(); i++) {
                                mItem.getList().get(i).setSelect(true);
                            }

                            des_tv.setText("(" + mItem.getList().size() + "/" + mItem.getList().size() + ")");
                            child = adapter.getViewByPosition(mRecyclerView, position, R.id.select_btn);
                            child.setBackgroundResource(R.mipmap.lbwx_select_icon);
                        }
                        child = adapter.getViewByPosition(mRecyclerView, position, R.id.recycler_view);
                        child.setVisibility(View.GONE);
                        // The row counter is recounted from all leaves. Selecting a 3-leaf group
                        // while 1 other leaf is selected in a 5-leaf row gives "(4/5)".
                        helper.setText(R.id.des_tv, "(" + getSelectNum(item) + "/" + rowNum + ")");
                        // Rebinds the groups, which rebuilds their leaf adapters from the updated
                        // flags.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Counts selected leaves across every group of the row, reading only leaf flags and not group
     * flags.
     */
    private int getSelectNum(NoticeRangeModel.DataBean mItem) {
        int selectNum = 0;
        for (int i = 0; i < mItem.getList().size(); i++) {
            for (int j = 0; j < mItem.getList().get(i).getList().size(); j++) {
                if (mItem.getList().get(i).getList().get(j).isSelect()) {
                    selectNum++;
                }
            }
        }
        return selectNum;
    }

    /**
     * Called by NoticeRangeItemAdapter after each leaf tap. It shows the selected leaves of
     * selectPidData against the size of modelAllDatas, two values set separately through their
     * setters.
     */
    @Override
    public void onClick() {
        pidOneDes.setText("(" + getSelectNum(selectPidData) + "/" + modelAllDatas.size() + ")");
    }
}
