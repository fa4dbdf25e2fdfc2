/*
 * Shows the campus circle feed: a header with today's date, a publish button and a label grid,
 * followed by paged posts. Loading starts with getSysLabelList. The first page of posts is
 * requested only once the labels arrive, so posts always follow labels. Every response returns
 * through onLoadComplete, which branches on the result type and on praiseOrDelete to tell feed
 * loads apart from praise or delete outcomes. Paging state lives in page and CircleListdatas: a
 * pull at the top resets to page 1 and load-more advances it. Taps on a post open its detail,
 * share, play, praise, or a bottom sheet for download and delete.
 */
package com.pelvobex.activity.circle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.DWebViewActivity;
import com.pelvobex.activity.home.CircleListAdapter;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.CommonShareUtil;
import com.pelvobex.common.MovieService;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.CircleListModel;
import com.pelvobex.model.CirclePraiseModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.LabelListModel;
import com.pelvobex.presenter.CirclePresenter;
import com.pelvobex.presenter.ILoadPVListener;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends AppCompatActivity implements ILoadPVListener, CircleLabelAdapter.OperCallBack {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.center_text)
    TextView mCenterText;
    private Context mContext = this;
    private CircleListAdapter mAdapter;
    /**
     * Starts as the adapter's backing list. From the first feed response on it is replaced by the
     * latest page received, and load-more checks that page for a full 10 posts.
     */
    private List<CircleListModel.DataBean> CircleListdatas = new ArrayList<>();

    private CirclePresenter mPresenter;
    private List<LabelListModel.DataBean> labelListDatas = new ArrayList<>();
    /**
     * 1-based page number sent with each feed request.
     */
    private int page = 1;
    private ZLoadingDialog dialog;
    /**
     * Id and data index of the post whose menu was opened, used by the delete request and by the
     * removal after it succeeds.
     */
    private String select_id = "";
    private int deletePosition;
    Dialog bottomDialog;
    private GridView mLabelGridView;
    private CircleLabelAdapter mCircleLabelAdapter;
    /**
     * Video address of the post whose menu is open, or empty when its first resource is not type
     * 1. Empty hides the download button.
     */
    private String currentMoiveUrl = "";
    private TextView downBtn,deleteBtn,cancelBtn ;
    /**
     * Data index of the post whose praise was toggled, read back when the CirclePraiseModel
     * arrives.
     */
    private int praisePostion;
    /**
     * True when the latest request is a praise or a delete; an error then leaves the posts and
     * paging as they are.
     */
    private boolean praiseOrDelete;
    /**
     * Stays null until a first-page error builds the no-data header.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_circle);
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText("校园圈子");
        // Loading dialog shown on a pull refresh and cancelled by every response.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setCancelable(false)
                .setHintText("Loading...");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CircleListAdapter(R.layout.circle_list_item, CircleListdatas);
        mAdapter.setmActivity(this);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
        initHeaderView();
        pullAndDown();
        listItemClick();
    }

    private void initApi() {
        // Resets to page 1 and marks the next request as a feed load before starting again from
        // the labels.
        page = 1;
        praiseOrDelete = false;
        mPresenter = new CirclePresenter(this);
        mPresenter.getSysLabelList();
    }

    @Override
    public void onResume() {
        // Appending "" turns a null cache value into "null", so equals cannot fail. When a publish
        // has set the flag to "true", it is reset first and the whole feed reloads once.
        if((CacheUtils.getInstance().loadCache(StaticDataUtils.isPublishCircle) + "").equals("true")){
            CacheUtils.getInstance().saveCache(StaticDataUtils.isPublishCircle, "false");
            initApi();
        }
        super.onResume();
    }

    private void getGroupList() {
        // Clears the flag so an error is handled as a feed error, not a praise or delete failure.
        praiseOrDelete = false;
        mPresenter.getGroupList(page, "");
    }

    private void initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.circle_header_view, null, false);
        TextView nowTime = headerView.findViewById(R.id.now_time);
        nowTime.setText(Utils.todayText());
        Button toPublish = headerView.findViewById(R.id.to_publish_btn);
        mLabelGridView = headerView.findViewById(R.id.label_grid_view);
        toPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PublishActivity.class);
                startActivity(intent);
            }
        });
        // The header sits above the posts and is rebuilt by initEmptyView after all headers are
        // removed.
        mAdapter.addHeaderView(headerView);
    }

    /**
     * Rebuilds the header after all headers are removed, reattaches the existing label adapter to
     * the new grid, and adds the no-data view as a second header so it shows with zero posts. A
     * later first page with posts hides it.
     */
    private void initEmptyView() {
        initHeaderView();
        mLabelGridView.setAdapter(mCircleLabelAdapter);
        emptyView = getLayoutInflater().inflate(R.layout.no_data_view, null, false);
        mAdapter.addHeaderView(emptyView);
    }


    private void listItemClick() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CircleListModel.DataBean dataBean = (CircleListModel.DataBean) adapter.getData().get(position);
                Intent intent;
                switch (view.getId()) {
                    case R.id.like_lv:
                        // The flag sent is the opposite of the current state: "0" when already
                        // praised (undo) and "1" otherwise.
                        String flag = dataBean.getPraise().getFlag() ? "0" : "1";
                        praisePostion = position;
                        praiseOrDelete = true;
                        mPresenter.groupPraise(flag, dataBean.getId());
                        break;
                    case R.id.more_btn:
                        select_id = dataBean.getId();
                        deletePosition = position;
                        // Only a first resource of type 1 counts as a video, and its res field is
                        // the address to download.
                        if(dataBean.getRes().size() > 0 && dataBean.getRes().get(0).getType() == 1){
                            currentMoiveUrl = dataBean.getRes().get(0).getRes();
                        }else{
                            currentMoiveUrl = "";
                        }
                        show();
                        break;
                    case R.id.share_lv:
                        CommonShareUtil.showShare(mContext,dataBean.getShareUrl(),mContext.getString(R.string.app_name)+"-"+"校园圈",dataBean.getContent());
                        break;
                    case R.id.vedio_view:
                        // Plays the post's first resource; this child view belongs to video posts.
                        Utils.playVideo(mContext,dataBean.getRes().get(0).getRes());
                        break;
                    case R.id.comment_lv:
                        intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("group_id", dataBean.getId());
                        intent.putExtra("is_comment", "true");
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CircleListModel.DataBean dataBean = (CircleListModel.DataBean) adapter.getData().get(position);
                Intent intent;
                // A post with a nonzero is_sync opens its web page when is_app_h5 is 1, or else
                // passes its module to CommonShareUtil.toXCX. Other posts open the detail screen
                // without jumping to comments.
                if (dataBean.getIs_sync() != 0) {
                    if(dataBean.getSync_info().getIs_app_h5() == 1){
                        intent = new Intent(mContext, DWebViewActivity.class);
                        intent.putExtra("title",dataBean.getSync_info().getTitle());
                        intent.putExtra("url",dataBean.getSync_info().getApp_h5_url());
                        startActivity(intent);
                    }else{
                        CommonShareUtil.toXCX(mContext,dataBean.getSync_info().getModule());
                    }
                } else {
                    intent = new Intent(mContext, CircleDetailActivity.class);
                    intent.putExtra("group_id", dataBean.getId());
                    intent.putExtra("is_comment", "false");
                    startActivity(intent);
                }
            }
        });
    }


    private void pullAndDown() {
        // Up-fetch fires near the top of the list but reloads only when page > 1. After reaching
        // page 3, it resets page to 1, turns load-more back on and shows the loading dialog; on
        // page 1 it does nothing.
        mAdapter.setUpFetchEnable(true);
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                if (page > 1) {
                    page = 1;
                    getGroupList();
                    try {
                        mAdapter.setEnableLoadMore(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.show();
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting with zero delay moves the check and the request to a later turn of the
                // main thread, outside the adapter's load-more callback.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CircleListdatas.size() == 10) {
                            ++page;
                            getGroupList();
                        }
                    }
                }, 0);

            }
        }, mRecyclerView);
    }

    private void show() {
        // A new dialog is built each time the menu opens, and the three button fields then point
        // at its views.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_circle, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the sheet to the full screen width.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        downBtn = contentView.findViewById(R.id.down_btn);
        deleteBtn = contentView.findViewById(R.id.delete_btn);
        cancelBtn = contentView.findViewById(R.id.cancel_btn);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        downBtn.setVisibility(currentMoiveUrl.equals("") ? View.GONE : View.VISIBLE);
        dialogOnClick();
    }

    private void dialogOnClick() {
        downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MovieService receives the address under "Movie_Down_Url".
                Intent intent = new Intent(mContext, MovieService.class);
                intent.putExtra("Movie_Down_Url",currentMoiveUrl);
                startService(intent);
                Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
                bottomDialog.cancel();
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request so an error only shows a toast. A success arrives as
                // HttpSuccessModel and removes the post.
                praiseOrDelete = true;
                mPresenter.deleteGroup(select_id);
                bottomDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
    }


    @OnClick({R.id.left_botton})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadComplete(Object object) {
        // Every response ends any visible loading dialog, whichever request it answers.
        dialog.cancel();
        if (object instanceof HttpErrorModel) {
            HttpErrorModel httpErrorModel = (HttpErrorModel) object;
            // A failed praise or delete only shows its message. Code "404" stops paging but keeps
            // the posts already shown.
            if (praiseOrDelete) {
                Toast.makeText(mContext, httpErrorModel.getMsg(), Toast.LENGTH_SHORT).show();
            } else if (httpErrorModel.getCode().equals("404")) {
                Toast.makeText(mContext, httpErrorModel.getMsg(), Toast.LENGTH_SHORT).show();
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
            } else {
                // Only a first-page failure empties the feed and shows the no-data header; a
                // failure on a later page keeps the posts and just stops paging.
                if (page == 1) {
                    CircleListdatas.clear();
                    mAdapter.replaceData(CircleListdatas);
                    mAdapter.removeAllHeaderView();
                    initEmptyView();
                }
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
            }
        } else {
            if (object instanceof CircleListModel) {
                // A first page hides the no-data header and turns load-more back on, which an
                // earlier last page or error turned off.
                if (page == 1) {
                    CircleListdatas.clear();
                    mAdapter.replaceData(CircleListdatas);
                    mAdapter.setEnableLoadMore(true);
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
                // From here on CircleListdatas holds just this page; the posts are appended one by
                // one to the adapter's own list.
                CircleListdatas = ((CircleListModel) object).getData();
                for (int i = 0; i < CircleListdatas.size(); i++) {
                    mAdapter.addData(CircleListdatas.get(i));
                }
                // Fewer than 10 posts marks the last page. With 7, load-more ends and is disabled;
                // with 10 it stays on and the next scroll asks for page + 1.
                if (CircleListdatas.size() < 10) {
                    mAdapter.loadMoreEnd();
                    mAdapter.setEnableLoadMore(false);
                }
                // Returns the load-more footer to idle after each page.
                mAdapter.loadMoreComplete();
            }else if(object instanceof  CirclePraiseModel){
                // Replaces the praise data of the post at praisePostion with the server's reply
                // and redraws that row.
                CircleListModel.DataBean dataBean = mAdapter.getData().get(praisePostion);
                dataBean.setPraise(((CirclePraiseModel) object).getData());
                mAdapter.setData(praisePostion,dataBean);
            } else if (object instanceof LabelListModel) {
                labelListDatas = ((LabelListModel) object).getData();
                // The label adapter calls back onClick on this activity when a label is tapped.
                mCircleLabelAdapter =new CircleLabelAdapter(mContext, labelListDatas, this);
                mLabelGridView.setAdapter(mCircleLabelAdapter);
                // The first page of posts is requested only after the labels are in place.
                getGroupList();
            } else if (object instanceof HttpSuccessModel) {
                Toast.makeText(mContext, ((HttpSuccessModel) object).getMsg(), Toast.LENGTH_SHORT).show();
                // Removes the post chosen from the menu, by its data index.
                mAdapter.remove(deletePosition);
            }
        }
    }

    @Override
    public void onClick(String labelId, String label_name) {
        Intent intent = new Intent(mContext, CircleLabelListActivity.class);
        intent.putExtra("label_id", labelId);
        intent.putExtra("name", label_name);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mPresenter.closeHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
