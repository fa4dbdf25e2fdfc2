/*
 * Loads today's attendance through HomePresenter in two chained requests, and every result,
 * including errors, comes back to onLoadComplete. The student result fills the student summary and
 * flattens each class's students into string rows for the list. It then starts the staff request,
 * whose result only fills the staff summary line. Tapping a row opens the per-student screen with
 * that row's id.
 */
package com.pelvobex.activity.attence;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.AttenceStaffModel;
import com.pelvobex.model.AttenceStudentModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.presenter.HomePresenter;
import com.pelvobex.presenter.ILoadPVListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's attendance: the student summary and the students class by class (getStudentIndex), then
 * the staff summary (getStaffIndex), one request after the other. A student row opens
 * CardBindActivity with "id"; the student summary opens AttenceIndexActivity.
 */
public class RankActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.student_tv)
    TextView mStudentTv;
    @BindView(R.id.staff_tv)
    TextView mStaffTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Kept so the anonymous listeners can use the activity as their Context.
     */
    private Context mContext = this;
    private HomePresenter mPresenter;
    /**
     * One row per student: {id, name, "class · state"}.
     */
    private List<String[]> datas = new ArrayList<>();
    private BaseQuickAdapter<String[], BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("今日考勤");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps datas as its list. Its replaceData clears and refills that same list,
        // so datas.get(position) in the click handler reads the row shown on screen.
        mAdapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.rank_list_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                // item[0], the id, is never displayed; it is only read when a row is clicked.
                helper.setText(R.id.name, item[1]).setText(R.id.des_tv, item[2]);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CardBindActivity.class);
                intent.putExtra("id", datas.get(position)[0]);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new HomePresenter(this);
        // Only the student request starts here. The staff request follows once the student result
        // arrives.
        mPresenter.getStudentIndex();
    }

    @OnClick({R.id.left_botton, R.id.student_tv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.student_tv:
                startActivity(new Intent(mContext, AttenceIndexActivity.class));
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        // An error from either request only shows a toast, so a failed student load never starts
        // the staff request.
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof AttenceStudentModel) {
            AttenceStudentModel.DataBean data = ((AttenceStudentModel) object).getData();
            if (data != null) {
                // Example: 18 arrived out of 20 shows 学生考勤：已到18/20.
                mStudentTv.setText("学生考勤：已到" + data.getArrived() + "/" + data.getTotal());
                List<String[]> rows = new ArrayList<>();
                if (data.getClasses() != null) {
                    for (AttenceStudentModel.DataBean.ClassesBean c : data.getClasses()) {
                        // A class with no list is skipped and adds no rows.
                        if (c.getList() == null)
                            continue;
                        for (AttenceStudentModel.DataBean.ClassesBean.ListBean st : c.getList()) {
                            // Each row is {id, name, class · state}; a late student in a class
                            // named A gives {id, name, "A · 迟到"}. Appending "" turns each value
                            // into text, so a null becomes "null".
                            rows.add(new String[]{st.getId() + "", st.getName() + "", c.getClassName() + " · " + stateName(st.getState())});
                        }
                    }
                }
                // Replaces the rows rather than appending them, so a repeat load never duplicates
                // students.
                mAdapter.replaceData(rows);
            }
            // Called even when data is null, so the staff summary still loads.
            mPresenter.getStaffIndex();
        } else if (object instanceof AttenceStaffModel) {
            AttenceStaffModel.DataBean data = ((AttenceStaffModel) object).getData();
            if (data != null) {
                // Example: total 30, late 2, leave 1 and absent 3 gives 教职工考勤：共30人，迟到2人，请假1人，未到3人.
                mStaffTv.setText("教职工考勤：共" + data.getTotal() + "人，迟到" + data.getLate() + "人，请假"
                        + data.getLeave() + "人，未到" + data.getAbsent() + "人");
            }
        }
    }

    private String stateName(String state) {
        // A null state is switched on as "", because switching on a null String throws. It then
        // matches no case, and null itself is returned.
        switch (state == null ? "" : state) {
            case "normal":
                return "已到";
            case "late":
                return "迟到";
            case "leave":
                return "请假";
            case "absent":
                return "未到";
        }
        // Any state code other than the four above is shown exactly as received.
        return state;
    }

    @Override
    protected void onDestroy() {
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
