/*
 * Shows a paged, searchable list of cameras and plays the chosen camera's live stream on an
 * embedded surface through the EZOpenSDK player. On each resume the presenter is asked for a token
 * and then the list. Every reply comes back through onLoadComplete, which acts on the model type
 * of the reply. Tapping a row requests that camera's source config, whose reply sets the stream
 * parameters and starts the player on a worker thread. Player messages reach handleMessage, which
 * marks playback as running, starts the once-a-second timer and reports the start; stopPlay and
 * errormsg tear playback down through stopRealPlay.
 */
package com.pelvobex.activity.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.LebaoweixiaoApplication;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.common.Utils;
import com.pelvobex.model.CheckLogModel;
import com.pelvobex.model.CheckOnlineModel;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.LiveLogModel;
import com.pelvobex.model.OnlineListModel;
import com.pelvobex.model.SourceConfModel;
import com.pelvobex.model.YsTokenModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.OnlinePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as its own presenter listener, surface callback and player-message handler. mHandler
 * wraps this instance, so messages from the player are handled by handleMessage on the thread that
 * built the handler in onCreate.
 */
public class OnlineActivity extends AppCompatActivity implements ILoadPVListener, SurfaceHolder.Callback, Handler.Callback{
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.center_text) TextView mCenterText;
    @BindView(R.id.school_name) TextView mSchoolName;
    @BindView(R.id.refreshLayout) RefreshLayout refreshLayout;
    @BindView(R.id.back_video) ImageView mBackVideo;
    @BindView(R.id.video_controll) ImageView mVideoControll;
    @BindView(R.id.screen_change) ImageView mScreenChange;
    @BindView(R.id.top_title) RelativeLayout mTopTitle;
    @BindView(R.id.play_rl) RelativeLayout mPlayRl;
    @BindView(R.id.search_et) EditText mSearchEt;
    @BindView(R.id.online_num) TextView mOnlineNum;
    @BindView(R.id.online_bg) ImageView mOnlineBg;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.progress_text) TextView mProgressText;
    @BindView(R.id.error_tv) TextView mErrorTv;
    @BindView(R.id.realplay_sv) SurfaceView mRealPlaySv;
    /**
     * Shared by both bottom sheets: each call to showPlayTime or showDetail builds a new dialog
     * and replaces this reference.
     */
    Dialog bottomDialog;
    /**
     * Assigned only inside showPlayTime from the inflated sheet, so the open-time click calls
     * showPlayTime before it attaches a layout manager and adapter here.
     */
    RecyclerView mOpenTime;
    private OnlineAdapter mAdapter;
    private OpenTimeAdapter openTimeAdapter;
    private OnlinePresenter mPresenter;
    private Context mContext = OnlineActivity.this;
    private ZLoadingDialog dialog;
    private SurfaceHolder mRealPlaySh = null;
    private EZPlayer mEZPlayer = null;
    /**
     * Stream parameters that the SourceConfModel reply fills in before startRealPlay reads them;
     * flowPattern is also what setVideoLevel receives.
     */
    private String deviceSerial = "";
    private int channelNo = 0,flowPattern = 1,isSound = 0;
    /**
     * Filled by the LiveLogModel reply and passed back to playEnd when a stream stops with
     * reporting.
     */
    private String logId = "";
    private Handler mHandler = null;
    /**
     * Starts as the adapter's initial list. Each list reply reassigns it to the rows of the page
     * that just arrived, and those rows are then appended to the adapter one by one.
     */
    private List<OnlineListModel.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * Every row loaded so far across pages, in the order it was appended to the adapter. The
     * online-check chain walks it by index, so an index here matches an adapter position.
     */
    private List<OnlineListModel.DataBean.ListBean> totalDatas = new ArrayList<>();
    /**
     * page is the page number the next getList call asks for. lastPostition is the adapter
     * position of the row marked as playing, with -1 meaning none.
     */
    private int page = 1,lastPostition = -1;
    /**
     * currentId is the id of the selected camera, used by getSourceConf, playStart and checkLogin.
     * keyword is the trimmed search text sent with each list request.
     */
    private String currentId = "",keyword = "";
    /**
     * Per-second rate samples gathered while playing. They are sent to checkLogin and averaged
     * when checkTime reaches zero, then replaced with an empty array.
     */
    private JSONArray rateList = new JSONArray();
    private CustomTouchListener mRealPlayTouchListener = null;
    /**
     * mPlayScale is the last scale applied to the display region, starting at 1.0. mZoomScale
     * stays 0 while no zoom gesture is being tracked.
     */
    private float mPlayScale = 1.0f,mZoomScale = 0.0f;
    // 2 = stopped, 3 = playing
    public int mStatus = 2;
    /**
     * Set only in onConfigurationChanged, so it follows the actual orientation rather than the one
     * that was requested.
     */
    private boolean isFullscreen = false;
    /**
     * currentTime is the number of viewing seconds left, taken from the source config's timelong.
     * checkTime is the number of seconds until the next checkLogin round.
     */
    private int currentTime = 60,checkTime = 0;
    /**
     * The player's cumulative stream-flow value at the previous tick, so each tick can measure
     * only the new flow.
     */
    private long lastYsFlow = 0;
    /**
     * Threshold from the source config: the average of the samples in one check interval must not
     * exceed it, or playback stops.
     */
    private int flowRate = 0;
    /**
     * Index in totalDatas of the row whose CheckOnlineModel reply is expected next.
     */
    private int currentCheckOnlinePos = 0;
    /**
     * True while an online-check chain is in progress, so a later page does not start a second
     * chain.
     */
    private boolean isGetOnlineState = false;
    private Timer timer = null;
    /**
     * This task is never handed to a Timer itself. handleMessage schedules a fresh wrapper
     * TimerTask whose run calls this one, so this single instance serves every timer.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The timer task runs on a timer thread and only posts this block to the UI
                    // thread, which alone changes the counters. A tick counts only while a stream
                    // plays, and lowers both by one. The rate is the stream-flow delta since the
                    // previous tick divided by 128. For example, a delta of 25600 gives a sample
                    // of 200.
                    if (mStatus != 3){
                        return;
                    }
                    currentTime--;
                    checkTime--;
                    long flow = mEZPlayer.getStreamFlow() - lastYsFlow;
                    lastYsFlow = mEZPlayer.getStreamFlow();
                    int currentRate = (int)(flow/128);
                    rateList.put(currentRate);
                    // Averaging example: samples 100, 200 and 300 sum to 600 and give avg 200 by
                    // integer division. Playback then stops only if flowRate is below 200.
                    if (checkTime == 0){
                        // The interval is reloaded before the check is sent, so the countdown
                        // restarts at once and the next check comes one full interval later.
                        checkTime = Integer.parseInt("" + CacheUtils.getInstance().loadCache(StaticDataUtils.checkLoginTimes));
                        mPresenter.checkLogin(rateList.toString(),currentId);
                        int rates = 0;
                        try {
                            for (int i=0;i<rateList.length();i++){
                                rates += rateList.getInt(i);
                            }
                            int avg = rates/rateList.length();
                            // Samples are cleared only after they have been sent and averaged, so
                            // each check covers exactly one interval.
                            rateList = new JSONArray();
                            if (avg > flowRate){
                                errormsg("当前设备参数不正确",1);//wrong parameters
                                stopPlay();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    // When the viewing time runs out, the message is shown both on the player and
                    // as a toast. Fullscreen is dropped to portrait before the stream stops, so
                    // the list comes back into view.
                    if (currentTime==0){
                        errormsg("休息一下稍后再看吧",1);//have a rest and try again
                        Toast.makeText(mContext, "休息一下稍后再看吧", Toast.LENGTH_SHORT).show();
                        if (isFullscreen){
                            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                            }
                        }
                        stopPlay();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        initUI();
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so the token and the list from page 1 are fetched again
        // each time the screen returns. The loading dialog stays up until a list or error reply
        // cancels it.
        initApi();
        super.onResume();
    }

    /**
     * Runs once from onCreate. It binds the views, builds the list adapter and its click and
     * refresh listeners, the loading dialog, the search key handler, the player handler and the
     * surface touch listener.
     */
    private void initUI(){
        ButterKnife.bind(this);
        mCenterText.setText("在线视频");
        mSchoolName.setText(""+CacheUtils.getInstance().loadCache(StaticDataUtils.schoolName));
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new OnlineAdapter(R.layout.online_item,datas);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        listItemClick();
        pullAndDown();
        // The cached check interval is read as an object, turned into a string and parsed. The
        // same read recurs in the tick and in handleMessage wherever the interval restarts.
        checkTime = Integer.parseInt("" + CacheUtils.getInstance().loadCache(StaticDataUtils.checkLoginTimes));
        dialog = new ZLoadingDialog(this);
        // Not cancelable, so the dialog stays until a list reply or an error reply calls cancel in
        // onLoadComplete.
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setCancelable(false)
                .setHintText("Loading...");
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if( i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN ){
                    keyword = mSearchEt.getText().toString().trim();
                    // Enter (its key-down only) restarts from page 1 with the trimmed keyword.
                    // Returning false lets the key event continue.
                    page = 1;
                    getList();
                    Utils.closeInputPad(OnlineActivity.this);
                }
                return false;
            }
        });
        // Created here, on the UI thread, so the player's messages are delivered to handleMessage
        // on that thread.
        mHandler = new Handler(this);
        //支持拖动和缩放，缩放是对png的无损缩放,拖动时为了界面流畅性可考虑对控件进行透明度处理
        mRealPlayTouchListener = new CustomTouchListener() {
            @Override
            public boolean canZoom(float scale) {
                // 未发绘制
                if(mStatus != 3){
                    return false;
                }
                return true;
            }
            @Override
            public void onZoom(float scale) {
                if (mEZPlayer != null) {
                    startZoom(scale);
                }
            }
            @Override
            public boolean canDrag(int orientation) {
                return true;
            }
            @Override
            public void onDrag(int direction, float xDistance, float yDistance) {
                if (mEZPlayer != null) {
                    startDrag(direction, xDistance, yDistance);
                }
            }
            @Override
            public void onDoubleClick(View view, MotionEvent e) {
            }
            @Override
            public void onEnd(int orientation) {
                if (mEZPlayer != null) {
                    stopDrag(false);
                }
                if (mEZPlayer != null) {
                    stopZoom();
                }
            }
            @Override
            public void onSingleClick() {
            }
            //实际缩放生效过程
            @Override
            public void onZoomChange(float scale, CustomRect oRect, CustomRect curRect) {
                if ( mStatus == 3) {
                    // Scales just above 1.0 are lifted to 1.10. For example, a pinch reporting
                    // 1.05 is applied as 1.10, which avoids a barely visible zoom.
                    if(scale > 1.0f && scale < 1.1f){
                        scale = 1.10f;
                    }
                    setPlayScaleUI(scale, oRect, curRect);
                }
            }
        };
        // Keeps the screen on while the player surface is shown. Touch handling and this
        // activity's surface callbacks are attached to the same surface.
        mRealPlaySv.setKeepScreenOn(true);
        mRealPlaySv.setOnTouchListener(mRealPlayTouchListener);
        mRealPlaySv.getHolder().addCallback(this);
    }

    /**
     * Builds a new presenter on every call and resets page to 1. The list is requested only after
     * the token reply arrives in onLoadComplete, so the token is set on the SDK first.
     */
    private void initApi(){
        mPresenter = new OnlinePresenter(this);
        page = 1;
        dialog.show();
        mPresenter.getYsToken();
    }

    /**
     * Uses the page and keyword fields as they stand, so every caller sets page before calling.
     */
    private void getList(){
        mPresenter.getCameraList(page,keyword);
    }

    /**
     * Child clicks are told apart by view id. Each id opens its own screen or sheet for the tapped
     * row, and the replay screen opens only for a row whose is_state is not 0.
     */
    private void listItemClick(){
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineListModel.DataBean.ListBean currentItem = (OnlineListModel.DataBean.ListBean) adapter.getData().get(position);
                if (view.getId() == R.id.setting){
                    Intent intent = new Intent(mContext,OnlineSettingActivity.class);
                    intent.putExtra("id",currentItem.getId());
                    startActivity(intent);
                }
                if (view.getId() == R.id.open_time_set){
                    showPlayTime();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OnlineActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    mOpenTime.setLayoutManager(linearLayoutManager);
                    // A row with no time entries falls back to seven default weekday entries built
                    // by timeList.
                    if (currentItem.getTime_list().size() == 0){
                        openTimeAdapter = new OpenTimeAdapter(R.layout.open_time_item,timeList());
                    }else {
                        openTimeAdapter = new OpenTimeAdapter(R.layout.open_time_item,currentItem.getTime_list());
                    }
                    openTimeAdapter.openLoadAnimation();
                    mOpenTime.setAdapter(openTimeAdapter);
                }
                if (view.getId() == R.id.online_his){
                    Intent intent = new Intent(mContext,OnlineHisActivity.class);
                    intent.putExtra("id",currentItem.getId());
                    intent.putExtra("name",currentItem.getName());
                    startActivity(intent);
                }
                if (view.getId() == R.id.watch_class){
                    showDetail(currentItem.getScope_txt(),"观看班级","观看班级");
                }
                if (view.getId() == R.id.replay_btn){
                    if (currentItem.getIs_state() == 0){
                        Toast.makeText(mContext,"设备不在线",Toast.LENGTH_SHORT).show();//unavailable
                        return;
                    }
                    Intent intent = new Intent(mContext,OnlineReplayActivity.class);
                    intent.putExtra("id",currentItem.getId());
                    startActivity(intent);
                }
            }
        });
        // Tapping a different, online row moves the playing mark to it and requests its source
        // config. Tapping the row that is already marked stops playback instead.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (lastPostition!=position){
                        OnlineListModel.DataBean.ListBean currentItem = (OnlineListModel.DataBean.ListBean) adapter.getData().get(position);
                        if (currentItem.getIs_state() == 0){
                            Toast.makeText(mContext,"设备不在线",Toast.LENGTH_SHORT).show();//unavailable
                            return;
                        }
                        // The previously marked row is cleared first, so at most one row shows as
                        // playing.
                        if (lastPostition!=-1){
                            OnlineListModel.DataBean.ListBean oldItem = (OnlineListModel.DataBean.ListBean) adapter.getData().get(lastPostition);
                            oldItem.setPlaying(false);
                            adapter.setData(lastPostition,oldItem);
                        }
                        currentId = currentItem.getId();
                        // Playback does not start here. It starts when the SourceConfModel reply
                        // for this id reaches onLoadComplete; the row is marked as playing in
                        // advance.
                        mPresenter.getSourceConf(currentId);
                        lastPostition = position;
                        currentItem.setPlaying(true);
                        adapter.setData(position,currentItem);
                    }else {
                        stopPlay();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pull-to-refresh reloads from page 1, and load-more asks for the next page. Both replies end
     * up in onLoadComplete, which decides between replacing and appending.
     */
    private void pullAndDown(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                getList();
            }
        });
        // These are static defaults of the library, so they affect SmartRefreshLayout instances
        // created afterwards rather than only this one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    //click event
    @OnClick({R.id.back_video,R.id.left_botton,R.id.screen_change,R.id.video_controll})
    void click(View view){
        // The orientation requests here only ask for a rotation. Resizing the player and setting
        // isFullscreen happen later in onConfigurationChanged.
        switch (view.getId()){
            case R.id.back_video:
                finish();
                break;
            case R.id.left_botton:
                finish();
                break;
            case R.id.screen_change:
                if (isFullscreen){
                    if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                    }
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                }
                break;
            case R.id.video_controll:
                // When stopped, the source config for currentId is requested again, and its reply
                // restarts the stream with the same camera. Otherwise the tap stops playback.
                if (mStatus == 2){
                    mPresenter.getSourceConf(currentId);
                }else {
                    stopPlay();
                }
                break;
        }
    }

    @Override
    public void onLoadComplete(Object data) {
        if (data instanceof HttpErrorModel) {// error message
            dialog.cancel();
            // Only a page-1 request can empty the list. A 400 code clears the rows unless its
            // message is that one parameter-error text; any other error keeps the rows that are
            // shown.
            if (page == 1){
                HttpErrorModel httpError= (HttpErrorModel) data;
                if (httpError.getCode().equals("400") && !httpError.getMsg().equals("请求参数错误")){
                    datas.clear();
                    mAdapter.replaceData(datas);
                }
            }
            HttpErrorModel error = (HttpErrorModel) data;
            // A 410 code shows its message and stops any running stream, whatever page was
            // requested.
            if (error.getCode().equals("410")){
                Toast.makeText(mContext,error.getMsg(),Toast.LENGTH_SHORT).show();
                stopPlay();
            }
            // Both finish calls are made with a 1000 ms delay, so whichever gesture started the
            // request is ended.
            refreshLayout.finishLoadmore(1000);
            refreshLayout.finishRefresh(1000);
        }else if  (data instanceof YsTokenModel){
            // The token is set on the SDK before the list is requested, so players created later
            // use it.
            EZOpenSDK.getInstance().setAccessToken(((YsTokenModel) data).getData().getAccessToken());
            getList();
        }else if (data instanceof OnlineListModel){
            dialog.cancel();
            // A page-1 reply clears both lists and resets the check index. Later pages only
            // append, keeping totalDatas and the adapter in the same order.
            if (page == 1){
                datas.clear();
                totalDatas.clear();
                currentCheckOnlinePos = 0;
                mAdapter.replaceData(datas);
            }
            OnlineListModel dataModel = (OnlineListModel) data;
            datas = dataModel.getData().getList();
            totalDatas.addAll(datas);
            for (int i=0;i<datas.size();i++){
                mAdapter.addData(datas.get(i));
            }
            refreshLayout.finishLoadmore(1000);
            refreshLayout.finishRefresh(1000);
            // A chain starts on page 1, or on a later page when no chain is running. Example: page
            // 1 has 10 rows, and its chain ends with the index at 10. Page 2's first row is then
            // totalDatas index 10, which is exactly where the new chain begins. If a chain is
            // still running, it simply goes on into the new rows.
            if (page == 1 || !isGetOnlineState){
                isGetOnlineState = true;
                mPresenter.checkOnline(datas.get(0).getId());
            }
            mOnlineNum.setText("共"+dataModel.getData().getAllNum()+"个视频");
        }else if(data instanceof CheckOnlineModel){
            try {
                // Each CheckOnlineModel reply belongs to the row at currentCheckOnlinePos. The
                // reply fills that row, advances the index, refreshes the filled row and requests
                // the next row. The adapter is refreshed in full once the last row has been
                // answered.
                totalDatas.get(currentCheckOnlinePos).setIs_state(((CheckOnlineModel) data).getData().getIs_state());
                totalDatas.get(currentCheckOnlinePos).setPic_url(((CheckOnlineModel) data).getData().getPicUrl());
                currentCheckOnlinePos++;
                if (currentCheckOnlinePos < totalDatas.size()){
                    // The row that just got its reply is redrawn before the next request is sent,
                    // so the rows fill in one at a time.
                    mAdapter.setData(currentCheckOnlinePos-1,totalDatas.get(currentCheckOnlinePos-1));
                    mPresenter.checkOnline(totalDatas.get(currentCheckOnlinePos).getId());
                }else {
                    isGetOnlineState = false;
                    mAdapter.replaceData(totalDatas);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (data instanceof SourceConfModel){
            // A config without a flow pattern is ignored, and nothing starts playing.
            if (((SourceConfModel) data).getData().getFlowPattern() == null){
                return;
            }
            try {
                mProgressText.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mErrorTv.setVisibility(View.GONE);
                // All values come from the same config. A channel number or pattern that is not
                // numeric throws, and the catch shows a parameter error instead of starting.
                currentTime = ((SourceConfModel) data).getData().getTimelong();
                deviceSerial = ((SourceConfModel) data).getData().getDeviceSerial();
                channelNo = Integer.parseInt(((SourceConfModel) data).getData().getChannelNo());
                flowPattern = Integer.parseInt(((SourceConfModel) data).getData().getFlowPattern());//1流畅、2高清、3超清
                isSound = ((SourceConfModel) data).getData().getIsSound();// 0静音、1有声
                flowRate = ((SourceConfModel) data).getData().getFlowRate();
                // Player setup runs on a new worker thread. Its UI changes are posted back through
                // runOnUiThread in startRealPlay and stopRealPlay.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startRealPlay();
                    }
                }).start();
            }catch (Exception e){
                errormsg("播放参数异常，请重试",0);//参数异常，reinput
                e.printStackTrace();
            }
        }else if(data instanceof LiveLogModel){
            logId = ((LiveLogModel) data).getData().getLogId();
        }else if(data instanceof CheckLogModel){
            // A reply whose isPay is "0" stops the running stream.
            if (((CheckLogModel) data).getData().getIsPay().equals("0")){
                stopPlay();
            }
        }
    }

    /**
     * function :stop play and init status
     */
    private void stopPlay(){
        try {
            // Stops without the ended flag, so the end report and a check are sent if a player
            // exists. The row at lastPostition is then unmarked; with no marked row, only the
            // index is reset.
            stopRealPlay(false,false);
            mVideoControll.setVisibility(View.GONE);
            mScreenChange.setVisibility(View.GONE);
            OnlineListModel.DataBean.ListBean currentItem = (OnlineListModel.DataBean.ListBean) mAdapter.getData().get(lastPostition);
            currentItem.setPlaying(false);
            mAdapter.setData(lastPostition,currentItem);
            lastPostition = -1;
            // Ticks count nothing while stopped, so periodic checks stay off until playback starts
            // again and reloads the value.
            checkTime = 0;
        }catch (Exception e){
            lastPostition = -1;
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen stops playback with end-of-play reporting and cancels the timer;
        // the next play starts a new one.
        super.onStop();
        // The ended flag is false here as well, so leaving the screen sends the end report and a
        // check when a player exists.
        stopRealPlay(false,false);
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops playback as in onStop and releases the player, then closes the presenter's
        // HTTP work.
        stopRealPlay(false,false);
        // The player is released only here and in startRealPlay, before a new player is created.
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        mPresenter.closeHttp();
        if (timer != null){
            timer.cancel();
        }
    }

    /**
     * function :resize the player between portrait and fullscreen landscape
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {//手机横竖屏时切换宽、高
        super.onConfigurationChanged(newConfig);
        int width = getWindowManager().getDefaultDisplay()
                .getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPlayRl.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//切换为竖屏
            mBackVideo.setVisibility(View.GONE);
            mTopTitle.setVisibility(View.VISIBLE);
            isFullscreen = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.width = width;
            params.height = dip2px(mContext,200);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//切换为横屏
            mBackVideo.setVisibility(View.VISIBLE);
            mTopTitle.setVisibility(View.GONE);
            isFullscreen = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.width = width;
            params.height = height;
        }
        mPlayRl.setLayoutParams(params);
    }

    /**
     * Converts dp to pixels by the screen density, rounding half up. For example, 133 dp at
     * density 1.5 is 199.5, and adding 0.5 before truncating gives 200.
     */
    public  int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /************************** play logic start *****************************/
    //开始播放
    private void startRealPlay() {
        try {
            // Any existing playback is stopped first. Only a stream still playing (another camera
            // tapped while it plays) sends its end-of-play report and check; a restart after a
            // stop sends none again. The video level must be set before the player is created.
            stopRealPlay(false,mStatus != 3);
            // The stopped player is released before a new one takes its place.
            if (mEZPlayer != null) {
                mEZPlayer.release();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOnlineBg.setVisibility(View.GONE);
                }
            });
            LebaoweixiaoApplication.getOpenSDK().setVideoLevel(deviceSerial,channelNo,flowPattern);
            mRealPlaySh = mRealPlaySv.getHolder();
            mRealPlaySh.addCallback(this);
            mEZPlayer = LebaoweixiaoApplication.getOpenSDK().createPlayer(deviceSerial, channelNo);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.startRealPlay();
        }catch (Exception e){
            // After any failure above, a second attempt is made with video level 1, whatever
            // pattern was configured. If that also fails, the load error is shown and playback is
            // stopped.
            try {
                LebaoweixiaoApplication.getOpenSDK().setVideoLevel(deviceSerial,channelNo,1);
                mRealPlaySh = mRealPlaySv.getHolder();
                mRealPlaySh.addCallback(this);
                mEZPlayer = LebaoweixiaoApplication.getOpenSDK().createPlayer(deviceSerial, channelNo);
                mEZPlayer.setSurfaceHold(mRealPlaySh);
                mEZPlayer.setHandler(mHandler);
                mEZPlayer.startRealPlay();
            }catch (Exception e1){
                errormsg("播放组件加载失败，请重试",1);//player failed to load, retry
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    //停止播放
    private void stopRealPlay(final boolean is,boolean ended) {
        if (mEZPlayer != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (is){
                        mOnlineBg.setVisibility(View.GONE);
                    }else {
                        mOnlineBg.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The surface is detached before the stream stops. Setting mStatus to 2 then makes
            // later timer ticks return without counting.
            mEZPlayer.setSurfaceHold(null);
            mEZPlayer.stopRealPlay();
            mStatus= 2;
            if (!ended){
                mPresenter.playEnd(logId);
                mPresenter.checkLogin(rateList.toString(),currentId);
            }
        }
    }

    /*********************** Handler Msg Process start *****************************/
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                if(mEZPlayer != null){
                    // Each successful start reloads the check interval and reports the start with
                    // the camera id and the remaining viewing seconds from the config.
                    checkTime = Integer.parseInt("" + CacheUtils.getInstance().loadCache(StaticDataUtils.checkLoginTimes));
                    mStatus = 3;
                    mProgressText.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mVideoControll.setVisibility(View.VISIBLE);
                    mScreenChange.setVisibility(View.VISIBLE);
                    mRealPlayTouchListener.setSacaleRect(4f, 0, 0, mRealPlaySv.getWidth(), mRealPlaySv.getHeight());
                    mPresenter.playStart(""+currentId,""+currentTime);
                    // The timer is created at the first play after the screen (re)starts, and the
                    // same task keeps ticking across later plays. Each play resets its counters
                    // instead: currentTime comes from the source config and checkTime is reloaded
                    // just above. A task that was scheduled once cannot be scheduled again, so
                    // each new timer runs it through a new TimerTask.
                    if (timer == null){
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                task.run();
                            }
                        }, 0 , 1000);
                    }
                    // Sound is applied only once the stream runs, following isSound from the
                    // config.
                    setRealPlaySound();
                }
                break;
            case 103:
                errormsg("播放失败",msg.arg1);
                break;
            case 112:
                errormsg("视频加密，请联系客服！",msg.arg1);
                break;
            case 395404:
                errormsg("当前设备不在线",msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }
    /**
     * Shows the text followed by a comma and the code, e.g. text ",1". It then stops without the
     * end report or check and hides the background image; with no player, only the text appears.
     */
    private void errormsg(final String str,final int code){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mErrorTv.setText(str+","+code);
                mErrorTv.setVisibility(View.VISIBLE);
            }
        });
        stopRealPlay(true,true);
    }
    /**
     * An isSound of 1 opens the sound; any other value closes it.
     */
    private void setRealPlaySound(){
        if (isSound == 1){
            mEZPlayer.openSound();
        }else {
            mEZPlayer.closeSound();
        }
    }
    /************************ svRealPlay SurfaceHolder.Callback start ******************************/
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }


    /************************  Zoom & Drag start ******************************/
    /**
     * 开启拖动
     */
    public void startDrag(int orientation, float xDistance, float yDistance){

    }
    /**
     * 关闭拖动
     * @param isOnEnd　true是onEnd手势事件，false不是
     */
    public void stopDrag(boolean isOnEnd){

    }
    /**
     *  开启放大
     * @param scale　大于1时放大，小于１时缩小
     */
    private void startZoom(float scale){
        if(mEZPlayer==null)
            return;
        //处于临界值时不允许缩放
        int oldDirect = 0;
        if(mZoomScale > 1.001){
            oldDirect = 1;
        }
        int newDirect = 0;
        if(scale > 1.001){
            newDirect = 1;
        }
        if(mZoomScale != 0.0 && oldDirect != newDirect){//不允许跨区
            mZoomScale = 0.0f;
        }
        if(scale != 0.0 && (mZoomScale == 0.0 || oldDirect != newDirect)){
            mZoomScale = scale;
        }
    }
    /**
     *  停止放大
     */
    private void stopZoom(){
        // Called at the end of a gesture, so the next startZoom records a fresh scale.
        if(mEZPlayer==null)
        {
            return;
        }
        if(mZoomScale!=0.0){
            mZoomScale=0.0f;
        }
    }
    /**
     * A scale of 1.0 clears the display region unless 1.0 is already applied. Any other scale sets
     * the region from oRect and curRect on each call, and mPlayScale records the scale that was
     * applied.
     */
    private void setPlayScaleUI(float scale,CustomRect oRect, CustomRect curRect){
        // 缩放实际是onZoom->onZoomChange->setPlayScaleUI#,随手机放大点变化，不断触发
        // 设置完后的尺寸记为mPlayScale，满足任一条件将不进入放大动作
        // 1. 缩回初始
        if(scale == 1.0f){
            // 第一次缩放
            if(mPlayScale == scale){
                return;
            }
            try {
                if(mEZPlayer != null){
                    mEZPlayer.setDisplayRegion(false, null, null);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }
        // 2.放大后同样操作(当均放大至一定值后手机放大点变化，触发频率变慢)
        else{
            if(mPlayScale == scale){
                try {
                    if(mEZPlayer != null){
                        mEZPlayer.setDisplayRegion(true, oRect, curRect);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                return;
            }
            // 第一次放大要执行
            try {
                if(mEZPlayer != null){
                    mEZPlayer.setDisplayRegion(true, oRect, curRect);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }

        }
        mPlayScale = scale;
    }
    //default open time for each weekday
    private List<OnlineListModel.DataBean.ListBean.TimeListBean> timeList(){
        List<OnlineListModel.DataBean.ListBean.TimeListBean> timeList = new ArrayList<>();
        for (int i=1;i <= 7;i++){
            OnlineListModel.DataBean.ListBean.TimeListBean timeListBean = new OnlineListModel.DataBean.ListBean.TimeListBean();
            switch (i){
                case 1:
                    timeListBean.setWeek("星期一");
                    timeListBean.setType("0");
                    timeListBean.setTimes(null);
                    break;
                case 2:
                    timeListBean.setWeek("星期二");
                    timeListBean.setType("0");
                    timeListBean.setTimes(null);
                    break;
                case 3:
                    timeListBean.setWeek("星期三");
                    timeListBean.setType("0");
                    timeListBean.setTimes(null);
                    break;
                case 4:
                    timeListBean.setWeek("星期四");
                    timeListBean.setType("0");
                    timeListBean.setTimes(null);
                    break;
                case 5:
                    timeListBean.setWeek("星期五");
                    timeListBean.setType("0");
                    timeListBean.setTimes(null);
                    break;
                case 6:
                    timeListBean.setWeek("星期六");
                    timeListBean.setType("0");
                    timeListBean.setTimes(null);
                    break;
                case 7:
                    timeListBean.setWeek("星期日");
                    timeListBean.setType("0");
                    timeListBean.setTimes(null);
                    break;
            }
            timeList.add(timeListBean);
        }
        return timeList;
    }
    // show play time
    private void showPlayTime(){
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_play_time, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        ImageView closeBtn = contentView.findViewById(R.id.close_btn);
        mOpenTime = contentView.findViewById(R.id.recycler_view);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }
    //show detail
    private void showDetail(String details,String title,String titleSmall){
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_play_detail, null);
        TextView detailName = contentView.findViewById(R.id.detail);
        TextView detailTitle = contentView.findViewById(R.id.title);
        TextView detailTitleSmall = contentView.findViewById(R.id.title_small);
        ImageView closeBtn = contentView.findViewById(R.id.close_btn);
        detailName.setText(details);
        detailTitle.setText(title);
        detailTitleSmall.setText(titleSmall);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }
}
