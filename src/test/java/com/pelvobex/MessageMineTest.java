/*
 * Robolectric tests that drive the home screen's message and mine tabs against the per-test server
 * held in the ServerRule field. Every test signs in first, taps views as a user would, and then
 * waits with App.until or App.run for background work to finish. Only then does it check views,
 * toasts, cache entries or the server's own tables. The helpers locate views: tab clicks a tab-bar
 * child, messageTab finds the MessageFragment's list, row scrolls until a holder exists, and find
 * walks the view tree depth first. pickAvatar must run before deliver, because it stores the
 * picker intent that deliver hands back with the picker's result.
 */
package com.pelvobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvobex.activity.DWebViewActivity;
import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.activity.home.MessageFragment;
import com.pelvobex.activity.login.LoginActivity;
import com.pelvobex.activity.message.MessageListActivity;
import com.pelvobex.activity.mine.HelpListActivity;
import com.pelvobex.activity.mine.SettingActivity;
import com.pelvobex.activity.mine.TicketActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MessageMineTest {
    /**
     * The rule's field and table accessors expose live server state, so tests can clear its
     * sessions map or read its account rows directly.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void messageTabListsModulesWithUnreadCountsAndBadge() {
        HomeActivity home = signIn();
        RecyclerView list = messageTab(home);
        assertEquals("通知公告", text(row(list, 0), R.id.title));
        // The first module shows a counter of 4 while the second hides its counter view, and the
        // tab badge reads 10; the reading test later shows one read message lowering both the
        // counter and the badge by one.
        assertEquals("4", text(row(list, 0), R.id.message_num));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.message_num).getVisibility());
        assertEquals("10", badge(home));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messageTabShowsNoDataViewWhileTheServerRefuses() throws Exception {
        HomeActivity home = signIn();
        RecyclerView list = messageTab(home);
        // A copy of the sessions map is kept so the signed-in session can be refused now and
        // accepted again later by restoring the entries.
        Map<String, Long> sessions = (Map<String, Long>) server.field("sessions");
        Map<String, Long> kept = new HashMap<>(sessions);
        sessions.clear();
        // Leaving the message tab and coming back makes the fragment request its list again, this
        // time with the session refused.
        tab(home, 0);
        tab(home, 1);
        // A refused request leaves a single no-data row instead of the module rows.
        App.until(() -> list.getAdapter().getItemCount() == 1 && byText(list, "暂无数据") != null);
        tab(home, 0);
        tab(home, 1);
        // A second refused reload gets 500 ms, then exactly one no-data view must exist, so
        // repeated failures must not stack placeholder rows.
        App.run(500);
        var shown = new ArrayList<View>();
        list.findViewsWithText(shown, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        sessions.putAll(kept);
        tab(home, 0);
        tab(home, 1);
        // After the sessions are restored, the next reload brings back all 8 module rows and
        // removes the placeholder.
        App.until(() -> list.getAdapter().getItemCount() == 8 && byText(list, "暂无数据") == null);
    }

    @Test
    public void readingAMessageMarksItAndLowersTheTabCounts() {
        HomeActivity home = signIn();
        RecyclerView index = messageTab(home);
        row(index, 0).performClick();
        MessageListActivity messages = App.next(home, MessageListActivity.class);
        // Tapping a module passes its key as the module extra and its name as the screen's title.
        assertEquals("notice", messages.getIntent().getStringExtra("module"));
        assertEquals("通知公告", ((TextView) messages.findViewById(R.id.center_text)).getText().toString());
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        App.until(() -> list.getAdapter().getItemCount() == 10);
        View first = row(list, 0);
        // read_state is visible on an unread message and must disappear once the click has marked
        // it read.
        assertEquals(View.VISIBLE, first.findViewById(R.id.read_state).getVisibility());
        first.performClick();
        App.until(() -> row(list, 0).findViewById(R.id.read_state).getVisibility() != View.VISIBLE);
        messages.finish();
        // Switching to tab 2 and back refetches the counts: the badge goes from 10 to 9 and the
        // first module's counter from 4 to 3.
        tab(home, 2);
        tab(home, 1);
        App.until(() -> "9".equals(badge(home)));
        assertEquals("3", text(row(index, 0), R.id.message_num));
    }

    @Test
    public void messageListRefreshesPageOneAndLoadsTheNextPage() {
        signIn();
        // The list screen is built straight from an intent carrying the same extras a module tap
        // sends, so no tab navigation is needed.
        Intent intent = new Intent().putExtra("module", "notice").putExtra("title", "通知公告");
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        App.until(() -> list.getAdapter().getItemCount() == 10);
        View refresh = messages.findViewById(R.id.refreshLayout);
        // Dragging the refresh layout down by 400 px reloads page one, and 1300 ms lets it settle;
        // the count stays at 10, so the refresh replaced the rows rather than appending to them.
        App.drag(refresh, 400);
        App.run(1300);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the last row and dragging up by 400 px triggers load-more, which appends
        // one item, making 11 rows.
        list.scrollToPosition(9);
        App.run(50);
        App.drag(refresh, -400);
        App.until(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("开学典礼通知", text(row(list, 10), R.id.title));
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        HomeActivity home = signIn();
        byte[] picture = "picture bytes".getBytes("UTF-8");
        MatisseActivity picker = pickAvatar(home, picture);
        // The picker's confirm button sets the picker's result with the chosen picture.
        byText(picker.getWindow().getDecorView(), "确定").performClick();
        deliver(home, picker);
        App.until(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new avatar URL is cached locally and must match the account's head_pic on the
        // server; fetching it must return exactly the bytes written by pickAvatar.
        String url = CacheUtils.getInstance().loadCache(StaticDataUtils.userHeadPic);
        assertEquals(url, account("lihongmei").get("head_pic"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void failedAvatarUploadSaysSo() throws Exception {
        HomeActivity home = signIn();
        MatisseActivity picker = pickAvatar(home, new byte[]{1, 2, 3});
        byText(picker.getWindow().getDecorView(), "确定").performClick();
        ((Map<?, ?>) server.field("sessions")).clear();
        deliver(home, picker);
        App.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Toasts are reset so the next wait cannot be satisfied by the first failure's toast.
        ShadowToast.reset();
        // Stopping the server turns the second upload into a connection failure, which must show
        // the same toast.
        server.server.stop();
        deliver(home, picker);
        App.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", account("lihongmei").get("head_pic"));
    }

    @Test
    public void avatarSavedAfterTheHomeScreenIsRecreatedRefreshesTheMineTab() throws Exception {
        signIn();
        // The home screen is built through a controller so it can be recreated, as on a
        // configuration change.
        var controller = Robolectric.buildActivity(HomeActivity.class).setup();
        tab(controller.get(), 2);
        // The result must reach the recreated instance and refresh its mine tab, not the discarded
        // one.
        HomeActivity home = controller.recreate().get();
        MatisseActivity picker = pickAvatar(home, new byte[]{1, 2, 3});
        byText(picker.getWindow().getDecorView(), "确定").performClick();
        View avatar = home.findViewById(R.id.user_img);
        // The avatar view's tag is kept as a marker of the current image load; a different object
        // afterwards means the image was requested again.
        Object load = avatar.getTag();
        deliver(home, picker);
        App.until(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        App.run(100);
        assertTrue("the avatar is loaded again", avatar.getTag() != load);
        // The test built this activity itself, so it also takes it through pause, stop and
        // destroy.
        controller.pause().stop().destroy();
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() {
        HomeActivity home = signIn();
        SettingActivity setting = mineRow(home, R.id.setting_lv, SettingActivity.class);
        // An empty old password is rejected on the device, so the toast can be read straight after
        // changePwd's short wait.
        changePwd(setting, "", "654321", "654321");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        changePwd(setting, "123456", "654321", "654320");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // A wrong old password can only be caught by the server, hence the wait for its toast.
        changePwd(setting, "111111", "654321", "654321");
        App.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A successful change clears the cached token and sends the user to login, where the new
        // password must lead to the home screen again.
        changePwd(setting, "123456", "654321", "654321");
        LoginActivity login = App.next(setting, LoginActivity.class);
        assertNull(CacheUtils.getInstance().loadCache(StaticDataUtils.accessToken));
        ((EditText) login.findViewById(R.id.account_et)).setText("lihongmei");
        ((EditText) login.findViewById(R.id.password_et)).setText("654321");
        login.findViewById(R.id.login_btn).performClick();
        App.next(login, HomeActivity.class);
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        HomeActivity home = signIn();
        SettingActivity setting = mineRow(home, R.id.setting_lv, SettingActivity.class);
        setting.findViewById(R.id.logout_btn).performClick();
        App.next(setting, LoginActivity.class);
        assertNull(CacheUtils.getInstance().loadCache(StaticDataUtils.accessToken));
    }

    @Test
    public void helpArticleOpensItsPage() throws Exception {
        HomeActivity home = signIn();
        HelpListActivity help = mineRow(home, R.id.help_lv, HelpListActivity.class);
        RecyclerView list = help.findViewById(R.id.recycler_view);
        // The help list holds four articles, and the first one's page URL is fetched from the test
        // server to check its body text.
        App.until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("如何切换学校？", text(row(list, 0), R.id.title));
        row(list, 0).performClick();
        DWebViewActivity page = App.next(help, DWebViewActivity.class);
        try (InputStream in = new URL(page.getIntent().getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("在首页点击学校名称"));
        }
    }

    @Test
    public void shareHandsTheAppToTheShareSheet() {
        HomeActivity home = signIn();
        tab(home, 2);
        home.findViewById(R.id.share_lv).performClick();
        // The share row starts a chooser that wraps an ACTION_SEND intent whose text contains the
        // app's name.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));
    }

    @Test
    public void mineTabShowsTheUserAndOpensTickets() {
        HomeActivity home = signIn();
        tab(home, 2);
        assertEquals("李红梅", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        assertEquals("lihongmei", ((TextView) home.findViewById(R.id.user_account)).getText().toString());
        home.findViewById(R.id.ticket_lv).performClick();
        assertEquals(TicketActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private HomeActivity signIn() {
        return App.signIn(server, "lihongmei", "123456");
    }

    /**
     * Indexes 0, 1 and 2 are the tab-bar children in order; 50 ms lets the click's fragment switch
     * and any reload start.
     */
    private static void tab(HomeActivity home, int index) {
        ((ViewGroup) home.findViewById(R.id.tabbar)).getChildAt(index).performClick();
        App.run(50);
    }

    /**
     * Returns the list of the last MessageFragment in the manager's list, once it holds all 8
     * module rows.
     */
    private static RecyclerView messageTab(HomeActivity home) {
        tab(home, 1);
        RecyclerView list = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            list = f instanceof MessageFragment ? (RecyclerView) f.getView().findViewById(R.id.recycler_view) : list;
        }
        // The list variable is reassigned in the loop, so this copy exists only to be captured by
        // the lambda.
        RecyclerView found = list;
        App.until(() -> found.getAdapter().getItemCount() == 8);
        return list;
    }

    private static String badge(HomeActivity home) {
        // The badge is the second child of the second tab; when it is not visible the method
        // returns "" so callers can compare text directly.
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabbar)).getChildAt(1)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /**
     * Opens the mine tab, clicks the row with the given id, and returns the screen that click
     * starts.
     */
    private static <T extends Activity> T mineRow(HomeActivity home, int id, Class<T> screen) {
        tab(home, 2);
        home.findViewById(id).performClick();
        return App.next(home, screen);
    }

    private static void changePwd(SettingActivity setting, String old, String pwd, String again) {
        ((EditText) setting.findViewById(R.id.old_pwd_et)).setText(old);
        ((EditText) setting.findViewById(R.id.new_pwd_et)).setText(pwd);
        ((EditText) setting.findViewById(R.id.confirm_pwd_et)).setText(again);
        setting.findViewById(R.id.submit_btn).performClick();
        // A 30 ms run lets checks made on the device show their toast before the caller reads it.
        App.run(30);
    }

    /** Puts a picture in the app's pictures folder, taps the avatar, the sheet's photo item and the picture. */
    private MatisseActivity pickAvatar(HomeActivity home, byte[] bytes) throws Exception {
        File dir = home.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, "avatar.jpg").toPath(), bytes);
        tab(home, 2);
        home.findViewById(R.id.user_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        // The photo item starts the picker for a result, and that intent is reused to build a real
        // MatisseActivity.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        // Kept for deliver, because Robolectric's receiveResult matches the result to the request
        // by this intent.
        pickerIntent = pick.intent;
        GridView grid = (GridView) find(picker.getWindow().getDecorView(), x -> x instanceof GridView);
        // The grid should list just the one file written above; clicking position 0 selects it.
        App.until(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        return picker;
    }

    private Intent pickerIntent;

    private void deliver(HomeActivity home, MatisseActivity picker) {
        // Hands the picker's result code and data to the home screen as if the picker had
        // returned; it can be called more than once with the same result.
        shadowOf(home).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Searches depth first in preorder and returns the first match, or null when nothing matches;
     * only ViewGroups are descended into.
     */
    static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View byText(View v, String text) {
        // Matches the exact full text of any TextView, hidden or not.
        return find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(text));
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only for a laid-out position, so the list scrolls first and then
        // waits for the layout.
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Map<String, Object> account(String name) {
        // Returns the server's account row with this account name, or null when there is none.
        for (Map<String, Object> a : server.table("accounts")) {
            if (name.equals(a.get("account"))) {
                return a;
            }
        }
        return null;
    }
}
