/*
 * Shows the attendance home screen for the cached user. onCreate inflates the layout, then
 * ButterKnife fills mCenterText and wires the back button to click, and an AttencePresenter is
 * created with this activity as its listener. Results come back through onLoadComplete as a plain
 * Object, and the branch is chosen by runtime type: an HttpErrorModel shows its message, and an
 * HttpSuccessModel shows its message and closes the screen.
 */
package com.pelvobex.activity.attence;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.CardStudentModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.presenter.AttencePresenter;
import com.pelvobex.presenter.ILoadPVListener;

public class AttenceIndexActivity extends AppCompatActivity implements ILoadPVListener {
    TextView mCenterText;

    private Context mContext = this;
    private AttencePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attence_index);
        // initUI has to run after setContentView, because binding looks up the title and back
        // button in the inflated layout.
        initUI();
        initApi();

    }
    private void initUI() {
        ButterKnife.bind(this);
        //初始化沉浸式
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // The title is the cached user name followed by a fixed suffix; if the cache returns null,
        // string concatenation renders it as the text null rather than throwing.
        mCenterText.setText(CacheUtils.getInstance().loadCache(StaticDataUtils.userName) + "同学考勤");
    }
    private void initApi(){
        mPresenter = new AttencePresenter(this);
    }
    /**
     * Kept package-private so the binding class can call it; only the back button is routed here,
     * so any other id falls through the switch.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;

        }
    }

    @Override
    public void onLoadComplete(Object result) {
        if(result instanceof HttpErrorModel){
            Toast.makeText(
                    mContext,
                    ((HttpErrorModel)result).getMsg(),
                    Toast.LENGTH_SHORT
            ).show();
        }
        else if(result instanceof CardStudentModel){

        }
        else if(result instanceof HttpSuccessModel){
            Toast.makeText(
                    mContext,
                    ((HttpSuccessModel)result).getMsg(),
                    Toast.LENGTH_SHORT
            ).show();
            finish();
        }
    }
}
