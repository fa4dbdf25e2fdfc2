/*
 * Lets the user edit one camera's live-view settings: it reads an id from the launching intent,
 * asks OnlinePresenter for the current settings, fills the form in onLoadComplete, and sends the
 * edited values back through the same presenter on submit. The presenter reports each outcome
 * through onLoadComplete, which tells a loaded settings result, a save result and an error apart
 * by the result's class. The fields classIdsList, categ and flowPattern hold state the form does
 * not show as entered text. The load, the range chooser's answer and the stream picker set them,
 * and submit reads them.
 */
package com.pelvobex.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.LiveInfoModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.OnlinePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OnlineSettingActivity extends AppCompatActivity implements ILoadPVListener {

    private Context mContext = this;
    /**
     * Camera id from the "id" extra; it goes with both the load and the save request and is passed
     * on to the opening-hours screen.
     */
    private String id = "";
    private OnlinePresenter mPresenter;
    TextView mCenterText;
    EditText mCamName;
    Switch mParentOpenBtn;
    Switch mTeacherOpenBtn;
    Switch mParentSoundBtn;
    Switch mTeacherSoundBtn;
    Switch mLeaderSoundBtn;
    TextView mClassName;
    TextView mLiuModel;

    /**
     * Class ids of the viewing range, kept as strings and turned into a JSON array of integers
     * only on submit.
     */
    private List<String> classIdsList = new ArrayList<>();
    private String classIdsJson = "";
    /**
     * Stream mode sent on save: "2" for the high-definition main stream, "0" for the standard sub
     * stream, or the number loaded from the server until the user picks one.
     */
    private String flowPattern = "";
    /**
     * Range category; set by the load and by the range chooser, and sent back with the save.
     */
    private String categ = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_setting);
        // Views are bound before the request is made, so the form fields are set by the time a
        // result reaches onLoadComplete.
        initUI();
        initApi();
    }

    //初始化控件
    private void initUI() {
        //绑定控件
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF") ,0);
        //设置android状态栏字体颜色为黑色
        Utils.setAndroidNativeLightStatusBar(this, true);
        //修改标题
        mCenterText.setText("摄像头设置");
    }

    //初始化网络请求
    private void initApi() {
        id = getIntent().getStringExtra("id");
        mPresenter = new OnlinePresenter(this);
        //请求直播间信息
        mPresenter.getLiveInfo(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives taps from the five views wired in OnlineSettingActivity_ViewBinding and branches on
     * the tapped view's id.
     */
    void click(View v) {
        switch (v.getId()) {
            //返回
            case R.id.left_botton:
                finish();
                break;
            case R.id.select_class:
                Intent intent = new Intent(mContext, OnlineChooseRangeActivity.class);
                // The current selection and category go to the chooser so it starts from them; its
                // answer comes back in onActivityResult under TOCHOOSERANGE.
                intent.putExtra("classIdList", (Serializable)classIdsList);
                intent.putExtra("categ", categ);
                startActivityForResult(intent, StaticDataUtils.TOCHOOSERANGE);
                break;
            case R.id.liu_model_lv:
                // The chosen label updates the text and sets flowPattern, e.g. index 0 gives "2"
                // and index 1 gives "0".
                OptionsPickerView optionsPickerView = new OptionsPickerView<>(this);
                final ArrayList<String> liuModelList = new ArrayList<>();
                liuModelList.add("高清(主码流)");
                liuModelList.add("标清(子码流)");
                optionsPickerView.setPicker(liuModelList);
                optionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        mLiuModel.setText(liuModelList.get(options1));
                        if(liuModelList.get(options1).equals("高清(主码流)")){
                            flowPattern = "2";
                        }else{
                            flowPattern = "0";
                        }
                    }
                });
                optionsPickerView.show();
                break;
            case R.id.open_time_lv:
                // Opening hours are saved from their own screen, so no result is awaited here.
                Intent intent1 = new Intent(mContext, OpenTimeSetActivity.class);
                intent1.putExtra("id", id);
                startActivity(intent1);
                break;
            case R.id.submit_btn:
                submitData();
                break;
        }
    }

    private void submitData() {
        // trim makes a whitespace-only name count as empty, so it is rejected with a toast and no
        // request is sent.
        String camName = mCamName.getText().toString().trim();
        if(camName.equals("")){
            Toast.makeText(mContext, "请输入摄像头名称", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // Each id string is parsed to an int so the array holds numbers, e.g. ["12","7"] becomes
        // "[12,7]"; an empty list gives "[]".
        for (int i = 0; i < classIdsList.size(); i++) {
            jsonArray.put(Integer.parseInt(classIdsList.get(i)));
        }
        classIdsJson = jsonArray.toString();
        // Each switch is sent as "1" when on and "0" when off, the same values that the load
        // compares with 1.
        String isOpenP = mParentOpenBtn.isChecked() ? "1" : "0";
        String isOpenT = mTeacherOpenBtn.isChecked() ? "1" : "0";
        String isSoundP = mParentSoundBtn.isChecked() ? "1" : "0";
        String isSoundT = mTeacherSoundBtn.isChecked() ? "1" : "0";
        String isSoundD = mLeaderSoundBtn.isChecked() ? "1" : "0";
        mPresenter.setLiveInfo(id, camName, isOpenP, isOpenT,
                isSoundP, isSoundT, isSoundD, classIdsJson, flowPattern, categ);
    }

    @Override
    public void onLoadComplete(Object o) {
        // An error response shows its message, and the form keeps its current values.
        if (o instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) o).getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // LiveInfoModel is tested before HttpSuccessModel, so a loaded settings result fills the
        // form, and only another success result shows its message and closes the screen.
        if (o instanceof LiveInfoModel) {
            mCamName.setText(((LiveInfoModel) o).getData().getName());
            mParentOpenBtn.setChecked(((LiveInfoModel) o).getData().getIs_open_p() == 1);
            mTeacherOpenBtn.setChecked(((LiveInfoModel) o).getData().getIs_open_t() == 1);
            mParentSoundBtn.setChecked(((LiveInfoModel) o).getData().getIs_sound_p() == 1);
            mTeacherSoundBtn.setChecked(((LiveInfoModel) o).getData().getIs_sound_t() == 1);
            mLeaderSoundBtn.setChecked(((LiveInfoModel) o).getData().getIs_sound_d() == 1);
            mClassName.setText(((LiveInfoModel) o).getData().getScopeTxt());
            // Only flow pattern 2 shows the high-definition label; any other value, e.g. 1, shows
            // the standard label.
            mLiuModel.setText(((LiveInfoModel) o).getData().getFlow_pattern() == 2 ? "高清(主码流)" : "标清(子码流)");
            classIdsList = ((LiveInfoModel) o).getData().getClassIds();
            categ = ((LiveInfoModel) o).getData().getCateg();
            // The number is kept as text, e.g. 2 becomes "2", so a submit made without the picker
            // sends the loaded value back.
            flowPattern = ((LiveInfoModel) o).getData().getFlow_pattern() + "";
        } else if (o instanceof HttpSuccessModel) {
            Toast.makeText(mContext, ((HttpSuccessModel) o).getMsg(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.closeHttp();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a BACKPUBLISH answer to the range request is applied; any other result keeps the
        // current range.
        if (resultCode == StaticDataUtils.BACKPUBLISH && requestCode == StaticDataUtils.TOCHOOSERANGE) {
            // The list is refilled in place, so the old ids are dropped before the chosen ones are
            // added.
            classIdsList.clear();
            classIdsList.addAll(data.getStringArrayListExtra("classIdList"));
            categ = data.getStringExtra("categ");
        }
    }

}
