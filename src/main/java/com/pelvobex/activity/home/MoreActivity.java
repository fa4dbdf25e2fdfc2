/*
 * Shows every module returned by HomePresenter.getIndexModel in a grid. onCreate binds the views,
 * builds HomeItemAdapter over datas and sends the single request. onLoadComplete either toasts the
 * server's message or replaces the grid contents. The list is fetched once per creation, not on
 * resume.
 */
package com.pelvobex.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.IndexModel;
import com.pelvobex.model.LanouIndexModel;
import com.pelvobex.presenter.HomePresenter;
import com.pelvobex.presenter.ILoadPVListener;

import java.util.ArrayList;
import java.util.List;

/**
 * All app modules (HomePresenter.getIndexModel) in a grid that routes like the home grid.
 */
public class MoreActivity extends AppCompatActivity implements ILoadPVListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.grid_view)
    GridView mGridView;

    private Context mContext = this;
    private HomePresenter mPresenter;
    /**
     * Holds LanouIndexModel.DataBean while the reply type is IndexModel, so the addAll below
     * compiles only because IndexModel.getData returns a collection of this element type or a
     * subtype.
     */
    private List<LanouIndexModel.DataBean> datas = new ArrayList<>();
    private HomeItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("更多");
        mAdapter = new HomeItemAdapter(mContext, datas);
        mGridView.setAdapter(mAdapter);
        mPresenter = new HomePresenter(this);
        // Sent after the adapter is attached, so a reply can fill datas and redraw at once.
        mPresenter.getIndexModel();
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        // Only the back button is bound to this method, so it can finish without checking the id.
        finish();
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof IndexModel) {
            // Cleared first so a second reply replaces the list instead of appending; a null data
            // field leaves the grid empty.
            datas.clear();
            if (((IndexModel) object).getData() != null)
                datas.addAll(((IndexModel) object).getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.closeHttp();
        super.onDestroy();
    }
}
