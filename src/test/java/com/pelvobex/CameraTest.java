/*
 * Robolectric tests of the school camera screens, run against the ServerRule server on a tall
 * screen. They drive the screens with taps, drags and picker choices, then check both the views
 * and the server's cameras and watchLogs records. Each screen after the list is built by open from
 * the intent the previous screen started, copied through a Parcel. Its controller is kept in the
 * screens map, so back can bring a screen to the front again and closeScreens can shut it down
 * after the test. result hands a closed screen's result to the one below, and waitFor polls a
 * condition while running the looper. Most tests begin with cameras, which signs in and opens the
 * list from the home grid.
 */
package com.pelvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvobex.activity.camera.OnlineActivity;
import com.pelvobex.activity.camera.OnlineChooseRangeActivity;
import com.pelvobex.activity.camera.OnlineHisActivity;
import com.pelvobex.activity.camera.OnlineReplayActivity;
import com.pelvobex.activity.camera.OnlineSettingActivity;
import com.pelvobex.activity.camera.OpenTimeSetActivity;
import com.pelvobex.activity.camera.OpenTimeSoltActivity;
import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.OnlineSourceModel;
import com.pelvobex.presenter.OnlinePresenter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** School cameras, from the home grid's "在线视频": list, live view, settings, open hours, watch history, replay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CameraTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Controllers keyed by their activity, in insertion order; back and turn look a screen up
     * here, and closeScreens walks all of them.
     */
    private final Map<Activity, ActivityController<?>> screens = new LinkedHashMap<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens.values()) {
            try {
                // A RuntimeException from one controller is swallowed, so the remaining screens
                // still get closed.
                c.pause().stop().destroy();
            } catch (RuntimeException closed) {
            }
        }
    }

    /** Signs in as the director, taps "在线视频" in the home grid; the camera list once checked online. */
    private OnlineActivity cameras() {
        HomeActivity home = App.signIn(server, "lihongmei", "123456");
        GridView grid = home.findViewById(R.id.grid_view);
        // The grid is read only once its adapter has items; the loop then builds each item view
        // and clicks the one labelled 在线视频.
        App.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (text(item, R.id.model_name).equals("在线视频")) {
                item.performClick();
            }
        }
        OnlineActivity online = open(home, OnlineActivity.class);
        // The list counts as loaded once online_num starts with 共, for example 共13个视频.
        waitFor(() -> text(online, R.id.online_num).startsWith("共"));
        App.run(800);
        return online;
    }

    /** The second camera's open hours, reached through its settings screen, once their list has loaded. */
    private OpenTimeSetActivity openHours(OnlineActivity online) {
        // Row 1 is camera id 2: the open-hours test reads its saved openTimes from
        // server.record("cameras", 2).
        tap(row(online, 1).findViewById(R.id.setting));
        OnlineSettingActivity setting = open(online, OnlineSettingActivity.class);
        tap(setting.findViewById(R.id.open_time_lv));
        OpenTimeSetActivity set = open(setting, OpenTimeSetActivity.class);
        waitFor(() -> list(set).getAdapter() != null);
        return set;
    }

    /** Like App.next, keeping the controller to go back to the screen and to close it (and its timers) at the end. */
    private <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found; getNextStartedActivity
        // also takes that intent off the shadow's queue, so a later call sees only newer starts.
        App.until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Checking the target class first makes a wrong navigation fail here rather than later, on
        // a missing view.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // setup takes the new screen through create, start and resume before the controller is
        // stored.
        ActivityController<T> c = Robolectric.buildActivity(expected, parcelled(started[0])).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    /** Back from a screen opened for a result: hands its result to the screen below. */
    private static void result(Activity below, Activity closed) {
        assertTrue(closed.isFinishing());
        // The request is the intent below started for a result, and the closed screen's result
        // intent is parcelled before delivery, like the starting intents.
        Intent request = shadowOf(below).getNextStartedActivityForResult().intent;
        shadowOf(below).receiveResult(request, shadowOf(closed).getResultCode(), parcelled(shadowOf(closed).getResultIntent()));
    }

    /** The intent as another screen gets it: extras copied, not the sender's objects. */
    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // The Parcel is rewound before reading; otherwise createFromParcel would start at the end
        // of what was written.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // Returns the Parcel to its pool once the copy is made.
        p.recycle();
        return copy;
    }

    /** The screen comes to the front again (onRestart/onResume), as after going back to it. */
    private void back(Activity a) {
        // Works only for screens opened through open, because only those are in the map.
        screens.get(a).pause().stop().restart().start().resume();
    }

    /** Like App.until, letting the looper's time run too (the player answers after a delay). */
    private static void waitFor(BooleanSupplier condition) {
        // A 10 s wall-clock deadline; each round runs the looper 50 ms, so a reply that comes
        // after about 1 s needs around 20 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test with this message once the deadline has passed and the condition is
            // still false.
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            App.run(50);
        }
    }

    /** A tap after the last one is done (bound clicks ignore taps until the looper has run). */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        // performClick returns false when the view has no click listener, so a tap that reaches
        // nothing fails here.
        assertTrue(v.performClick());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static View row(Activity a, int position) {
        return row(list(a), position);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the holder exist, and App.run(100) lets layout happen; a position
        // that is not laid out has no holder.
        list.scrollToPosition(position);
        App.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        int n = list.getAdapter().getItemCount();
        // Stops at the first row whose view type differs from row 0, so a trailing footer such as
        // a load-more row is left out; with no items the loop never runs and the list is empty.
        for (int i = 0; i < n && list.getAdapter().getItemViewType(i) == list.getAdapter().getItemViewType(0); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    /** "1" watching, "0" ended. */
    private String watch(long id) {
        // String.valueOf turns a missing state into "null" instead of throwing.
        return String.valueOf(server.record("watchLogs", id).get("state"));
    }

    /** The device turns as the screen asked. */
    private void turn(Activity a, String orientation) {
        // "+land" or "+port" changes only the orientation of the current qualifiers; the
        // controller then hands the new configuration to the screen, as a real rotation would.
        RuntimeEnvironment.setQualifiers(orientation);
        screens.get(a).configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
    }

    /** Adds cameras 11 to last, copies of camera 2 named 走廊 and their id. */
    private void addCameras(long last) {
        for (long id = 11; id <= last; id++) {
            // Each copy is a new HashMap, so camera 2's own record stays as it was; for example,
            // addCameras(19) adds ids 11 to 19, nine cameras.
            Map<String, Object> c = new HashMap<>(server.record("cameras", 2));
            c.put("id", id);
            c.put("name", "走廊" + id);
            server.table("cameras").add(c);
        }
    }

    /** Taps a camera row and waits until its video plays. */
    private static void play(OnlineActivity online, int position) {
        tap(row(online, position));
        // The visible video_controll bar is taken as the sign that the video plays.
        waitFor(() -> shown(online, R.id.video_controll));
    }

    @Test
    public void cameraListPagesSearchesAndMarksOnlineCameras() {
        addCameras(19);
        OnlineActivity online = cameras();
        RecyclerView list = list(online);
        // With nine cameras added the total is 13, so there are 4 seeded cameras, while the first
        // page shows only 10 rows.
        assertEquals("共13个视频", text(online, R.id.online_num));
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("食堂", text(row(online, 3), R.id.online_name));

        // A drag of -1000 loads the next page, bringing the three remaining cameras in.
        App.drag(online.findViewById(R.id.refreshLayout), -1000);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("走廊19", text(row(online, 12), R.id.online_name));
        App.run(800);

        EditText search = online.findViewById(R.id.search_et);
        // The padded text " 操场 " still finds only 操场, so spaces around the query do not block the
        // match.
        search.setText(" 操场 ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        App.run(2000);
        assertEquals("[操场]", rows(list, R.id.online_name).toString());
        play(online, 0);
        // Tapping the playing row again stops it, as the other live-view tests also do.
        tap(row(online, 0));
        App.run(1000);

        // The camera goes offline: a pull to refresh finds it so.
        server.record("cameras", 3).put("is_state", 0L);
        // The search 操场 still applies after the refresh: the count stays 1, and the row now
        // answers a tap with 设备不在线 instead of playing.
        App.drag(online.findViewById(R.id.refreshLayout), 1000);
        App.run(1500);
        assertEquals("共1个视频", text(online, R.id.online_num));
        tap(row(online, 0));
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveViewLogsTheWatchTurnsFullScreenAndStops() {
        OnlineActivity online = cameras();
        play(online, 0);
        App.run(500);
        // Camera 1 in row 0 got the new watch log 6, with state 1 while it plays.
        assertEquals("1 1", server.record("watchLogs", 6).get("cameraId") + " " + watch(6));

        tap(online.findViewById(R.id.screen_change));
        // Tapping screen_change only requests landscape; turn then applies it, after which the
        // back button shows and the title bar hides.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, online.getRequestedOrientation());
        turn(online, "+land");
        assertTrue(shown(online, R.id.back_video));
        assertFalse(shown(online, R.id.top_title));
        tap(online.findViewById(R.id.screen_change));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, online.getRequestedOrientation());
        turn(online, "+port");
        assertTrue(shown(online, R.id.top_title));

        tap(row(online, 0));
        // Stopping ends the watch on the server: state 0 and a non-empty end_time.
        waitFor(() -> watch(6).equals("0"));
        assertFalse(shown(online, R.id.video_controll));
        assertFalse(server.record("watchLogs", 6).get("end_time").toString().isEmpty());
    }

    @Test
    public void liveViewStopsWhenTheRateIsTooHighAndAtTheTimeLimit() {
        // Camera 3 (row 2) gets flowRate 1 and camera 1 (row 0) gets timelong 3, each ending its
        // own playback with a different error text below.
        server.record("cameras", 3).put("flowRate", 1L);
        server.record("cameras", 1).put("timelong", 3L);
        OnlineActivity online = cameras();
        // The cache value is saved after the list has loaded and before playback, as the offline
        // test also does.
        CacheUtils.getInstance().saveCache(StaticDataUtils.checkLoginTimes, "2");
        play(online, 2);
        waitFor(() -> !shown(online, R.id.video_controll));
        assertEquals("当前设备参数不正确,1", text(online, R.id.error_tv));
        waitFor(() -> watch(6).equals("0"));

        // Back from the watch history, the next video has its time limit too.
        tap(row(online, 0).findViewById(R.id.online_his));
        open(online, OnlineHisActivity.class);
        // back restarts the list screen; App.run(1500) lets it reload before the next play.
        back(online);
        App.run(1500);
        play(online, 0);
        waitFor(() -> !shown(online, R.id.video_controll));
        assertEquals("休息一下稍后再看吧,1", text(online, R.id.error_tv));
        // The second watch, log 7, is ended on the server as well.
        waitFor(() -> watch(7).equals("0"));
    }

    @Test
    public void offlineCamerasAreRefused() {
        OnlineActivity online = cameras();
        // Row 3 is a camera that is offline in the seed: its replay is refused with a toast, and
        // no screen is started.
        tap(row(online, 3).findViewById(R.id.replay_btn));
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(online).getNextStartedActivity());

        // Gone offline since the list came: the server refuses the source.
        server.record("cameras", 1).put("is_state", 0L);
        // The list still shows camera 1 as online, so the refusal comes from the source request.
        tap(row(online, 0));
        App.run(1000);
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(online, R.id.video_controll));

        // Going offline while it plays: the next login check stops it.
        CacheUtils.getInstance().saveCache(StaticDataUtils.checkLoginTimes, "2");
        play(online, 2);
        // Changed only after playback has begun.
        server.record("cameras", 3).put("is_state", 0L);
        waitFor(() -> !shown(online, R.id.video_controll));
        waitFor(() -> watch(6).equals("0"));
    }

    @Test
    public void cameraListComesBackFromItsFirstPage() {
        // The 4 seeded cameras plus ids 11 to 17 make 11: a first page of 10 and a second page of
        // one.
        addCameras(17);
        OnlineActivity online = cameras();
        RecyclerView list = list(online);
        App.drag(online.findViewById(R.id.refreshLayout), -1000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        App.run(800);
        // Back from a camera's history, the list starts again from page 1: no camera twice.
        tap(row(online, 10).findViewById(R.id.online_his));
        open(online, OnlineHisActivity.class);
        back(online);
        App.run(1500);
        // After coming back the list has 10 rows, not 11 or 21, and the next page brings only 走廊17
        // as the eleventh row.
        assertEquals(10, list.getAdapter().getItemCount());
        App.drag(online.findViewById(R.id.refreshLayout), -1000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("走廊17", text(row(online, 10), R.id.online_name));
    }

    @Test
    public void anotherCameraEndsTheWatchAndAStoppedOneStaysStopped() {
        server.record("cameras", 2).put("timelong", 3L);
        OnlineActivity online = cameras();
        play(online, 0);
        tap(row(online, 1));
        // Playing camera 2 while camera 1 plays ends watch 6 and adds watch 7, so the table has 7
        // logs.
        waitFor(() -> server.table("watchLogs").size() == 7);
        App.run(300);
        assertEquals("0", watch(6));
        // Stopped before its time limit: the limit no longer runs out on it.
        tap(row(online, 1));
        waitFor(() -> watch(7).equals("0"));
        // Runs well past camera 2's timelong of 3 after it was stopped by hand; no limit message
        // may appear.
        App.run(4000);
        assertFalse(shown(online, R.id.error_tv));
    }

    @Test
    public void settingsAreSavedAndShownAgain() {
        OnlineActivity online = cameras();
        tap(row(online, 1).findViewById(R.id.setting));
        OnlineSettingActivity setting = open(online, OnlineSettingActivity.class);
        // The form is read only once the camera's name has loaded.
        waitFor(() -> text(setting, R.id.cam_name).equals("大二班教室"));
        assertEquals("大二班", text(setting, R.id.class_name));
        assertEquals("标清(子码流)", text(setting, R.id.liu_model));

        tap(setting.findViewById(R.id.select_class));
        OnlineChooseRangeActivity range = open(setting, OnlineChooseRangeActivity.class);
        waitFor(() -> list(range).getAdapter() != null);
        // Row 2 adds 中一班 to the already chosen 大二班, as the reopened settings show.
        tap(row(range, 2));
        tap(range.findViewById(R.id.confirm_tv));
        result(setting, range);
        ((EditText) setting.findViewById(R.id.cam_name)).setText(" ");
        tap(setting.findViewById(R.id.submit_btn));
        assertEquals("请输入摄像头名称", ShadowToast.getTextOfLatestToast());
        ((EditText) setting.findViewById(R.id.cam_name)).setText("大二班走廊");
        ((Switch) setting.findViewById(R.id.parent_open_btn)).setChecked(false);
        tap(setting.findViewById(R.id.liu_model_lv));
        // Choice 0 of the stream picker is 高清(主码流), as the reopened settings show.
        App.pick(0);
        tap(setting.findViewById(R.id.submit_btn));
        waitFor(setting::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        back(online);
        // The list reloads on coming back, so row 1 shows the new name.
        waitFor(() -> text(row(online, 1), R.id.online_name).equals("大二班走廊"));
        tap(row(online, 1).findViewById(R.id.setting));
        OnlineSettingActivity again = open(online, OnlineSettingActivity.class);
        waitFor(() -> text(again, R.id.cam_name).equals("大二班走廊"));
        assertEquals("大二班,中一班", text(again, R.id.class_name));
        assertEquals("高清(主码流)", text(again, R.id.liu_model));
        assertFalse(((Switch) again.findViewById(R.id.parent_open_btn)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.teacher_open_btn)).isChecked());
    }

    @Test
    public void openHoursAreSetByDayAndShownInTheSheet() {
        OnlineActivity online = cameras();
        OpenTimeSetActivity set = openHours(online);
        // Rows 0 to 6 stand for week values 0 to 6 in the saved openTimes, and row 1 is 星期一.
        assertEquals("整天开放", text(row(set, 0), R.id.time_tv));

        tap(row(set, 1));
        // Choice 2 opens the period editor and saves the day as type 1; choice 0, used for row 6
        // below, saves type -1, shown as 不开放.
        App.pick(2);
        OpenTimeSoltActivity slot = open(set, OpenTimeSoltActivity.class);
        assertEquals("星期一", text(slot, R.id.center_text));
        tap(slot.findViewById(R.id.open_time_lv_1));
        // A period from 10:00 to 9:00 ends before it starts: it is refused with a toast, and the
        // field stays empty.
        App.pick(10, 0);
        App.pick(9, 0);
        assertEquals("请选择正确的时间段", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(slot, R.id.time_tv_1));
        tap(slot.findViewById(R.id.open_time_lv_1));
        App.pick(8, 30);
        App.pick(11, 0);
        tap(slot.findViewById(R.id.open_time_lv_2));
        App.pick(14, 0);
        App.pick(16, 45);
        tap(slot.findViewById(R.id.submit_btn));
        result(set, slot);
        // The row shows each period on its own line, each ending in \n.
        assertEquals("08:30-11:00\n14:00-16:45\n", text(row(set, 1), R.id.time_tv));
        tap(row(set, 6));
        App.pick(0);
        tap(set.findViewById(R.id.submit_btn));
        waitFor(set::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Untouched days keep type 0 with no times, Monday (week 1) has both periods, and row 6 is
        // saved as type -1.
        assertEquals("[{week=0, type=0, times=[]}, {week=1, type=1, times=[{start_time=08:30, end_time=11:00}, "
                + "{start_time=14:00, end_time=16:45}]}, {week=2, type=0, times=[]}, {week=3, type=0, times=[]}, "
                + "{week=4, type=0, times=[]}, {week=5, type=0, times=[]}, {week=6, type=-1, times=[]}]",
                server.record("cameras", 2).get("openTimes").toString());

        back(online);
        App.run(1500);
        tap(row(online, 1).findViewById(R.id.open_time_set));
        // The list row's open_time_set button shows a dialog, whose own list gives one line per
        // day without the trailing \n.
        RecyclerView sheet = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("[全天开放, 08:30-11:00\n14:00-16:45, 全天开放, 全天开放, 全天开放, 全天开放, 不开放]",
                rows(sheet, R.id.open_time_detail).toString());
    }

    @Test
    public void historyListsWhoWatchedIncludingThisWatch() {
        OnlineActivity online = cameras();
        play(online, 0);
        App.run(500);
        tap(row(online, 0));
        // Stopping the watch first gives log 6 an end_time to look for in the history.
        waitFor(() -> watch(6).equals("0"));
        tap(row(online, 0).findViewById(R.id.online_his));
        OnlineHisActivity his = open(online, OnlineHisActivity.class);
        assertEquals("大一班教室", text(his, R.id.cam_name));
        RecyclerView people = list(his);
        waitFor(() -> people.getAdapter().getItemCount() > 0);
        App.run(300);
        // Two viewers of camera 1, the signed-in user first.
        assertEquals("[李红梅, 王强]", rows(people, R.id.user_name).toString());
        View me = row(people, 0);
        assertEquals("园长", text(me, R.id.user_info));
        tap(me);
        // Tapping a person opens the inner list of that person's watch times.
        assertTrue(list(me).isShown());
        Map<String, Object> log = server.record("watchLogs", 6);
        // Each time line joins the log's start and end times in this fixed format, with the spaces
        // between them.
        assertTrue(rows(list(me), R.id.time_tv).contains("开始时间:" + log.get("start_time")
                + "                   结束时间:" + log.get("end_time")));
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void historyComesBackFromItsFirstPageAndOpensRowsAfterScrolling() {
        OnlineActivity online = cameras();
        tap(row(online, 1).findViewById(R.id.online_his));
        OnlineHisActivity his = open(online, OnlineHisActivity.class);
        RecyclerView people = list(his);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        // Adds logs 101 to 111 for camera 2, copied from log 4 and named 访客1 to 访客11, after the
        // history has shown its no-data view.
        for (long k = 1; k <= 11; k++) {
            Map<String, Object> g = new HashMap<>(server.record("watchLogs", 4));
            g.put("id", 100 + k);
            g.put("cameraId", 2L);
            g.put("name", "访客" + k);
            server.table("watchLogs").add(g);
        }
        // Watched since: back on the screen, the people replace the no-data view. A row opened, scrolled off
        // screen, and another row tapped: that one opens.
        back(his);
        App.run(1000);
        tap(row(people, 0));
        View other = row(people, 9);
        tap(other);
        assertTrue(list(other).isShown());
        // All pages: the 11 people and the load-more row; the same after coming back to the screen.
        for (int again = 0; again < 2; again++) {
            // Three scrolls to the end load the remaining pages; 12 rows are the 11 visitors plus
            // the load-more row.
            for (int i = 0; i < 3; i++) {
                people.scrollToPosition(people.getAdapter().getItemCount() - 1);
                App.run(500);
            }
            assertEquals(12, people.getAdapter().getItemCount());
            assertEquals("访客11", text(row(people, 10), R.id.user_name));
            // Coming back reloads the first page, so the second round has to page again and must
            // reach the same 12 rows.
            back(his);
            App.run(1000);
        }
    }

    @Test
    public void replayPlaysPausesChangesDayRateAndSeeks() {
        OnlineActivity online = cameras();
        tap(row(online, 0).findViewById(R.id.replay_btn));
        OnlineReplayActivity replay = open(online, OnlineReplayActivity.class);
        // The time line has 24 items as soon as the replay screen opens.
        assertEquals(24, ((RecyclerView) replay.findViewById(R.id.time_line)).getAdapter().getItemCount());
        App.run(500);
        tap(replay.findViewById(R.id.x_2));
        // A speed button before playing is refused with a toast.
        assertEquals("请先开始播放回放", ShadowToast.getTextOfLatestToast());

        tap(replay.findViewById(R.id.play_btn));
        waitFor(() -> text(replay, R.id.play_tv).equals("暂停"));
        tap(replay.findViewById(R.id.x_4));
        App.run(1500);
        // Speed x4 and then add_60 push the playing time past one minute.
        tap(replay.findViewById(R.id.add_60));
        App.run(2000);
        assertTrue(text(replay, R.id.playing_time).compareTo("00:01:00") > 0);
        tap(replay.findViewById(R.id.play_btn));
        waitFor(() -> text(replay, R.id.play_tv).equals("播放"));

        tap(replay.findViewById(R.id.nav_date));
        // Tapping nav_date starts playback again from 00:00.
        waitFor(() -> text(replay, R.id.play_tv).equals("暂停"));
        assertTrue(text(replay, R.id.playing_time).startsWith("00:00:"));
        // Two taps on next_date move to a day with no replay, which shows this error text.
        tap(replay.findViewById(R.id.next_date));
        tap(replay.findViewById(R.id.next_date));
        waitFor(() -> shown(replay, R.id.error_tv));
        assertEquals("播放失败,当前时间没有回放,395402", text(replay, R.id.error_tv));
    }

    @Test
    public void cameraSourceComesBackParsed() {
        App.signIn(server, "lihongmei", "123456");
        Object[] got = new Object[1];
        // The presenter is called directly; the lambda keeps whatever model it is given, and
        // camera 3's source comes back with its serial and channel parsed.
        new OnlinePresenter(o -> got[0] = o).getCameraSource("3");
        App.until(() -> got[0] != null);
        assertEquals("D10000003", ((OnlineSourceModel) got[0]).getData().getDeviceSerial());
        assertEquals("2", ((OnlineSourceModel) got[0]).getData().getChannelNo());
    }

    @Test
    public void openHoursKeepTheirTypeWhenThePeriodEditorIsLeftUnsaved() {
        OnlineActivity online = cameras();
        OpenTimeSetActivity set = openHours(online);
        tap(row(set, 1));
        App.pick(2);
        // Leaving the period editor by its back button, without submitting, keeps the row at 整天开放,
        // and the sheet still saves.
        tap(open(set, OpenTimeSoltActivity.class).findViewById(R.id.left_botton));
        assertEquals("整天开放", text(row(set, 1), R.id.time_tv));
        tap(set.findViewById(R.id.submit_btn));
        waitFor(set::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rangeCanBeSetToTheWholeSchoolWhenTheClassListFailsToLoad() {
        OnlineActivity online = cameras();
        tap(row(online, 1).findViewById(R.id.setting));
        OnlineSettingActivity setting = open(online, OnlineSettingActivity.class);
        waitFor(() -> text(setting, R.id.cam_name).equals("大二班教室"));
        // With the server stopped the class list cannot load, yet select_all still returns categ
        // "school".
        server.server.stop();
        tap(setting.findViewById(R.id.select_class));
        OnlineChooseRangeActivity range = open(setting, OnlineChooseRangeActivity.class);
        App.run(1000);
        tap(range.findViewById(R.id.select_all));
        tap(range.findViewById(R.id.confirm_tv));
        assertEquals("school", shadowOf(range).getResultIntent().getStringExtra("categ"));
    }
}
