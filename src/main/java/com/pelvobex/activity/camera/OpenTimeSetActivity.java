/*
 * Lets the user set, for each loaded row with a week value, whether the camera's video is closed,
 * open all day or open in periods, then saves all rows at once. It loads the rows for the intent's
 * id through OnlinePresenter and shows them with OpenTimeSetAdapter. When the user picks a type in
 * a picker or returns from the period editor, it updates dataBeanList and the adapter row. On
 * submit, dataBeanList is written into a JSON array text and sent; a success result closes the
 * screen and an error only shows its message.
 */
package com.pelvobex.activity.camera;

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

import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.OpenTimeListModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.OnlinePresenter;

import java.util.ArrayList;
import java.util.List;

public class OpenTimeSetActivity extends AppCompatActivity implements ILoadPVListener {

    private Context mContext = this;
    private OnlinePresenter mPresenter;
    /**
     * Camera id from the "id" extra, used for both loading and saving the list.
     */
    private String id = "";
    TextView mCenterText;
    RecyclerView mRecyclerView;

    private OpenTimeSetAdapter mAdapter;
    /**
     * Replaced by the loaded list in onLoadComplete; the adapter is built on that same list, and
     * submit serializes it.
     */
    private List<OpenTimeListModel.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_time_set);
        initUI();
        initApi();
    }

    //初始化控件
    private void initUI() {
        //绑定控件
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        //设置android状态栏字体颜色为黑色
        Utils.setAndroidNativeLightStatusBar(this, true);
        //修改标题
        mCenterText.setText("视频开放时间");
    }

    //初始化网络请求
    private void initApi() {
        id = getIntent().getStringExtra("id");
        mPresenter = new OnlinePresenter(this);
        mPresenter.getTimeList(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    void click(View view) {
        switch (view.getId()) {
            //返回
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                try {
                    // Each row becomes {"week":W,"type":T,"times":J} with W, T and J inserted as
                    // returned and unquoted, so J must already be JSON text, e.g. week 1, type 0,
                    // times "[]" give {"week":1,"type":0,"times":[]}.
                    String timeStr = "[";
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        timeStr += "{" + "\"week\":" + dataBeanList.get(i).getWeek() + ","
                                + "\"type\":" + dataBeanList.get(i).getType() + ","
                                + "\"times\":" + dataBeanList.get(i).getTimes_json() + "},";
                    }
                    // Removes the trailing comma, e.g. "[{a},{b}," becomes "[{a},{b}]". An empty
                    // list gives "[]".
                    timeStr = (dataBeanList.isEmpty() ? timeStr : timeStr.substring(0, timeStr.length() - 1)) + "]";
                    // An exception while building or sending is only printed; the user sees no
                    // message and the screen stays open.
                    mPresenter.setTime(id, timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadComplete(Object o) {
        if (o instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) o).getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (o instanceof OpenTimeListModel) {
            dataBeanList = ((OpenTimeListModel) o).getData();
            // The layout manager, adapter and click handler are created when the list arrives, so
            // rows can be tapped only after a load.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new OpenTimeSetAdapter(R.layout.open_time_list_item, dataBeanList);
            mRecyclerView.setAdapter(mAdapter);
            listItemClick();
        } else if (o instanceof HttpSuccessModel) {
            Toast.makeText(mContext, ((HttpSuccessModel) o).getMsg(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void listItemClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's data at the tapped position, and that
                // position is passed on so the same row can be updated later.
                OpenTimeListModel.DataBean dataBean = (OpenTimeListModel.DataBean) adapter.getData().get(position);
                selectOpenType(dataBean, position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mPresenter.closeHttp();
        super.onDestroy();
    }

    private void selectOpenType(final OpenTimeListModel.DataBean dataBean, final int position) {
        OptionsPickerView optionsPickerView = new OptionsPickerView<>(this);
        final ArrayList<String> openTypeList = new ArrayList<>();
        openTypeList.add("不开放");
        openTypeList.add("整天开放");
        openTypeList.add("分时间段");
        optionsPickerView.setPicker(openTypeList);
        optionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                int type;
                if (openTypeList.get(options1).equals("不开放")) {
                    type = -1;
                } else if (openTypeList.get(options1).equals("整天开放")) {
                    type = 0;
                } else {
                    type = 1;
                    // For periods, the slot editor gets the row and its position. Its answer is
                    // applied in onActivityResult, which sets type 1 only when the editor saves.
                    Intent intent = new Intent(mContext, OpenTimeSoltActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("dataitem", dataBean);
                    startActivityForResult(intent, StaticDataUtils.SOLTTIME);
                    return;
                }
                // Choosing closed (-1) or all day (0) sets the type directly and refreshes the
                // row; the row's times text is kept and is still sent on submit.
                dataBean.setType(type);
                mAdapter.setData(position, dataBean);
            }
        });
        optionsPickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match before the returned row is read.
        if (resultCode == StaticDataUtils.BACKCOMMON && requestCode == StaticDataUtils.SOLTTIME) {
            OpenTimeListModel.DataBean dataBean = (OpenTimeListModel.DataBean) data.getSerializableExtra("dataBean");
            // The position returned by the editor picks the row; selectOpenType sent this position
            // with the request.
            int pos = data.getIntExtra("position", -1);
            dataBean.setType(1);
            // The list entry and the adapter row are both updated, so submit sends type 1 with the
            // new times text and the list shows it.
            dataBeanList.get(pos).setType(1);
            dataBeanList.get(pos).setTimes_json(dataBean.getTimes_json());
            mAdapter.setData(pos, dataBean);
        }
    }
}
