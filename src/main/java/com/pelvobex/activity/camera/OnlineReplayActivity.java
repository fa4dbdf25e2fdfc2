/*
 * Plays back one day of a device's recorded video and keeps a horizontal 24-hour time line in step
 * with the playback position. Startup binds the views, fills the time line, wires pinch zoom on
 * the surface and starts a 500 ms settle timer, while the presenter loads a source config whose
 * serial and channel create the EZPlayer. Player events reach handleMessage, which moves mStatus
 * between 2 and 3 and starts a 1 s timer that reads the OSD time and scrolls the time line to
 * match. Date buttons, seek buttons and a drag on the time line all restart playback from a new
 * startPlayTimeStr by stopping and then playing.
 */
package com.pelvobex.activity.camera;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.jaeger.library.StatusBarUtil;
import com.pelvobex.R;
import com.pelvobex.common.DateUtil;
import com.pelvobex.common.Utils;
import com.pelvobex.model.HttpErrorModel;
import com.pelvobex.model.SourceConfModel;
import com.pelvobex.model.TimeLineModel;
import com.pelvobex.presenter.ILoadPVListener;
import com.pelvobex.presenter.OnlinePresenter;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OnlineReplayActivity extends AppCompatActivity implements ILoadPVListener, SurfaceHolder.Callback, Handler.Callback {

    private Context mContext = this;
    @BindView(R.id.top_title)
    RelativeLayout mTopTitle;
    @BindView(R.id.screen_change)
    ImageView mScreenChange;
    @BindView(R.id.back_video)
    ImageView mBackVideo;
    @BindView(R.id.realplay_sv)
    SurfaceView mRealPlaySv;
    @BindView(R.id.error_tv)
    TextView mErrorTv;
    @BindView(R.id.time_line_rl)
    RelativeLayout mTimeLineRl;
    @BindView(R.id.play_rl)
    RelativeLayout mPlayRl;
    @BindView(R.id.online_bg)
    ImageView mOnlineBg;
    @BindView(R.id.video_controll)
    ImageView mVideoControll;
    @BindView(R.id.progress_text)
    TextView mProgressText;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.playing_time)
    TextView mPlayingTime;
    @BindView(R.id.time_line)
    RecyclerView mTimeLine;
    @BindView(R.id.play_btn)
    ImageView mPlayBtn;
    @BindView(R.id.play_tv)
    TextView mPlayTv;
    @BindView(R.id.center_text)
    TextView mCenterText;
    //0.25 0.5 1 2 4倍速
    @BindView(R.id.x_025)
    TextView mX025;
    @BindView(R.id.x_05)
    TextView mX05;
    @BindView(R.id.x_1)
    TextView mX1;
    @BindView(R.id.x_2)
    TextView mX2;
    @BindView(R.id.x_4)
    TextView mX4;

    /**
     * Holds the 24 hour items; initTimeData clears and refills it whenever the query day changes.
     */
    private OnlineTimeLineAdapter mAdapter;

    private OnlinePresenter mPresenter;

    /**
     * Written only by onConfigurationChanged; the screen_change button reads it to choose which
     * orientation to request.
     */
    private boolean isFullscreen = false;

    /**
     * Fetched again from the surface view each time playBackVideo runs.
     */
    private SurfaceHolder mRealPlaySh = null;

    /**
     * Null until onLoadComplete builds it from the source config; released in onDestroy.
     */
    private EZPlayer mEZPlayer = null;
    private String deviceSerial = "";
    private int channelNo = 0;

    /**
     * Created in initEzPlay on the thread that runs onCreate, with this activity as callback, and
     * handed to the player on every playBackVideo so player events reach handleMessage.
     */
    private Handler mHandler = null;

    private CustomTouchListener mRealPlayTouchListener = null;

    /**
     * Last scale applied by setPlayScaleUI; compared against so a return to scale 1 resets the
     * display region only once.
     */
    private float mPlayScale = 1.0f;
    /**
     * Scale at which the current zoom gesture began; 0 means no zoom in progress.
     */
    private float mZoomScale = 0;
    //播放状态 2 停止 3 播放中
    public int mStatus = 2;

    /**
     * Only its calendar day is used; every calendar built from it overwrites the time of day.
     */
    private Date queryDate = null;

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
    /**
     * playBackVideo splits this format's output on ':' into hour, minute and second, so the
     * pattern has to stay three colon-separated fields.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");// 设置日期格式

    /**
     * Start time for the next playback and the text shown as the playing time; "00:00:00" starts
     * at the beginning of the day.
     */
    private String startPlayTimeStr = "00:00:00";

    /**
     * True when a stop is followed at once by a restart (seek or drag); while true, the stop
     * message in handleMessage leaves the playing controls in place instead of showing the stopped
     * layout.
     */
    private boolean isChangeTimePlay = false;

    private boolean isRecording = false; //是否在摄像中

    //当前倍率
    private double currentRate = 1;

    //滚动条像素
    private int lineLong = 3467;

    /**
     * Pixel offset the time line has scrolled, summed from onScrolled dx; the update timer scrolls
     * only by the difference between the target and this value.
     */
    private int moveX = 0;

    /**
     * True from the start of a user drag until the first onScrolled event; while true the update
     * timer does not read the OSD time.
     */
    private boolean isDragging = false;

    /**
     * initUI must run first because initApi's result creates the player that the bound views and
     * handler are later given to.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_replay);

        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);

        mCenterText.setText("视频回放");

        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        //设置滚动条的长度
        lineLong = lineLong * this.getWindowManager().getDefaultDisplay().getWidth() / 720;

        // The screen opens on today.
        queryDate = new Date();
        mDate.setText(df.format(queryDate));
        mPlayingTime.setText(startPlayTimeStr);

        // initRecyclerView must come before initTimeData, which calls replaceData on mAdapter and
        // would fail while it is still null.
        initRecyclerView();
        initTimeData();
        initEzPlay();

        // First run at once, then every 500 ms for the life of the activity; scrollingTime starts
        // at 0, so the first tick only drops it to -0.5 and nothing fires.
        scrollingTimer.schedule(scrollingTask, 0, 500);
    }

    /**
     * The "id" extra selects the source config; the answer comes back through onLoadComplete.
     */
    private void initApi() {
        mPresenter = new OnlinePresenter(this);

        String id = getIntent().getStringExtra("id");
        mPresenter.getSourceConf(id);
    }

    /**
     * Routes pinch and drag gestures on the surface into the zoom methods below and registers this
     * activity for surface callbacks.
     */
    private void initEzPlay() {
        mHandler = new Handler(this);
        mRealPlayTouchListener = new CustomTouchListener() {
            @Override
            public boolean canZoom(float scale) {
                // Pinch zoom is allowed only while mStatus is 3.
                return mStatus == 3;
            }

            @Override
            public boolean canDrag(int direction) {
                return true;
            }

            @Override
            public void onZoom(float scale) {
                if (mEZPlayer != null) {
                    startZoom(scale);
                }
            }

            @Override
            public void onDrag(int direction, float xRate, float yRate) {
                if (mEZPlayer != null) {
                    startDrag(direction, xRate, yRate);
                }
            }

            @Override
            public void onEnd(int direction) {
                // One gesture-end event closes both a drag and a zoom; stopDrag has no body, so
                // only stopZoom has an effect.
                if (mEZPlayer != null) {
                    stopDrag(false);
                }
                if (mEZPlayer != null) {
                    stopZoom();
                }
            }

            @Override
            public void onZoomChange(float scale, CustomRect oRect, CustomRect curRect) {
                if (mStatus == 3) {
                    // A scale just above 1 is lifted to 1.1, e.g. 1.05 becomes 1.1, so any zoom-in
                    // applies at least that much.
                    if (scale > 1 && scale < 1.1)
                        scale = 1.1f;
                    setPlayScaleUI(scale, oRect, curRect);
                }
            }

            @Override
            public void onDoubleClick(View v, MotionEvent event) {
            }

            @Override
            public void onSingleClick() {
            }
        };
        mRealPlaySv.setKeepScreenOn(true);
        mRealPlaySv.setOnTouchListener(mRealPlayTouchListener);
        mRealPlaySv.getHolder().addCallback(this);
    }

    /**
     * Maps every clickable control to its action; the date, play, speed and seek groups each share
     * one helper.
     */
    @OnClick({R.id.play_btn, R.id.nav_date, R.id.next_date, R.id.change_date, R.id.left_botton,
            R.id.back_video, R.id.video_controll, R.id.screen_change, R.id.x_025, R.id.x_05, R.id.x_1,
            R.id.x_2, R.id.x_4, R.id.de_15, R.id.de_60, R.id.add_15, R.id.add_60})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
            case R.id.back_video:
                finish();
                break;
            case R.id.nav_date:
                // Moves one day back, rebuilds the hour items for that day and restarts playback
                // from 00:00:00.
                queryDate = DateUtil.dateChange(queryDate, -1);
                initTimeData();
                changePlayDate();
                break;
            case R.id.next_date:
                queryDate = DateUtil.dateChange(queryDate, 1);
                initTimeData();
                changePlayDate();
                break;
            case R.id.change_date:
                // A picked date follows the same path as the previous and next buttons.
                TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
                pvTime.setCyclic(true);
                pvTime.setTextSize(5);
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        queryDate = date;
                        initTimeData();
                        changePlayDate();
                    }
                });
                pvTime.show();
                break;
            case R.id.play_btn:
                // Toggles on mStatus: with 2 it starts playback from startPlayTimeStr, otherwise
                // it stops and clears isChangeTimePlay so the stop message shows the stopped
                // layout.
                if (mStatus == 2) {
                    playBackVideo();
                } else {
                    isChangeTimePlay = false;
                    stopPlayVideo();
                }
                break;
            case R.id.video_controll:
                isChangeTimePlay = false;
                stopPlayVideo();
                break;
            case R.id.screen_change:
                // In full screen it asks for portrait only when the device is in landscape;
                // otherwise it asks for landscape. The layout itself is changed in
                // onConfigurationChanged.
                if (isFullscreen) {//全屏
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.x_025:
                changeRate(0.25);
                break;
            case R.id.x_05:
                changeRate(0.5);
                break;
            case R.id.x_1:
                changeRate(1);
                break;
            case R.id.x_2:
                changeRate(2);
                break;
            case R.id.x_4:
                changeRate(4);
                break;
            // Offsets are in seconds, relative to the last OSD time.
            case R.id.de_15:
                changePlayTime(-15);
                break;
            case R.id.de_60:
                changePlayTime(-60);
                break;
            case R.id.add_15:
                changePlayTime(15);
                break;
            case R.id.add_60:
                changePlayTime(60);
                break;
            default:
                break;
        }
    }

    /**
     * 设备上录像的回放
     */
    private void playBackVideo() {
        // Builds a start calendar on queryDate at startPlayTimeStr and an end calendar at 23:59:59
        // of the same day; e.g. "13:05:20" plays from 13:05:20 to the end of that day. Any
        // exception, including a call while mEZPlayer is still null, lands in the catch block and
        // shows the offline toast. The progress views shown here are hidden again when
        // handleMessage gets the play-started message.
        try {
            mRealPlaySh = mRealPlaySv.getHolder();
            mRealPlaySh.addCallback(this);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            // Without the handler the player's events would not reach handleMessage, so mStatus
            // and the controls would never change.
            mEZPlayer.setHandler(mHandler);
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(queryDate);
            // Each field of "HH:mm:ss" fills one calendar field; a string without three numeric
            // fields throws and falls into the catch.
            calendarStart.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startPlayTimeStr.split(":")[0]));
            calendarStart.set(Calendar.MINUTE, Integer.parseInt(startPlayTimeStr.split(":")[1]));
            calendarStart.set(Calendar.SECOND, Integer.parseInt(startPlayTimeStr.split(":")[2]));

            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(queryDate);
            calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            calendarEnd.set(Calendar.MINUTE, 59);
            calendarEnd.set(Calendar.SECOND, 59);

            mEZPlayer.startPlayback(calendarStart, calendarEnd);
            mProgressText.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Toast.makeText(mContext, "当前设备不在线", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * 修改播放的日期
     */
    private void changePlayDate() {
        // Cancels the update timer so it stops scrolling for the old day, resets the start to
        // 00:00:00, stops the player if it is playing and starts playback of the new day.
        // isChangeTimePlay is left as it is.
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
        }
        mDate.setText(df.format(queryDate));
        startPlayTimeStr = "00:00:00";
        mPlayingTime.setText(startPlayTimeStr);
        if (mStatus == 3) {
            stopPlayVideo();
        }
        // moveX is zeroed along with the scroll back to the first item, so later offsets count
        // from the start of the new day.
        mTimeLine.smoothScrollToPosition(0);
        moveX = 0;
        playBackVideo();
    }

    /**
     * 快退或者快进时间
     */
    private void changePlayTime(int time) {
        try {
            if (mStatus == 3 && OSDTime != null) {
                if (mUpdateTimer != null) {
                    mUpdateTimer.cancel();
                }
                // Seeks relative to the last reported playing time. OSDTime is null until the
                // first timer tick, and until then a tap does nothing. time is in seconds: -15
                // moves back 15 s.
                Date startDate = new Date(OSDTime.getTime().getTime() + time * 1000);
                // Only the time of day is kept: from 00:00:05, -15 gives 23:59:50 of the previous
                // day, which playBackVideo then applies to the same queryDate, giving 23:59:50 on
                // the selected day.
                startPlayTimeStr = timeFormat.format(startDate);
                mPlayingTime.setText(startPlayTimeStr);
                isChangeTimePlay = true;
                // The update timer was cancelled above so it does not scroll during the restart;
                // the play-started message starts it again.
                stopPlayVideo();
                playBackVideo();
                mProgressText.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放视频
     */
    private void stopPlayVideo() {
        // mStatus changes at once, before the player confirms; the player's stop message later
        // updates the controls.
        mStatus = 2;
        if (mEZPlayer != null) {
            mEZPlayer.stopPlayback();
        }
    }

    /**
     * Called by the touch listener during drags; with no body, drags have no effect on the
     * picture.
     */
    public void startDrag(int direction, float xRate, float yRate) {
    }

    public void stopDrag(boolean startOutMargin) {
    }

    /**
     * Records the scale at which a zoom starts or changes direction. Trace: mZoomScale 0, scale
     * 1.5 stores 1.5; then 1.8 keeps 1.5 because both are zoom-in; then 0.9 flips direction, so
     * the value is cleared and 0.9 is stored.
     */
    private void startZoom(float scale) {
        if (mEZPlayer == null) {
            return;
        }
        int oldDirect = (mZoomScale > 1.001) ? 1 : 0;
        int newDirect = (scale > 1.001) ? 1 : 0;
        if ((mZoomScale != 0) && (oldDirect != newDirect)) {
            mZoomScale = 0;
        }
        if ((scale != 0) && ((mZoomScale == 0) || (oldDirect != newDirect))) {
            mZoomScale = scale;
        }
    }

    /**
     * Clears the recorded zoom start when the gesture ends.
     */
    private void stopZoom() {
        if (mEZPlayer == null) {
            return;
        }
        if (mZoomScale != 0) {
            mZoomScale = 0;
        }
    }

    /**
     * Back at scale 1 it turns the display region off once and skips repeats; at any other scale
     * it applies the region on every call so the view follows the pinch. mPlayScale ends up equal
     * to scale on every path that does not return early.
     */
    private void setPlayScaleUI(float scale, CustomRect oRect, CustomRect curRect) {
        if (scale == 1.0f) {
            if (mPlayScale == scale) {
                return;
            }
            try {
                if (mEZPlayer != null) {
                    mEZPlayer.setDisplayRegion(false, null, null);
                }
            } catch (BaseException e1) {
                e1.printStackTrace();
            }
        } else {
            if (mPlayScale == scale) {
                try {
                    if (mEZPlayer != null) {
                        mEZPlayer.setDisplayRegion(true, oRect, curRect);
                    }
                } catch (BaseException e1) {
                    e1.printStackTrace();
                }
                return;
            }
            try {
                if (mEZPlayer != null) {
                    mEZPlayer.setDisplayRegion(true, oRect, curRect);
                }
            } catch (BaseException e1) {
                e1.printStackTrace();
            }
        }
        mPlayScale = scale;
    }

    /**
     * 进度条改变倍率
     */
    private void changeRate(double rate) {
        // Only works while playing: highlights the chosen speed button, looks up the SDK rate
        // whose speed equals rate and applies it.
        if (mStatus == 3) {
            mX025.setBackgroundResource(rate == 0.25 ? R.drawable.lbwx_ff8e01_16 : R.drawable.lbwx_f3f3f3);
            mX05.setBackgroundResource(rate == 0.5 ? R.drawable.lbwx_ff8e01_16 : R.drawable.lbwx_f3f3f3);
            mX1.setBackgroundResource(rate == 1 ? R.drawable.lbwx_ff8e01_16 : R.drawable.lbwx_f3f3f3);
            mX2.setBackgroundResource(rate == 2 ? R.drawable.lbwx_ff8e01_16 : R.drawable.lbwx_f3f3f3);
            mX4.setBackgroundResource(rate == 4 ? R.drawable.lbwx_ff8e01_16 : R.drawable.lbwx_f3f3f3);
            EZConstants.EZPlaybackRate playbackRate = null;
            for (EZConstants.EZPlaybackRate sdkRate : EZConstants.EZPlaybackRate.values()) {
                if (rate == sdkRate.speed) {
                    playbackRate = sdkRate;
                    break;
                }
            }
            // Kept so handleMessage can apply the same speed again after each restart.
            currentRate = rate;
            mEZPlayer.setPlaybackRate(playbackRate);
        } else {
            Toast.makeText(mContext, "请先开始播放回放", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                break;
            case 206:
                // Shows an error text with the code; arg1 395402 gets its own wording.
                if (msg.arg1 == 395402) {
                    errormsg("播放失败,当前时间没有回放", msg.arg1);
                } else {
                    errormsg("播放失败", msg.arg1);
                }
                break;
            case 205:
                // Switches the screen to the playing layout, allows zoom up to 4x over the
                // surface's current size and starts the update timer. mStatus is set to 3 before
                // changeRate, because changeRate does nothing unless playing.
                if (mEZPlayer != null) {
                    mStatus = 3;
                    mProgressText.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mVideoControll.setVisibility(View.VISIBLE);
                    mScreenChange.setVisibility(View.VISIBLE);
                    mOnlineBg.setVisibility(View.GONE);
                    mErrorTv.setVisibility(View.GONE);
                    mPlayBtn.setBackgroundResource(R.mipmap.lbwx_replay_stop_btn);
                    mPlayTv.setText("暂停");
                    isRecording = true;
                    mRealPlayTouchListener.setSacaleRect(4f, 0, 0, mRealPlaySv.getWidth(), mRealPlaySv.getHeight());
                    changeRate(currentRate);
                    startUpdateTimer();
                }
                break;
            case 380061:
                break;
            case 4012:
                if (msg.arg1 == 380061) {
                    errormsg("播放失败", msg.arg1);
                }
                break;
            case 221:
                // Marks the stop; the layout goes back to stopped only when the stop was not part
                // of a seek or drag restart.
                mStatus = 2;
                isRecording = false;
                if (!isChangeTimePlay) {
                    mVideoControll.setVisibility(View.GONE);
                    mScreenChange.setVisibility(View.GONE);
                    mOnlineBg.setVisibility(View.VISIBLE);
                    mErrorTv.setVisibility(View.GONE);
                    mPlayTv.setText("播放");
                    mPlayBtn.setBackgroundResource(R.mipmap.lbwx_replay_play);
                }
                break;
        }
        return false;
    }

    /**
     * Posts to the UI thread, so it can be called from any thread; errormsg("播放失败", 12) shows
     * "播放失败,12".
     */
    private void errormsg(final String str, final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mErrorTv.setText(str + "," + code);
                mErrorTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //获取屏幕尺寸
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams mPlayRlParam = (LinearLayout.LayoutParams) mPlayRl.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBackVideo.setVisibility(View.GONE);
            mTopTitle.setVisibility(View.VISIBLE);
            isFullscreen = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mPlayRlParam.width = width;
            mPlayRlParam.height = dip2px(mContext, 200);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBackVideo.setVisibility(View.VISIBLE);
            mTopTitle.setVisibility(View.GONE);
            isFullscreen = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mPlayRlParam.width = width;
            mPlayRlParam.height = height;
        }
        mPlayRl.setLayoutParams(mPlayRlParam);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onLoadComplete(Object object) {
        if (object instanceof HttpErrorModel) {
            Toast.makeText(mContext, ((HttpErrorModel) object).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (object instanceof SourceConfModel) {
            SourceConfModel configModel = (SourceConfModel) object;
            deviceSerial = configModel.getData().getDeviceSerial();
            channelNo = Integer.parseInt(configModel.getData().getChannelNo());
            // Until this runs mEZPlayer is null, so a play attempt before it ends in
            // playBackVideo's catch block.
            mEZPlayer = EZOpenSDK.getInstance().createPlayer(deviceSerial, channelNo);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Clearing isChangeTimePlay first makes the player's stop message show the stopped layout.
        isChangeTimePlay = false;
        stopPlayVideo();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled so no task posts UI work after the activity is gone.
        mUpdateTimer.cancel();
        scrollingTimer.cancel();
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Sets up a horizontal list that starts empty; initTimeData fills it.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTimeLine.setLayoutManager(manager);

        List<TimeLineModel.ListBean> timeLineList = new ArrayList<>();

        mAdapter = new OnlineTimeLineAdapter(R.layout.item_time_line_view, timeLineList);

        mAdapter.openLoadAnimation();

        mTimeLine.setAdapter(mAdapter);
        mTimeLine.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A user drag cancels the update timer so playback does not move the list under
                // the finger, and sets mStatus to 3 so onScrolled counts the drag into moveX.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    isDragging = true;
                    mStatus = 3;
                    if (mUpdateTimer != null) {
                        mUpdateTimer.cancel();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The update timer's smoothScrollBy also passes through here, so moveX keeps
                // matching the real offset. The scroll back to the first item in changePlayDate
                // happens after stopPlayVideo has set mStatus to 2, so it is not counted.
                if (mStatus == 3) {
                    moveX += dx;
                    // Only the first scroll event after a drag starts the settle countdown in
                    // scrollingTask.
                    if (isDragging) {
                        isDragging = false;
                        synchronized (OnlineReplayActivity.this) {
                            scrollingTime = 1;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds 24 items, hour "00" to "23" each with minute "30". For today, an hour has a record
     * only if it has fully passed: at 14:20, hours 00 to 13 are true and 14 to 23 false; any other
     * day, past or future, is all true.
     */
    private void initTimeData() {
        List<TimeLineModel.ListBean> timeList = new ArrayList<>();

        // Clearing first and then appending keeps exactly 24 items after each date change.
        mAdapter.replaceData(timeList);

        for (int i = 0; i < 24; i++) {
            TimeLineModel.ListBean timeModel = new TimeLineModel.ListBean();

            // Pads single digits: 7 becomes "07", 12 stays "12".
            timeModel.setHour(i < 10 ? "0" + i + "" : i + "");
            timeModel.setMinute("30");

            Date date = new Date();
            if (df.format(queryDate).equals(df.format(date))) {
                timeModel.setHaveRecord(date.getHours() > i);
            } else {
                timeModel.setHaveRecord(true);
            }

            timeList.add(timeModel);
        }

        mAdapter.addData(timeList);
    }

    /**
     * Written on the update timer's thread and read on the UI thread by changePlayTime.
     */
    Calendar OSDTime = null;   //当前播放的时间
    /**
     * The first instance is never scheduled; a cancelled java.util.Timer cannot be scheduled
     * again, so startUpdateTimer creates a new one each time.
     */
    Timer mUpdateTimer = new Timer();

    /**
     * Cancels any earlier timer, then every 1000 ms from now reads the OSD time and scrolls the
     * time line to it.
     */
    private void startUpdateTimer() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
        }
        mUpdateTimer = new Timer();
        mUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isRecording && !isDragging) {
                    if (mEZPlayer != null) {
                        OSDTime = mEZPlayer.getOSDTime();
                    }
                    // OSDTime is written on the timer thread, so the UI thread below reads this
                    // tick's copy.
                    final Calendar time = OSDTime;
                    if (time != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startPlayTimeStr = timeFormat.format(time.getTime());
                                mPlayingTime.setText(startPlayTimeStr);
                                Calendar calendarStart = Calendar.getInstance();
                                calendarStart.setTime(queryDate);
                                calendarStart.set(Calendar.HOUR_OF_DAY, 0);
                                calendarStart.set(Calendar.MINUTE, 0);
                                calendarStart.set(Calendar.SECOND, 0);

                                Calendar calendarEnd = Calendar.getInstance();
                                calendarEnd.setTime(queryDate);
                                calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
                                calendarEnd.set(Calendar.MINUTE, 59);
                                calendarEnd.set(Calendar.SECOND, 59);

                                // totalTime is 86,399,000 ms on a day with no clock change. With
                                // lineLong 5200, an OSD time of 12:00:00 gives 43,200,000 * 5200 /
                                // 86,399,000 = 2600 pixels; the product is computed in long, so it
                                // does not overflow.
                                long totalTime = calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis();
                                long timeLong = (time.getTimeInMillis() - calendarStart.getTimeInMillis()) * lineLong / totalTime;

                                // Scrolls only by the gap between the target and moveX, the list's
                                // current offset.
                                mTimeLine.smoothScrollBy((int) (timeLong - moveX), 0);
                            }
                        });
                    }
                }
            }
        }, 0, 1000);
    }

    //正在滚动的时间
    private double scrollingTime = 0;

    /**
     * Never rescheduled; cancelled only in onDestroy.
     */
    Timer scrollingTimer = new Timer();
    TimerTask scrollingTask = new TimerTask() {
        @Override
        public void run() {
            // Runs every 500 ms. onScrolled sets scrollingTime to 1 after a drag, so it reaches
            // exactly 0 on the second tick, about 0.5 to 1 s after scrolling begins, and the seek
            // fires once. Steps of 0.5 are exact in a double, so the equality test holds. After
            // that the value keeps falling below 0 and cannot match again until the next drag.
            // The UI thread sets scrollingTime too, so the step and its test share one lock.
            boolean settled;
            synchronized (OnlineReplayActivity.this) {
                scrollingTime = scrollingTime - 0.5;
                settled = scrollingTime == 0;
            }
            if (settled) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Inverse of the update timer's mapping: with lineLong 5200, moveX 2600
                        // gives 86,399,000 * 2600 / 5200 = 43,199,500 ms, shown as 11:59:59
                        // because the format drops milliseconds.
                        Calendar calendarStart = Calendar.getInstance();
                        calendarStart.setTime(queryDate);
                        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
                        calendarStart.set(Calendar.MINUTE, 0);
                        calendarStart.set(Calendar.SECOND, 0);

                        Calendar calendarEnd = Calendar.getInstance();
                        calendarEnd.setTime(queryDate);
                        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
                        calendarEnd.set(Calendar.MINUTE, 59);
                        calendarEnd.set(Calendar.SECOND, 59);

                        long totalTime = calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis();
                        long timeLong = totalTime * moveX / lineLong;

                        Date startDate = new Date((int) timeLong + calendarStart.getTimeInMillis());
                        startPlayTimeStr = timeFormat.format(startDate);
                        mPlayingTime.setText(startPlayTimeStr);

                        // The drag listener set mStatus to 3, so the player is stopped and
                        // restarted from the dragged time; the update timer, cancelled at drag
                        // start, resumes with the play-started message.
                        isChangeTimePlay = true;
                        if (mStatus == 3) {
                            stopPlayVideo();
                        }
                        playBackVideo();
                    }
                });
            }
        }
    };
}
