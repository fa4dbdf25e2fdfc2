package com.pelvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvobex.activity.DWebViewActivity;
import com.pelvobex.activity.notice.NoticeActivity;
import com.pelvobex.activity.notice.NoticeDetailActivity;
import com.pelvobex.activity.notice.NoticeModelSelectActivity;
import com.pelvobex.activity.notice.NoticePreviewActivity;
import com.pelvobex.activity.notice.NoticePublishActivity;
import com.pelvobex.activity.notice.NoticeRangeActivity;
import com.pelvobex.common.CacheUtils;
import com.pelvobex.common.StaticDataUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** CacheUtils keeps the first test's preferences in a static; each test starts signed out. */
    @Before
    public void freshCache() throws Exception {
        Field instance = CacheUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The view under root showing exactly this text, or null. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static TextView shown(Activity a, String text) {
        App.until(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the row (or button) that shows text, as a finger on that text would. */
    private static void tap(Activity a, String text) {
        tap(shown(a, text));
    }

    private static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The list row that holds text: its view right under a RecyclerView. */
    private static View row(Activity a, String text) {
        View v = shown(a, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the result that child set back to from, which started it for a result. */
    private static void back(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static ActivityController<NoticeActivity> list(ServerRule server) {
        Activity home = App.signIn(server, "lihongmei", "123456");
        App.until(() -> find(home.findViewById(R.id.grid_view), "通知公告") != null);
        tap(home, "通知公告");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NoticeActivity.class, started).setup();
    }

    private static NoticePublishActivity publishScreen() {
        return Robolectric.buildActivity(NoticePublishActivity.class).setup().get();
    }

    private static void pickTemplate(NoticePublishActivity publish, String name) {
        publish.findViewById(R.id.select_model_btn).performClick();
        NoticeModelSelectActivity select = App.next(publish, NoticeModelSelectActivity.class);
        tap(select, name);
        back(publish, select);
        App.until(() -> text(publish, R.id.title_et).equals(name));
    }

    private static void pickRange(NoticePublishActivity publish, String... groups) {
        publish.findViewById(R.id.to_choose_range).performClick();
        NoticeRangeActivity range = App.next(publish, NoticeRangeActivity.class);
        for (String g : groups) {
            tap(range, g);
            App.run(100);
        }
        range.findViewById(R.id.submit_btn).performClick();
        back(publish, range);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> row(String table, long id) throws Exception {
        Field db = SchoolServer.class.getDeclaredField("db");
        db.setAccessible(true);
        for (Map<String, Object> m : (List<Map<String, Object>>) ((Map<String, Object>) db.get(server.server)).get(table)) {
            if (((Number) m.get("id")).longValue() == id) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void listShowsSchoolNoticesNewestFirstAndOpensPublish() {
        NoticeActivity notices = list(server).get();
        shown(notices, "端午节放假通知");
        View first = ((RecyclerView) notices.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("本周五开放日活动安排", ((TextView) first.findViewById(R.id.title)).getText().toString());
        notices.findViewById(R.id.publish_btn).performClick();
        App.next(notices, NoticePublishActivity.class);
    }

    @Test
    public void detailShowsRepliesTakesAReplyAndDeletesOwn() {
        NoticeActivity notices = list(server).get();
        tap(notices, "端午节放假通知");
        NoticeDetailActivity detail = App.next(notices, NoticeDetailActivity.class);
        shown(detail, "李红梅 回复 王强");
        row(detail, "收到，谢谢老师。").findViewById(R.id.comment_reply_btn).performClick();
        ((EditText) detail.findViewById(R.id.replace_et)).setText("好的");
        detail.findViewById(R.id.add_comment_btn).performClick();
        View reply = shown(detail, "好的");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李红梅 回复 王强", ((TextView) row(detail, "好的").findViewById(R.id.user_name)).getText().toString());
        assertTrue(reply.performLongClick());
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        App.until(() -> find(detail.getWindow().getDecorView(), "好的") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
