/*
 * Shows the posts filed under one label: a header with the label's pictures and name, then a paged
 * list of posts that can be praised, shared, commented on, deleted or downloaded. Each resume asks
 * CirclePresenter for the label info, and when that arrives in onLoadComplete the first page of
 * posts is requested; further pages come from load more. Every response, success or error, lands
 * in onLoadComplete and is told apart by its type. The click handlers therefore first record which
 * post they act on (praisePostion, deletePosition, select_id) and set praiseOrDelete, and the
 * callback reads those back.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.activity.DWebViewActivity;
import com.pelvobex.activity.home.CircleListAdapter;
import com.pelvobex.common.CommonShareUtil;
import com.pelvobex.common.MovieService;
import com.pelvobex.common.Utils;
import com.pelvobex.model.CircleListModel;
import com.pelvobex.model.CirclePraiseModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.HttpSuccessModel;
import com.pelvobex.model.LabelInfoModel;
import com.pelvobex.presenter.CirclePresenter;
import com.pelvobex.presenter.ILoadPVListener;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

public class CircleLabelListActivity extends AppCompatActivity implements ILoadPVListener {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Context mContext = this;
    private CircleListAdapter mAdapter;
    private List<CircleListModel.DataBean> CircleListdatas = new ArrayList<>();
    private CirclePresenter mPresenter;
    /**
     * 1-based page of posts last requested; load more raises it, while pulling down and resuming
     * set it back to 1.
     */
    private int page = 1;
    /**
     * Adapter position of the post whose praise was sent; the CirclePraiseModel reply is written
     * back at this position.
     */
    private int praisePostion;
    /**
     * Adapter position of the post chosen in the bottom menu; it is removed when a delete
     * succeeds.
     */
    private int deletePosition;

    Dialog bottomDialog;
    /**
     * Download url of the post whose menu is open; an empty value hides the download button.
     */
    private String currentMoiveUrl = "";
    private ZLoadingDialog dialog;
    /**
     * Id of the post whose menu is open; the delete button sends it.
     */
    private String select_id = "";
    /**
     * Read from the "label_id" extra and sent with both the label info request and the post list
     * requests.
     */
    private String Label_id = "";
    /**
     * True when the latest request is a praise or a delete; an error then leaves the posts and
     * paging as they are.
     */
    private boolean praiseOrDelete;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_label_list);
        initUI();
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText("校园圈子");
        Label_id = getIntent().getStringExtra("label_id");

        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this,true);


        // Non-cancelable loading dialog, shown on pull down and closed at the start of every
        // onLoadComplete.
        dialog = new ZLoadingDialog(mContext);
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setCancelable(false)
                .setHintText("Loading...");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter starts out with CircleListdatas as its data.
        mAdapter = new CircleListAdapter(R.layout.circle_list_item, CircleListdatas);
        mAdapter.setmActivity(this);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);


        // Order matters: the header and the listeners are attached to mAdapter, which must already
        // exist.
        initHeaderView();
        pullAndDown();
        listItemClick();
    }


    /**
     * Label info is requested first; the post list, from page 1, is only fetched once that info
     * arrives in onLoadComplete.
     */
    private void initApi() {
        page = 1;
        praiseOrDelete = false;
        // A new presenter is created on every resume, with this activity as its listener.
        mPresenter = new CirclePresenter(this);
        mPresenter.labelInfo(Label_id);

    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to this screen reloads label info and then the
        // first page.
        initApi();
        super.onResume();
    }

    private void getGroupList() {
        // Clearing praiseOrDelete sends an error for this list request down the full error path in
        // onLoadComplete.
        praiseOrDelete = false;
        mPresenter.getGroupList(page, Label_id);
    }

    private ImageView labelBg;
    private ImageView labelLogo;
    private TextView labelNameTv;

    private void initHeaderView() {
        // Inflated without a parent; addHeaderView places it above the posts.
        View headerView = getLayoutInflater().inflate(R.layout.circle_label_header_view, null, false);
        labelBg = headerView.findViewById(R.id.label_bg);
        labelLogo = headerView.findViewById(R.id.label_logo);
        labelNameTv = headerView.findViewById(R.id.label_name);

        mAdapter.addHeaderView(headerView);
    }

    /**
     * Added once as a header, not as the adapter's empty view, so it sits below the label header.
     * A later first page with posts hides it.
     */
    private void initEmptyView() {
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.no_data_view, null, false);
            mAdapter.addHeaderView(emptyView);
        }
        emptyView.setVisibility(View.VISIBLE);
    }


    private void listItemClick() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CircleListModel.DataBean dataBean = (CircleListModel.DataBean) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.comment_lv:
                        // The comment button opens the detail screen with is_comment "true"; a
                        // plain item tap below sends "false".
                        Intent intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("group_id", dataBean.getId());
                        intent.putExtra("is_comment", "true");
                        startActivity(intent);
                        break;
                    case R.id.share_lv:
                        // Shares the post's url, using the app name plus "-校园圈" as the title and
                        // the post content as the text.
                        CommonShareUtil.showShare(mContext, dataBean.getShareUrl(), mContext.getString(R.string.app_name) +
                                "-校园圈", dataBean.getContent());
                        break;
                    case R.id.like_lv:
                        // Toggles the praise: "1" when the post is not yet praised, "0" when it
                        // is. For example, getFlag() true sends "0".
                        String flag = "1";
                        if (dataBean.getPraise().getFlag()) {
                            flag = "0";
                        }
                        praisePostion = position;
                        praiseOrDelete = true;
                        mPresenter.groupPraise(flag, dataBean.getId());
                        break;
                    case R.id.more_btn:
                        select_id = dataBean.getId();
                        deletePosition=position;
                        // Only the first resource is checked; type 1 supplies the download url,
                        // anything else (or no resource) hides the download button.
                        if (dataBean.getRes().size() > 0 && dataBean.getRes().get(0).getType() == 1) {
                            currentMoiveUrl = dataBean.getRes().get(0).getRes();
                        } else {
                            currentMoiveUrl = "";
                        }
                        // Opens the bottom menu for this post, using the select_id, deletePosition
                        // and currentMoiveUrl set just above.
                        show();
                        break;
                    case R.id.vedio_view:
                        // Plays the url of the post's first resource.
                        Utils.playVideo(mContext,dataBean.getRes().get(0).getRes());
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final CircleListModel.DataBean dataBean = (CircleListModel.DataBean) adapter.getData().get(position);
                // Synced posts (is_sync not 0) open elsewhere: is_app_h5 1 loads app_h5_url in
                // DWebViewActivity with the sync title, and any other value goes to
                // CommonShareUtil.toXCX with the module. Other posts open the detail screen.
                if (dataBean.getIs_sync() != 0) {
                    if (dataBean.getSync_info().getIs_app_h5() == 1) {
                        Intent intent = new Intent(mContext, DWebViewActivity.class);
                        intent.putExtra("title", dataBean.getSync_info().getTitle());
                        intent.putExtra("url", dataBean.getSync_info().getApp_h5_url());
                        startActivity(intent);
                    } else {
                        CommonShareUtil.toXCX(mContext, dataBean.getSync_info().getModule());
                    }
                } else {
                    Intent intent = new Intent(mContext, CircleDetailActivity.class);
                    intent.putExtra("group_id", dataBean.getId());
                    intent.putExtra("is_comment", "false");
                    startActivity(intent);
                }
            }
        });
    }


    private void pullAndDown() {
        mAdapter.setUpFetchEnable(true);
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Pulling down does nothing while still on page 1. Past it, paging restarts at 1,
                // load more is turned back on and the loading dialog shows until the reply.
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

        //上拉加载
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request is posted to the RecyclerView's queue rather than run inside the
                // load more callback itself.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // CircleListdatas holds only the latest page here, since onLoadComplete
                        // replaces it, so another page is requested only when the last one was
                        // full. For example, 10 posts on page 1 lead to a request for page 2; 7
                        // posts lead to no request.
                        if (CircleListdatas.size() == 10) {
                            page++;
                            getGroupList();
                        }
                    }
                }, 0);

            }
        }, mRecyclerView);
    }


    private TextView downBtn;
    private TextView deleteBtn;
    private TextView cancelBtn;

    private void show() {

        // A fresh dialog is built on each open; its content is stretched to the screen width and
        // pinned to the bottom.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_circle, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);


        downBtn = contentView.findViewById(R.id.down_btn);
        deleteBtn = contentView.findViewById(R.id.delete_btn);
        cancelBtn = contentView.findViewById(R.id.cancel_btn);

        // Hidden when the chosen post has no type 1 first resource.
        downBtn.setVisibility(currentMoiveUrl.equals("") ? View.GONE : View.VISIBLE);

        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        // Listeners are attached only after the buttons of this dialog have been looked up.
        dialogOnClick();
    }

    private void dialogOnClick() {
        downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download runs in MovieService, which receives the url as "Movie_Down_Url".
                Intent intent = new Intent(mContext, MovieService.class);
                intent.putExtra("Movie_Down_Url", currentMoiveUrl);
                startService(intent);
                Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
                bottomDialog.cancel();
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the request so that a failure only shows a toast; the row is removed when
                // the HttpSuccessModel reply arrives.
                praiseOrDelete = true;
                mPresenter.deleteGroup(select_id);
                bottomDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.cancel();
            }
        });
    }

    @OnClick(R.id.left_botton)
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
        }
    }

    @Override
    public void onLoadComplete(Object obj) {
        // Closed first for every response, whichever request it answers.
        dialog.cancel();
        if (obj instanceof HttpErrorModel) {
            HttpErrorModel error = (HttpErrorModel) obj;
            // Code "404", or the error of a praise or delete, only shows the message and leaves the
            // list and paging unchanged; any other error ends load more and, on page 1, clears the
            // list and shows the no-data header.
            if (error.getCode().equals("404") || praiseOrDelete) {
                Toast.makeText(mContext, error.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                if (page == 1) {
                    CircleListdatas.clear();
                    mAdapter.replaceData(CircleListdatas);
                    initEmptyView();
                }
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
            }
        } else if (obj instanceof CircleListModel) {
            // A first page hides the no-data header and turns load more back on, which an earlier
            // last page or error turned off.
            if (page == 1) {
                CircleListdatas.clear();
                mAdapter.replaceData(CircleListdatas);
                mAdapter.setEnableLoadMore(true);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
            // The new page's list replaces CircleListdatas, and each of its posts is appended to
            // the adapter; the load more check then reads this page's size.
            CircleListdatas = ((CircleListModel) obj).getData();
            for (int i = 0; i < CircleListdatas.size(); i++) {
                mAdapter.addData(CircleListdatas.get(i));
            }
            // Fewer than 10 posts marks the last page, so load more is ended and disabled until a
            // first page turns it back on.
            if (CircleListdatas.size() < 10) {
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
            }
            // Ends the pending load more state once the posts have been added.
            mAdapter.loadMoreComplete();
        }
        else if (obj instanceof CirclePraiseModel) {
            // The reply's praise data replaces that post's praise, and setData redraws only that
            // row.
            CircleListModel.DataBean dataBean = mAdapter.getData().get(praisePostion);
            dataBean.setPraise(((CirclePraiseModel) obj).getData());
            mAdapter.setData(praisePostion, dataBean);
        }
        else if (obj instanceof HttpSuccessModel) {
            Toast.makeText(mContext, ((HttpSuccessModel) obj).getMsg(), Toast.LENGTH_SHORT).show();
            // HttpSuccessModel is handled as the delete reply: the toast shows the server's
            // message and the post at deletePosition is removed.
            mAdapter.remove(deletePosition);
        }else if (obj instanceof LabelInfoModel) {
            // Label info fills the header: the large picture goes into the logo, the background
            // picture behind it, and the name into the text. Only then is the first page of posts
            // requested.
            Glide.with(mContext).load(((LabelInfoModel) obj).getData().getMax_pic()).into(labelLogo);
            Glide.with(mContext).load(((LabelInfoModel) obj).getData().getBg_pic()).into(labelBg);
            labelNameTv.setText(((LabelInfoModel) obj).getData().getName());
            getGroupList();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the presenter's http work when the screen is destroyed.
        mPresenter.closeHttp();
    }
}
