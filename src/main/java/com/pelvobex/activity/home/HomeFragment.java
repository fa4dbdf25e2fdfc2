/*
 * Shows the home tab: the school name, a time-of-day greeting, a grid of modules, four headcounts
 * and buttons that open module pages. Each onResume shows a blocking loading dialog and asks
 * HomePresenter for the module index. That reply fills the grid and the four module URLs, then
 * requests the school counts, whose reply fills the number fields. Every reply to onLoadComplete
 * closes the loading dialog; an HttpErrorModel does nothing else, so earlier data stays on screen.
 */
package com.pelvobex.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.DWebViewActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.LanouIndexModel;
import com.pelvobex.model.SchoolCountModel;
import com.pelvobex.presenter.HomePresenter;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.widget.MyGridView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment implements ILoadPVListener {

    /**
     * Set in onAttach. The cast means this fragment can only be attached to a HomeActivity; any
     * other host throws ClassCastException.
     */
    private HomeActivity mActivity;
    private HomePresenter mPresenter;
    private View mView;
    @BindView(R.id.school_name)
    TextView mSchoolName;
    @BindView(R.id.grid_view)
    MyGridView mGridView;
    @BindView(R.id.class_num)
    TextView mClassNum;
    @BindView(R.id.stu_num)
    TextView mStuNum;
    @BindView(R.id.te_num)
    TextView mTeNum;
    @BindView(R.id.p_num)
    TextView mPNum;
    @BindView(R.id.welcome_text)
    TextView mWelcomeText;

    private HomeItemAdapter mAdapter;

    private ZLoadingDialog dialog;

    /**
     * These stay empty until a LanouIndexModel with the matching module arrives, so an early click
     * passes "" as the url.
     */
    String classManageUrl = "";
    String teacherManageUrl = "";
    String studentManageUrl = "";
    String parentManageUrl = "";

    @Override
    public void onAttach(Activity activity) {
        mActivity = (HomeActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must precede initUI, which sets text on the bound views.
        ButterKnife.bind(this, mView);

        // A new presenter is made on each view creation, with this fragment as the listener for
        // its replies.
        mPresenter = new HomePresenter(this);
        initUI();

        return mView;
    }

    private void initUI() {
        mSchoolName.setText(CacheUtils.getInstance().loadCache(StaticDataUtils.schoolName) + "");
        String welcomeText = "";
        // Hours 0 through 11 get the morning greeting; 12 to 23 get the afternoon one.
        if (new Date().getHours() < 12) {
            welcomeText = welcomeText + "上午好，";
        } else {
            welcomeText = welcomeText + "下午好，";
        }
        // Wraps the user name in a blue font tag and renders the whole string through
        // Html.fromHtml, e.g. "上午好，<font color='#337BFB'>name</font>".
        welcomeText = welcomeText + "<font color='#337BFB'>" + CacheUtils.getInstance().loadCache(StaticDataUtils.userName) + "</font>";
        mWelcomeText.setText(Html.fromHtml(welcomeText));

        // Built once per view and reused by every onResume. setCancelable(false) keeps the user
        // from dismissing it.
        dialog = new ZLoadingDialog(mActivity);
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setCancelable(false)
                .setHintText("Loading...");
    }

    private void initApi() {
        mPresenter.getLanouIndexModel();
    }

    @Override
    public void onResume() {
        // Relies on initUI having run in onCreateView, so dialog is set. Each resume reloads the
        // index and, through it, the counts.
        dialog.show();
        initApi();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
             // Restyles the status bar whenever the pager makes this page visible. Any exception
             // is printed and swallowed so the page switch still goes ahead.
             try{
                 //状态栏颜色
                 StatusBarUtil.setColor(mActivity, Color.parseColor("#FFFFFF"), 0);
                 Utils.setAndroidNativeLightStatusBar(mActivity, true);
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
    }

    @OnClick({R.id.school_lv, R.id.class_manage, R.id.parent_manage, R.id.student_manage, R.id.teacher_manage})
    void click(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.school_lv:
                intent = new Intent(mActivity, ChangeSchoolActivity.class);
                startActivity(intent);
                break;
            case R.id.class_manage:
                intent = new Intent(mActivity, DWebViewActivity.class);
                intent.putExtra("url", classManageUrl);
                startActivity(intent);
                break;
            case R.id.teacher_manage:
                intent = new Intent(mActivity, DWebViewActivity.class);
                intent.putExtra("url", teacherManageUrl);
                startActivity(intent);
                break;
            case R.id.student_manage:
                intent = new Intent(mActivity, DWebViewActivity.class);
                intent.putExtra("url", studentManageUrl);
                startActivity(intent);
                break;
            case R.id.parent_manage:
                intent = new Intent(mActivity, DWebViewActivity.class);
                intent.putExtra("url", parentManageUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        // Closed on every reply, including the index reply, so the dialog is already gone while
        // the counts load.
        dialog.cancel();
        if (object instanceof HttpErrorModel) {
            // 请求失败时不做处理
        } else if (object instanceof LanouIndexModel) {
            LanouIndexModel model = (LanouIndexModel) object;
            List<LanouIndexModel.DataBean> dataList = model.getData();
            // Scans every entry; modules other than the four names are ignored. When a module
            // repeats, the last entry's URL wins.
            for (int i = 0; i < model.getData().size(); i++) {
                switch (model.getData().get(i).getModule()) {
                    case "class":
                        classManageUrl = model.getData().get(i).getApp_h5_url();
                        break;
                    case "teachers":
                        teacherManageUrl = model.getData().get(i).getApp_h5_url();
                        break;
                    case "students":
                        studentManageUrl = model.getData().get(i).getApp_h5_url();
                        break;
                    case "parents":
                        parentManageUrl = model.getData().get(i).getApp_h5_url();
                        break;
                }
            }

            // The grid shows the full list, including entries not matched above.
            mAdapter = new HomeItemAdapter(mActivity, dataList);
            mGridView.setAdapter(mAdapter);
            // Counts are requested only after a successful index reply, so they never load on
            // their own.
            mPresenter.getSchoolCount();
        } else if (object instanceof SchoolCountModel) {
            SchoolCountModel schoolCountModel = (SchoolCountModel) object;
            // Appending "" turns each count into text, so setText gets a String rather than a
            // resource id.
            mClassNum.setText(schoolCountModel.getData().getClassNum() + "");
            mTeNum.setText(schoolCountModel.getData().getTeacherNum() + "");
            mStuNum.setText(schoolCountModel.getData().getStudentNum() + "");
            mPNum.setText(schoolCountModel.getData().getParentNum() + "");
        }
    }

}
