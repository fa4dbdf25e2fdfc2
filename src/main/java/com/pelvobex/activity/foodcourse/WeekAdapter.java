/*
 * Feeds a GridView with one cell per day, showing the weekday and the day, and colours the cell
 * whose date matches selDate. The owner sets the days with setList and the selection with
 * setSelDate, and both redraw the grid. A tap on a cell is passed to OperCallBack with that day's
 * weekday text and date.
 */
package com.pelvobex.activity.foodcourse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvobex.R;
import com.pelvobex.common.DateUtils;

import java.util.List;

public class WeekAdapter extends BaseAdapter{
    private Context mContext;
    private List<DateUtils.WeekDay> list;
    private OperCallBack operCallBack;
    /**
     * getView compares this with each day's date to pick the highlighted cell.
     */
    private String selDate = "";

    public WeekAdapter(Context context, List<DateUtils.WeekDay> weekDay, OperCallBack operCallBack) {
        mContext = context;
        list = weekDay;
        this.operCallBack = operCallBack;
    }

    public List<DateUtils.WeekDay> getList() {
        return list;
    }

    public void setList(List<DateUtils.WeekDay> list) {
        this.list = list;
        // The grid redraws at once. The list is held as given, not copied.
        notifyDataSetChanged();
    }

    public void setSelDate(String selDate) {
        this.selDate = selDate;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call, and the recycled view passed in is not used.
        View convertView = View.inflate(mContext, R.layout.week_item, null);
        ViewHolder holder = new ViewHolder(convertView);

        final DateUtils.WeekDay item = list.get(i);

        holder.mWeekTv.setText(item.getWeek());
        holder.mDayTv.setText(item.getDay());
        // The chosen day is shown in blue.
        holder.mDayTv.setTextColor(item.date.equals(selDate) ? 0xFF1E8AE8 : 0xFF333333);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because item is final, the listener reports the day of this cell and not the
                // last one bound.
                operCallBack.onClick(item.getWeek(), item.date);
            }
        });
        return convertView;
    }




    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    class ViewHolder {

        TextView mWeekTv;
        TextView mDayTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



    /**
     * Lets the owner hear about a day click as the weekday text and the date string.
     */
    public interface OperCallBack {
        void onClick(String week, String date);
    }

}
