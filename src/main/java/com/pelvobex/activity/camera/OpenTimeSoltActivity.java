/*
 * Edits the opening time slots of one weekday. The item and its list position arrive by intent,
 * and up to three existing slots are shown. For any slot, the user picks a start and then an end
 * time, and the edited item goes back to the caller. Picking runs as a chain of two dialogs that
 * share the timeStr and startTime fields: a slot click clears timeStr, the start dialog appends
 * "HH:mm-", and the end dialog completes the slot only if the end is later. Submit rebuilds the
 * JSON array from the non-empty slot labels, stores it on the item, and finishes with result code
 * BACKCOMMON.
 */
package com.pelvobex.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.OpenTimeListModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenTimeSoltActivity extends AppCompatActivity {


    private Context mContext = this;
    TextView mCenterText;
    TextView mTimeTv1;
    TextView mTimeTv2;
    TextView mTimeTv3;
    /**
     * Slot text built up across the two picker dialogs. It holds e.g. "08:00-" after a start is
     * chosen and is cleared on each slot click or when an end time is rejected.
     */
    private String timeStr="";
    private int position;//选中条目的位置
    private OpenTimeListModel.DataBean dataBean;
    /**
     * Start chosen in the first dialog, kept so the second dialog can compare the end against it.
     */
    private Date startTime;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_time_solt);
        initUI();
    }


    private void initUI() {
        // Must run before any TextView field is used, since those fields stay null until the
        // binding assigns them; setContentView has already run, so the views exist.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // Falls back to -1 when the caller sends no position; the value is returned unchanged in
        // the result.
        position = getIntent().getIntExtra("position", -1);
        // The item must be present, because it is dereferenced immediately below.
        dataBean = (OpenTimeListModel.DataBean) getIntent().getSerializableExtra("dataitem");

        String dayName = "";
        switch (dataBean.getWeek()) {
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

        mCenterText.setText(dayName);

        try {
            JSONArray jsonArray = new JSONArray(dataBean.getTimes_json());//时间段的json数组
            // Only the first three slots get a label; further entries are parsed but not shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject arrayJSONObject = jsonArray.getJSONObject(i);
                switch (i) {
                    case 0:
                        mTimeTv1.setText(arrayJSONObject.get("start_time") + "-" + arrayJSONObject.get("end_time"));
                        break;
                    case 1:
                        mTimeTv2.setText(arrayJSONObject.get("start_time") + "-" + arrayJSONObject.get("end_time"));
                        break;
                    case 2:
                        mTimeTv3.setText(arrayJSONObject.get("start_time") + "-" + arrayJSONObject.get("end_time"));
                        break;
                }
            }
        } catch (Exception e) {
            // A parse failure stops filling labels, leaving those already set as they are.
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reached through the ButterKnife binding for the back button, the three slot rows and the
     * submit button.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.open_time_lv_1:
                // Clearing first keeps leftovers from an earlier or abandoned selection out of the
                // new slot text.
                timeStr="";
                showTimeSelector("开始时间", mTimeTv1);
                break;
            case R.id.open_time_lv_2:
                timeStr="";
                showTimeSelector("开始时间", mTimeTv2);
                break;
            case R.id.open_time_lv_3:
                timeStr="";
                showTimeSelector("开始时间", mTimeTv3);
                break;
            case R.id.submit_btn:
                try {
                    JSONArray jsonArray = new JSONArray();
                    // Labels hold "start-end" as written by initUI or the picker, so splitting
                    // "08:00-12:00" on '-' gives start 08:00 and end 12:00. Empty labels are
                    // skipped, so the array lists only filled slots, in row order.
                    if (!mTimeTv1.getText().equals("")) {
                        String[] time = mTimeTv1.getText().toString().split("-");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("start_time", time[0]);
                        jsonObject.put("end_time", time[1]);
                        jsonArray.put(jsonObject);
                    }
                    if (!mTimeTv2.getText().equals("")) {
                        String[] time = mTimeTv2.getText().toString().split("-");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("start_time", time[0]);
                        jsonObject.put("end_time", time[1]);
                        jsonArray.put(jsonObject);
                    }
                    if (!mTimeTv3.getText().equals("")) {
                        String[] time = mTimeTv3.getText().toString().split("-");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("start_time", time[0]);
                        jsonObject.put("end_time", time[1]);
                        jsonArray.put(jsonObject);
                    }
                    Intent intent = new Intent();
                    // The same item object received in the intent is updated and sent back, and
                    // position tells the caller which list entry to replace.
                    dataBean.setTimes_json(jsonArray.toString());
                    intent.putExtra("position", position);
                    intent.putExtra("dataBean", dataBean);
                    setResult(StaticDataUtils.BACKCOMMON, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * The same method serves both steps, and the title selects which one runs, so the start title
     * here must match the literal compared in the listener.
     */
    private void showTimeSelector(final String title, final TextView textView) {
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        // Cyclic wheels wrap around, e.g. scrolling past 23 returns to 00.
        timePickerView.setCyclic(true);
        timePickerView.setTitle(title);
        timePickerView.setTextSize(4);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Formats as 24-hour hours and minutes, e.g. 14:05.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                if (title.equals("开始时间")) {
                    startTime = date;
                    timeStr = timeStr + simpleDateFormat.format(date) + "-";
                    // Opens the end-time dialog for the same label, carrying the half-built
                    // timeStr forward.
                    showTimeSelector("结束时间", textView);
                } else {
                    // The end must be strictly later than the start. For example, start 09:00 with
                    // end 08:30 or 09:00 is rejected, and the label then keeps its previous text.
                    if (date.compareTo(startTime) == 1) {
                        timeStr = timeStr + simpleDateFormat.format(date);
                        textView.setText(timeStr);
                    } else {
                        timeStr = "";
                        Toast.makeText(mContext, "请选择正确的时间段", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        timePickerView.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
