/*
 * Binds one opening-hours row: the week code becomes a weekday label and the type code becomes
 * text saying when the camera view is open. Both codes are compared as strings.
 */
package com.pelvobex.activity.camera;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.OnlineListModel;

import java.util.List;

public class OpenTimeAdapter extends BaseQuickAdapter<OnlineListModel.DataBean.ListBean.TimeListBean, BaseViewHolder> {
    public OpenTimeAdapter(int layoutResId, List<OnlineListModel.DataBean.ListBean.TimeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineListModel.DataBean.ListBean.TimeListBean item) {
        // "0" is Sunday and "1" to "6" are Monday to Saturday; any other code is shown as its raw
        // text.
        switch (item.getWeek()) {
            case "1":
                helper.setText(R.id.open_time, "星期一");
                break;
            case "2":
                helper.setText(R.id.open_time, "星期二");
                break;
            case "3":
                helper.setText(R.id.open_time, "星期三");
                break;
            case "4":
                helper.setText(R.id.open_time, "星期四");
                break;
            case "5":
                helper.setText(R.id.open_time, "星期五");
                break;
            case "6":
                helper.setText(R.id.open_time, "星期六");
                break;
            case "0":
                helper.setText(R.id.open_time, "星期日");
                break;
            default:
                helper.setText(R.id.open_time, item.getWeek());
                break;
        }
        // Type "0" means open all day, "-1" means closed and "1" lists the periods; any other type
        // leaves the detail text as it was, which on a recycled row is an earlier row's text.
        switch (item.getType()) {
            case "0":
                helper.setText(R.id.open_time_detail, "全天开放");
                break;
            case "-1":
                helper.setText(R.id.open_time_detail, "不开放");
                break;
            case "1":
                String time = "";
                // Periods are written one "start-end" per line with no newline after the last,
                // e.g. two periods give "s1-e1\ns2-e2"; an empty list gives empty text.
                for (int i = 0; i < item.getTimes().size(); i++) {
                    if(i == item.getTimes().size() - 1){
                        time += item.getTimes().get(i).getStart_time() + "-" + item.getTimes().get(i).getEnd_time();
                    }else{
                        time += item.getTimes().get(i).getStart_time() + "-" + item.getTimes().get(i).getEnd_time() + "\n";
                    }
                }
                helper.setText(R.id.open_time_detail, time);
                break;
        }
    }
}
