/*
 * Lists the address book in groups. initUI attaches an AddressBookAdapter over an empty list to
 * the RecyclerView. initApi then asks AddressBookPresenter for the list. onLoadComplete appends
 * the returned groups, or shows the error message as a toast. left_botton, routed through the
 * ViewBinding to click, finishes the activity.
 */
package com.pelvobex.activity.addressbook;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.Utils;
import com.pelvobex.model.AddressBookListModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.presenter.AddressBookPresenter;
import com.pelvobex.presenter.ILoadPVListener;

import java.util.ArrayList;
import java.util.List;

public class AddressBookListActivity extends AppCompatActivity implements ILoadPVListener {
    private Context mContext = AddressBookListActivity.this;
    TextView mCenterText;
    RecyclerView mRecyclerView;
    private AddressBookPresenter mPresenter;
    private AddressBookAdapter mAdapter;
    private List<AddressBookListModel.DataBean> datas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book_list);
        // initUI must run before initApi so that mAdapter already exists when the presenter
        // reports back.
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(AddressBookListActivity.this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("通讯录");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AddressBookAdapter(R.layout.address_first_item,datas);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initApi() {
        mPresenter = new AddressBookPresenter(this);
        mPresenter.getList();
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof AddressBookListModel) {
            // datas is repointed to the response list, and each group is added to the adapter one
            // by one. A second response would therefore append its groups after the first rather
            // than replace them.
            datas = ((AddressBookListModel) object).getData();
            for (int i = 0; i < datas.size(); i++) {
                mAdapter.addData(datas.get(i));
            }
            // Closes the adapter's load-more state once the groups are added.
            mAdapter.loadMoreComplete();
        }
    }
}
