/*
 * Shows each class as a row with its name and a nested list of members, and keeps a running
 * selection of how many tickets each member gets. The owning screen supplies three things through
 * the setters: ticketSelectList, num as the ticket cap, and mSelectNum. The nested click listener
 * reads and changes all three. Tapping add on a member raises that member's count and records it
 * in ticketSelectList, with the member id stored as parent_id; tapping de lowers the count and
 * drops the entry when it reaches zero. After each tap the class's select button and the total
 * label are redrawn.
 */
package com.pelvobex.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.TicketClassListModel;
import com.pelvobex.model.TicketIdentListModel;
import com.pelvobex.model.TicketSelectListModel;

import java.util.ArrayList;
import java.util.List;

public class TicketClassAdapter extends BaseQuickAdapter<TicketClassListModel.DataBean, BaseViewHolder> {
    private TextView mSelectNum;
    /**
     * Cap on the sum of all selected counts; add is refused once the sum equals it.
     */
    private int num;
    /**
     * Replaced through setTicketSelectList, so entries added here are seen by whoever passed that
     * list in.
     */
    private List<TicketSelectListModel.DataBean> ticketSelectList = new ArrayList<>();

    public TicketClassAdapter(int layoutResId, List<TicketClassListModel.DataBean> data) {
        super(layoutResId, data);

    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public TextView getmSelectNum() {
        return mSelectNum;
    }

    public void setmSelectNum(TextView mSelectNum) {
        this.mSelectNum = mSelectNum;
    }

    public List<TicketSelectListModel.DataBean> getTicketSelectList() {
        return ticketSelectList;
    }

    public void setTicketSelectList(List<TicketSelectListModel.DataBean> ticketSelectList) {
        this.ticketSelectList = ticketSelectList;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TicketClassListModel.DataBean item) {
        helper.setText(R.id.class_name, item.getName());
        helper.addOnClickListener(R.id.select_btn);

        // A new layout manager and inner adapter are made on every bind, so the nested list shows
        // only this class's members.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        RecyclerView mRecyclerView = helper.getView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        List<TicketIdentListModel.DataBean.ListBean> datas = new ArrayList<>();
        final TicketClassItemAdapter mAdapter = new TicketClassItemAdapter(R.layout.ticket_class_item_list_item, datas);
        mRecyclerView.setAdapter(mAdapter);

        // When the class has no members yet, the nested view's visibility is left as it is.
        if (item.getList() != null) {
            if (item.getList().size() > 0) {
                // The inner adapter gets the same bean objects as item.getList(). That is why the
                // class count in the click listener below sees the changes made through data.
                mAdapter.addData(item.getList());
                if (item.isShow()) {
                    helper.setVisible(R.id.recycler_view, true);
                } else {
                    helper.setVisible(R.id.recycler_view, false);
                }
            }
        }

        helper.addOnClickListener(R.id.de)
                .addOnClickListener(R.id.add);

        // The listener captures this bind's helper and item, so its redraws affect this row.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final TicketIdentListModel.DataBean.ListBean data = (TicketIdentListModel.DataBean.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.add:
                        // Sums every selected count. For example, with num 3 and entries of 2 and
                        // 1, the total is 3, so the toast shows and nothing changes.
                        int totalNum = 0;
                        for (int i = 0; i < ticketSelectList.size(); i++) {
                            totalNum = totalNum + ticketSelectList.get(i).getNum();
                        }
                        if (totalNum == num) {
                            Toast.makeText(mContext, "券不够了，不能继续点了！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        data.setNum(data.getNum() + 1);
                        data.setSelect(true);
                        boolean found = false;
                        for (int i = 0; i < ticketSelectList.size(); i++) {
                            //判断是否有对应的对象
                            if (data.getId() == ticketSelectList.get(i).getParent_id()) {
                                //如果有就删除原有的，重新添加数据，防止重复添加
                                TicketSelectListModel.DataBean model = ticketSelectList.get(i);
                                // The entry moves to the end of the list, so the order follows the
                                // most recent change.
                                model.setNum(data.getNum());
                                ticketSelectList.remove(i);
                                ticketSelectList.add(model);
                                found = true;
                                break;
                            }
                        }

                        // The first add for a member creates its entry with the member's new
                        // count.
                        if (!found) {
                            TicketSelectListModel.DataBean model = new TicketSelectListModel().new DataBean();
                            model.setNum(data.getNum());
                            model.setParent_id(data.getId());
                            ticketSelectList.add(model);
                        }
                        break;
                    case R.id.de:
                        // A tap on de at count zero changes nothing, but the redraw below still
                        // runs.
                        if (data.getNum() > 0) {
                            data.setNum(data.getNum() - 1);
                            // At zero the entry is removed, so ticketSelectList holds only members
                            // whose count is above zero.
                            if (data.getNum() == 0) {
                                data.setSelect(false);
                                for (int i = 0; i < ticketSelectList.size(); i++) {
                                    if (data.getId() == ticketSelectList.get(i).getParent_id()) {
                                        ticketSelectList.remove(i);
                                        break;
                                    }
                                }
                            } else {
                                for (int i = 0; i < ticketSelectList.size(); i++) {
                                    if (data.getId() == ticketSelectList.get(i).getParent_id()) {
                                        TicketSelectListModel.DataBean model = ticketSelectList.get(i);
                                        model.setNum(data.getNum());
                                        ticketSelectList.remove(i);
                                        ticketSelectList.add(model);
                                        break;
                                    }
                                }

                            }
                        }
                        break;
                }
                // Puts the changed bean back at its position and refreshes that row, so its count
                // and select button redraw.
                mAdapter.setData(position, data);

                //更新本班级已选择的数量
                int classNum = 0;
                for (int i = 0; i < item.getList().size(); i++) {
                    classNum = classNum + item.getList().get(i).getNum();
                }
                // Any member with a count above zero marks the class selected. For example, counts
                // 0, 2 and 0 give 2, which shows the selected icon.
                if (classNum > 0) {
                    helper.setBackgroundRes(R.id.select_btn, R.mipmap.lbwx_select_icon);
                } else {
                    helper.setBackgroundRes(R.id.select_btn, R.drawable.lbwx_orange_cir);
                }

                //更新总共选择的张数
                int totalNum = 0;
                for (int i = 0; i < ticketSelectList.size(); i++) {
                    totalNum = totalNum + ticketSelectList.get(i).getNum();
                }
                // mSelectNum must be set before any tap reaches this line, or the call throws.
                mSelectNum.setText("已选择" + totalNum + "张");
            }
        });
    }
}
