/*
 * Shows a week of meal plans, with a row of days in a GridView and the selected day's meals in a
 * RecyclerView. initApi builds the day list for the week offset curWeek, asks FoodClassPresenter
 * for that week's data and hands the days to WeekAdapter. The reply comes back to onLoadComplete,
 * which parses it into weekFood with one entry per day, and showDay then shows the entry at
 * curDay. The previous and next buttons move curWeek by one and reload, while a day click from
 * WeekAdapter only changes curDay.
 */
package com.pelvobex.activity.foodcourse;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.DateUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.FoodCourseListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.presenter.FoodClassPresenter;
import com.pelvobex.presenter.ILoadPVListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodActivity extends AppCompatActivity implements ILoadPVListener, WeekAdapter.OperCallBack {
    TextView mCenterText;
    GridView mWeekView;
    RecyclerView mInfoRecyclerView;

    private Context mContext = this;
    private WeekAdapter mWeekAdapter;
    private FoodAdapter mAdapter;
    private List<DateUtils.WeekDay> weekDay =  new ArrayList();
    private List<FoodCourseListModel.FoodData> datas = new ArrayList();
    /**
     * Week offset passed to DateUtils. It is 0 at start and moves down or up by one per button
     * press.
     */
    private int curWeek = 0;
    /** The week's days as read from the reply, and the index (0 = Monday) of the day shown; today at first. */
    private List<FoodCourseListModel.FoodData> weekFood = new ArrayList();
    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Monday gives (2+5)%7 = 0 and Sunday
     * gives (1+5)%7 = 6. The value is kept when the week changes, so the same weekday is shown in
     * the new week.
     */
    private int curDay = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    private FoodClassPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);

        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"),0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("营养餐谱");

        // The adapter starts with the empty list. The real days arrive through setList after each
        // load.
        mWeekAdapter = new WeekAdapter(mContext,weekDay,this);
        mWeekView.setAdapter(mWeekAdapter);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mInfoRecyclerView.setLayoutManager(llm);
        mAdapter = new FoodAdapter(R.layout.food_list_item,datas);
        mAdapter.openLoadAnimation();
        mInfoRecyclerView.setAdapter(mAdapter);
    }

    private void initApi() {
        // A new presenter is created on every load, including each week change.
        mPresenter = new FoodClassPresenter(this);

        // Week offset curWeek. The date sent with the request comes from the same offset as the day
        // list.
        String date = DateUtils.getWeekDay(curWeek).toString();
        // weekDay is replaced by a new list here, which is why initWeekData must hand it to the
        // adapter again.
        weekDay = DateUtils.getWeekDayData(curWeek);
        mPresenter.getFoodList(date);

        initWeekData();
    }


    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.l_btn:
                curWeek--;
                initApi();
                break;
            case R.id.n_btn:
                curWeek++;
                initApi();
                break;
        }
    }


    @Override
    public void onLoadComplete(Object object) {
        // On an error reply only a message is shown. The list and the selection keep their earlier
        // state.
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(),Toast.LENGTH_SHORT).show();
        } else if (object instanceof JSONObject) {
            try {
                // The reply's "data" object is keyed by each day's date string.
                JSONObject days = ((JSONObject) object).getJSONObject("data");
                // Cleared first so entries from the previous week never mix with this one.
                weekFood.clear();
                for (int i=0; i<weekDay.size(); i++){

                    FoodCourseListModel.FoodData data = new FoodCourseListModel().new FoodData();
                    // A date key missing from the reply throws and ends the loop. Days already
                    // read stay in weekFood, and the user is told the reply could not be read.
                    JSONObject dayJson = days.getJSONObject(weekDay.get(i).date);
                    data.setId(dayJson.getInt("id"));

                    List<FoodCourseListModel.FoodData.LabelListBean> list = new ArrayList<>();
                    // The label array is fetched again on every pass. An empty array leaves the
                    // day with no labels.
                    for (int j=0; j<dayJson.getJSONArray("labelList").length(); j++){
                        FoodCourseListModel.FoodData.LabelListBean label =
                                new FoodCourseListModel().new FoodData().new LabelListBean();

                        JSONObject labelJson = (JSONObject) dayJson.getJSONArray("labelList").get(j);
                        label.setId(labelJson.getInt("id"));
                        label.setContent(labelJson.getString("content"));
                        label.setName(labelJson.getString("name"));
                        label.setPic(labelJson.getString("pic"));

                        list.add(label);
                    }

                    data.setLabelList(list);
                    weekFood.add(data);

                }
                mAdapter.loadMoreComplete();

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(mContext, HttpErrorModel.createError().getMsg(), Toast.LENGTH_SHORT).show();
            }
            // This runs after a parse failure too. Days that never reached weekFood then show an
            // empty list.
            showDay();
        }
    }

    @Override
    public void onClick(String week, String date) {
        // A date not in the list leaves curDay unchanged. The loop continues after a match, so a
        // repeated date picks its last position.
        for (int i = 0; i < weekDay.size(); i++) {
            if (weekDay.get(i).date.equals(date)) {
                curDay = i;
            }
        }
        showDay();
    }

    /** Lists the chosen day's meals and marks the day in the week row. */
    private void showDay() {
        // Requires weekDay to hold an entry at curDay.
        mWeekAdapter.setSelDate(weekDay.get(curDay).date);
        // Shows a one-item view of weekFood, for example the third day when curDay is 2. If fewer
        // days were parsed than curDay needs, the list is emptied.
        mAdapter.replaceData(curDay < weekFood.size() ? weekFood.subList(curDay, curDay + 1) : new ArrayList<FoodCourseListModel.FoodData>());
    }

    private void initWeekData() {
        mWeekAdapter.setList(weekDay);
    }
}
