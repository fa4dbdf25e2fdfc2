/*
 * Robolectric tests of the home screen and the pages it opens, run against the local server of
 * ServerRule: overview counts, module routing, the module list page, the web page with its script
 * bridge, management shortcuts, school switching, version updates, the push alias and the
 * remaining presenter calls. home() signs in and waits for the overview counts. Server data is
 * changed in place through its private maps ("db", "files", "sessions") before the screen under
 * test is built, so the next request sees the new data. Other helpers find grid cells by label,
 * find dialog buttons by text and read private fields reflectively.
 */
package com.pelvobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.pelvobex.activity.DWebViewActivity;
import com.pelvobex.activity.addressbook.AddressBookListActivity;
import com.pelvobex.activity.attence.RankActivity;
import com.pelvobex.activity.camera.OnlineActivity;
import com.pelvobex.activity.circle.CircleActivity;
import com.pelvobex.activity.home.ChangeSchoolActivity;
import com.pelvobex.activity.foodcourse.FoodActivity;
import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.activity.home.MoreActivity;
import com.pelvobex.activity.jpush.TagAliasOperatorHelper;
import com.pelvobex.activity.login.LoginActivity;
import com.pelvobex.activity.notice.NoticeActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;
import com.pelvobex.model.AdvertListModel;
import com.pelvobex.model.CameraCountModel;
import com.pelvobex.model.IntegralIndexModel;
import com.pelvobex.presenter.HomePresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Base URL of the web modules; each management module adds its own path to it, as the shortcut
     * test checks.
     */
    private static final String H5 = "https://h5.school.example/manage/";

    @Rule
    public ServerRule server = new ServerRule();

    private HomeActivity home() {
        HomeActivity home = App.signIn(server, "lihongmei", "123456");
        // The parent count is used as the sign that the overview reply has been shown.
        App.until(() -> text(home, R.id.p_num).length() > 0);
        return home;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View item(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh cell, which is not one of the
            // grid's on-screen children but still carries the adapter's click handling.
            View v = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) v.findViewById(R.id.model_name)).getText().toString())) {
                return v;
            }
        }
        // A label that no cell has fails the test, with the label as the message.
        throw new AssertionError(name);
    }

    private static List<View> buttons(NormalDialog dialog, String text) {
        var found = new ArrayList<View>();
        // Searches the whole dialog window, so an empty list means no button with that text
        // exists.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField only looks at the runtime class itself, not its superclasses.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void serverVersion(String version, int isUpdate, String appUrl) {
        ((Map<String, Object>) server.<Map<String, Object>>field("db")).put("version",
                Map.of("version", version, "content", "新版本", "isUpdate", isUpdate, "appUrl", appUrl));
    }

    /** Built by HomeActivity for every version reply. */
    private static NormalDialog updateDialog(HomeActivity home) {
        // Polls because the dialog is set only after the version reply arrives.
        App.until(() -> field(home, "dialog") != null);
        return (NormalDialog) field(home, "dialog");
    }

    @Test
    public void overviewShowsSchoolGreetingModulesAndCounts() {
        HomeActivity home = home();
        assertEquals("阳光实验幼儿园", text(home, R.id.school_name));
        // The greeting starts with 上午 or 下午 depending on the time of day, so the pattern accepts
        // both.
        assertTrue(text(home, R.id.welcome_text).matches("[上下]午好，李红梅"));
        assertEquals(11, ((AdapterView<?>) home.findViewById(R.id.grid_view)).getAdapter().getCount());
        // The four counts are joined with spaces so one assertion checks them all in order.
        assertEquals("4 5 8 9", text(home, R.id.class_num) + " " + text(home, R.id.te_num) + " "
                + text(home, R.id.stu_num) + " " + text(home, R.id.p_num));
        // The back key is consumed and moves the task to the back instead of finishing the
        // activity.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gridRoutesWebModulesByUrlAndOthersByModuleName() {
        HomeActivity home = home();
        AdapterView<?> grid = home.findViewById(R.id.grid_view);
        // Each pair is a cell label and the activity class its click must start; the web module is
        // opened through its URL in DWebViewActivity.
        Object[][] routes = {{"在线视频", OnlineActivity.class}, {"通知公告", NoticeActivity.class},
                {"通讯录", AddressBookListActivity.class}, {"考勤排行", RankActivity.class}, {"校园圈子", CircleActivity.class},
                {"更多", MoreActivity.class}, {"班级管理", DWebViewActivity.class}, {"营养餐谱", FoodActivity.class}};
        for (Object[] route : routes) {
            item(grid, (String) route[0]).performClick();
            App.next(home, (Class<Activity>) route[1]);
        }
    }

    @Test
    public void moreListsAllModulesAndRoutesThem() {
        HomeActivity home = home();
        item(home.findViewById(R.id.grid_view), "更多").performClick();
        MoreActivity more = App.next(home, MoreActivity.class);
        AdapterView<?> all = more.findViewById(R.id.grid_view);
        // The module list page loads its twelve modules asynchronously.
        App.until(() -> all.getAdapter().getCount() == 12);
        // This module opens an alert dialog instead of a new page.
        item(all, "家庭作业").performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        item(all, "通知公告").performClick();
        App.next(more, NoticeActivity.class);
    }

    @Test
    public void webPageLoadsUrlGoesBackAndReportsPublishDone() throws Exception {
        HomeActivity home = home();
        item(home.findViewById(R.id.grid_view), "班级管理").performClick();
        DWebViewActivity web = App.next(home, DWebViewActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("班级管理", text(web, R.id.center_text));
        assertEquals(H5 + "class", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // While the page can go back, the back button steps back in web history and the activity
        // stays open.
        shadowOf(view).setCanGoBack(true);
        web.findViewById(R.id.left_botton).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(view).setCanGoBack(false);
        // Runs pending main-thread work before the second click, which must then finish the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        web.findViewById(R.id.left_botton).performClick();
        assertTrue(web.isFinishing());

        // A second page is built directly with the title and url extras that DWebViewActivity
        // reads.
        Intent editor = new Intent(home, DWebViewActivity.class).putExtra("title", "编辑通知内容").putExtra("url", H5 + "notice");
        var page = Robolectric.buildActivity(DWebViewActivity.class, editor).setup().get();
        // The page script reaches the app through the interface named "android"; calling
        // backPublish the way the script would must finish the page with result code BACKPUBLISH.
        Object js = shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android");
        var done = js.getClass().getMethod("backPublish");
        done.setAccessible(true);
        done.invoke(js);
        App.until(page::isFinishing);
        assertEquals(StaticDataUtils.BACKPUBLISH, shadowOf(page).getResultCode());
    }

    @Test
    public void managementShortcutsOpenTheirModulePages() {
        HomeActivity home = home();
        // Parallel arrays: shortcut i must open H5 plus modules[i].
        int[] ids = {R.id.class_manage, R.id.teacher_manage, R.id.student_manage, R.id.parent_manage};
        String[] modules = {"class", "teachers", "students", "parents"};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(H5 + modules[i], App.next(home, DWebViewActivity.class).getIntent().getStringExtra("url"));
        }
    }

    @Test
    public void switchSchoolEndsLoadMoreNeedsAnotherSchoolThenSignsOut() {
        HomeActivity home = home();
        home.findViewById(R.id.school_lv).performClick();
        var change = App.next(home, ChangeSchoolActivity.class);
        var list = (RecyclerView) change.findViewById(R.id.my_kids_list);
        App.until(() -> list.getChildCount() == 2);
        View refresh = change.findViewById(R.id.refreshLayout);
        // Dragging upward by 400 pixels triggers load-more, and the server has no further page, so
        // the "no more data" toast appears.
        App.drag(refresh, -400);
        App.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // Waits 1300 ms so the footer reaches its finished text.
        App.run(1300);
        assertNotNull(MessageMineTest.byText(refresh, "加载完成"));
        // Submitting with no choice, and then with the first school (the current one), is
        // rejected. Only the other school is accepted, and it signs the user out.
        SignInTest.toast(change, R.id.submit_btn, "请选择不同的学校");
        list.getChildAt(0).performClick();
        SignInTest.toast(change, R.id.submit_btn, "请选择不同的学校");
        list.getChildAt(1).performClick();
        SignInTest.toast(change, R.id.submit_btn, "切换成功，请重新登录");
        LoginActivity login = App.next(change, LoginActivity.class);
        // Signing out removes the cached access token, and the next sign-in lands in the chosen
        // school.
        assertNull(CacheUtils.getInstance().loadCache(StaticDataUtils.accessToken));
        SignInTest.signInWith(login, "lihongmei", "123456");
        assertEquals("彩虹幼儿园", text(App.next(login, HomeActivity.class), R.id.school_name));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newerVersionOffersUpdateThatDownloadsThePackage() throws Exception {
        // The package bytes are stored in the server's file map under the name that the appUrl
        // below points to.
        byte[] apk = {1, 2, 3, 4};
        ((Map<String, byte[]>) server.<Map<String, byte[]>>field("files")).put("lbwx-1.1.apk", apk);
        serverVersion("1.1", 0, "http://127.0.0.1:18090/files/lbwx-1.1.apk");
        NormalDialog dialog = updateDialog(home());
        assertTrue(dialog.isShowing());
        assertEquals(1, buttons(dialog, "暂不更新").size());
        // The download runs asynchronously, so the test waits for the install intent with the
        // package MIME type, then compares the saved file with the served bytes.
        buttons(dialog, "立即更新").get(0).performClick();
        var install = new Intent[1];
        App.until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        var saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "lbwx.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void onlyANewerVersionWithAPackageShowsTheDialog() {
        App.signIn(server, "lihongmei", "123456");
        String url = "http://127.0.0.1:18090/files/lbwx.apk";
        // Each case is version, package URL and whether the dialog must show. 1.0.0 and 0.9.9 are
        // not offered, an empty URL hides the dialog, and 1.0.1 and 1.10 show it.
        Object[][] cases = {{"1.0.0", url, false}, {"0.9.9", url, false}, {"1.0.1", "", false}, {"1.0.1", url, true}, {"1.10", url, true}};
        for (Object[] c : cases) {
            serverVersion((String) c[0], 1, (String) c[1]);
            // A fresh HomeActivity per case makes a new version request against the changed server
            // data.
            NormalDialog dialog = updateDialog(Robolectric.buildActivity(HomeActivity.class).setup().get());
            assertEquals(c[0] + " " + c[1], c[2], dialog.isShowing());
            // With isUpdate 1 the dialog never offers the "not now" button.
            assertEquals(0, buttons(dialog, "暂不更新").size());
        }
    }

    @Test
    public void homeSetsThePushAliasOfTheSignedInUser() {
        App.signIn(server, "wangfang", "123456");
        // The push alias is set during sign-in for this account, to user_2.
        assertEquals("user_2", TagAliasOperatorHelper.getInstance().getAlias());
    }

    @Test
    public void otherHomeCallsComeBackParsed() {
        App.signIn(server, "lihongmei", "123456");
        List<Object> got = new ArrayList<>();
        // The presenter's callback appends every parsed reply to the list.
        HomePresenter presenter = new HomePresenter(got::add);
        Runnable[] calls = {presenter::getAdvert, presenter::getIntegral, presenter::getCameraCount};
        for (Runnable call : calls) {
            // The calls run one at a time, each waiting for its own reply, so list index i holds
            // the reply to call i.
            int n = got.size() + 1;
            call.run();
            App.until(() -> got.size() == n);
        }
        assertEquals(AdvertListModel.class, got.get(0).getClass());
        assertEquals(IntegralIndexModel.class, got.get(1).getClass());
        assertEquals(CameraCountModel.class, got.get(2).getClass());
    }
}
