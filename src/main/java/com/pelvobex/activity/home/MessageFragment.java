/*
 * Shows the message tab: one row per module with its unread count, plus the total count on the
 * home tab bar's badge. The view is built in onCreateView. initApi fetches data through
 * MessagePresenter whenever the fragment resumes or becomes visible, and the presenter answers
 * through onLoadComplete with either a data model or an error model. Tapping a row opens the
 * message list for that module.
 */
package com.pelvobex.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.message.MessageListActivity;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.MessageIndexModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     消息首页
*/
public class MessageFragment extends Fragment implements ILoadPVListener {
    /**
     * These fields are filled by ButterKnife in onCreateView and are null before that call.
     */
    @BindView(R.id.left_botton)
    LinearLayout mLeftButton;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MessageAdapter mAdapter;
    private MessagePresenter mPresenter;
    private View mView;
    private List<MessageIndexModel.DataBean> datas = new ArrayList<>();
    /**
     * The host is cast in onAttach, so this fragment can only be attached to a HomeActivity, and
     * any other host throws ClassCastException.
     */
    private HomeActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        mActivity = (HomeActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, mView);
        initUI();
        return mView;
    }

    private void initUI() {
        mLeftButton.setVisibility(View.GONE);
        mCenterText.setText("消息");
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts with the fragment's datas list, which is empty at this point.
        mAdapter = new MessageAdapter(R.layout.message_index_item, datas);
        mAdapter.setmActivity(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        // The item click listener needs the adapter, so it is attached last.
        listItemClick();
    }

    /**
     * A new presenter and request are made on each call, and the previous presenter is closed.
     * onResume and setUserVisibleHint both call this, so one appearance can issue two requests, of
     * which only the second one's reply is delivered.
     */
    private void initApi() {
        if (mPresenter != null) {
            mPresenter.closeHttp();
        }
        mPresenter = new MessagePresenter(this);
        mPresenter.getMessageIndex();
    }

    @Override
    public void onResume() {
        initApi();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initApi();
            // Each time the tab becomes visible, the status bar is set to white with dark icons.
            // The catch keeps a failure there from leaving this callback, and the error is only
            // printed.
            try {
                StatusBarUtil.setColor(mActivity, Color.parseColor("#FFFFFF"), 0);
                Utils.setAndroidNativeLightStatusBar(mActivity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initEmptyView() {
        //添加一个空视图
        View view = getLayoutInflater().inflate(R.layout.no_data_view, null, false);
        // The empty view is added as a header, not set as an empty view, so the error path removes
        // all headers first to keep just this one.
        mAdapter.addHeaderView(view);

    }


    private void listItemClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's data at the tapped position, and its module
                // and title travel as the "module" and "title" extras.
                MessageIndexModel.DataBean item = (MessageIndexModel.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(mActivity, MessageListActivity.class);
                intent.putExtra("module", item.getModule());
                intent.putExtra("title", item.getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadComplete(Object o) {
        // A "404" error leaves the current list as it is. Any other error empties the list, shows
        // the empty view as the only header and turns off load more.
        if (o instanceof HttpErrorModel) {
            //出错处理
            if (!((HttpErrorModel) o).getCode().equals("404")) {
                // Clearing datas before replaceData hands the adapter an empty list, so the rows
                // disappear.
                datas.clear();
                mAdapter.replaceData(datas);
                mAdapter.removeAllHeaderView();
                initEmptyView();
                // Ending load more and then disabling it stops any further page requests after the
                // error.
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
            }
        } else if (o instanceof MessageIndexModel) {
            datas.clear();
            mAdapter.replaceData(datas);
            mAdapter.removeAllHeaderView();
            // datas now refers to the reply's list, and each of its rows is added to the adapter
            // one at a time below.
            datas = ((MessageIndexModel) o).getData();
            int num = 0;
            // num sums every row's count, so rows with counts 2, 0 and 5 put a badge of 7 on tab
            // index 1.
            for (int i = 0; i < datas.size(); i++) {
                mAdapter.addData(datas.get(i));
                num = num + datas.get(i).getNum();
            }
            //赋值消息数量
            mActivity.mTabbar.setBadgeCount(1, num);
            // Marks the current load as finished and leaves load more in its current enabled
            // state.
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroy() {
        // The call is wrapped because mPresenter is null when no request was made, and any
        // exception is printed rather than passed on.
        try {
            mPresenter.closeHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
