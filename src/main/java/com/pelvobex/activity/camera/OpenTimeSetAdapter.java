/*
 * Renders one row per weekday of an opening-hours list. The week number becomes a Chinese day
 * label and the type becomes the time text: closed, open all day, or a list of time slots. For the
 * time-slot type, the item's JSON array of start/end pairs is parsed, and each slot is written on
 * its own line of the same TextView.
 */
package com.pelvobex.activity.camera;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.OpenTimeListModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenTimeSetAdapter extends BaseQuickAdapter<OpenTimeListModel.DataBean, BaseViewHolder> {


    public OpenTimeSetAdapter(int layoutResId, List<OpenTimeListModel.DataBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, OpenTimeListModel.DataBean item) {
        // A week outside 0..6 leaves dayName empty, so the day label of a recycled row is
        // overwritten with empty text rather than kept.
        int week = item.getWeek();//0-6 星期日-星期六
        String dayName = "";
        switch (week) {
            case 0:
                dayName = "星期天";
                break;
            case 1:
                dayName = "星期一";
                break;
            case 2:
                dayName = "星期二";
                break;
            case 3:
                dayName = "星期三";
                break;
            case 4:
                dayName = "星期四";
                break;
            case 5:
                dayName = "星期五";
                break;
            case 6:
                dayName = "星期六";
                break;
        }

        int type = item.getType();//-1:不开放 0：全天开放 1：时间段
        String timeStr = "";
        // An unrecognised type makes no setText call on time_tv, so that view keeps whatever it
        // held before.
        switch (type) {
            case -1:
                timeStr = "不开放";
                helper.setText(R.id.time_tv, timeStr);
                break;
            case 0:
                timeStr = "整天开放";
                helper.setText(R.id.time_tv, timeStr);
                break;
            case 1:
                try {
                    JSONArray jsonArray = new JSONArray(item.getTimes_json());//时间段的json数组
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject arrayJSONObject = jsonArray.getJSONObject(i);
                        // Each slot becomes its own line. For example,
                        // [{start_time:"08:00",end_time:"12:00"},{start_time:"14:00",end_time:"18:00"}]
                        // gives "08:00-12:00\n14:00-18:00\n", including a trailing newline.
                        timeStr = timeStr + arrayJSONObject.get("start_time") + "-" + arrayJSONObject.get("end_time") + "\n";
                    }
                    helper.setText(R.id.time_tv, timeStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        helper.setText(R.id.day_name, dayName);
    }
}
