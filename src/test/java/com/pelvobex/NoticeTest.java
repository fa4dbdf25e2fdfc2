/*
 * Robolectric tests for the notice feature against the ServerRule server: the notice list, the
 * detail screen with replies, and the publish screen with its template picker, content editor,
 * range picker and preview. Every test signs in through App.signIn, then drives screens mostly by
 * tapping visible text. tap waits for pending work and climbs to the nearest ancestor with a click
 * listener, so a row can be tapped through any label it shows. Screens started for a result are
 * taken with App.next, and back hands their result to the starter only after the child has
 * finished. pickTemplate and pickRange wrap those round trips for the publish tests.
 */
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The view under root showing exactly this text, or null. */
    private static TextView find(View root, String text) {
        // EditText is skipped so typed text is never taken for a label, and isShown excludes views
        // that are hidden, including those inside collapsed groups.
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
        // Waits until the text is on screen, then searches once more, because the waiting lambda
        // can only return a boolean.
        App.until(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the row (or button) that shows text, as a finger on that text would. */
    private static void tap(Activity a, String text) {
        tap(shown(a, text));
    }

    /** Lets pending work run (butterknife takes one click per looper turn), then clicks. */
    private static void tap(View v) {
        App.until(() -> true);
        // Climbs from the label to the first ancestor with a click listener, so tapping a title
        // clicks its row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The list row that holds text: its view right under a RecyclerView. */
    private static View row(Activity a, String text) {
        View v = shown(a, text);
        // Climbs until the parent is a RecyclerView; the view reached is the row itself, whichever
        // label was found first.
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
        // Checking that the child is finishing ensures its result is final before it is delivered.
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static ActivityController<NoticeActivity> list(ServerRule server, String account) {
        Activity home = App.signIn(server, account, "123456");
        // Waits for the home grid to show the notices entry, then taps it and reads the intent it
        // started.
        App.until(() -> find(home.findViewById(R.id.grid_view), "通知公告") != null);
        tap(home, "通知公告");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start, so the notice list is built from that intent and
        // taken through setup, up to resumed.
        return Robolectric.buildActivity(NoticeActivity.class, started).setup();
    }

    private static NoticePublishActivity publishScreen(ServerRule server) {
        App.signIn(server, "lihongmei", "123456");
        // Built with no intent, straight onto the publish screen after signing in.
        return Robolectric.buildActivity(NoticePublishActivity.class).setup().get();
    }

    private static void pickTemplate(NoticePublishActivity publish, String name) {
        tap(publish.findViewById(R.id.select_model_btn));
        NoticeModelSelectActivity select = App.next(publish, NoticeModelSelectActivity.class);
        tap(select, name);
        back(publish, select);
        // The wait ends when the title field holds the template's name, which in this data is also
        // the template's title.
        App.until(() -> text(publish, R.id.title_et).equals(name));
    }

    private static void pickRange(NoticePublishActivity publish, String... groups) {
        tap(publish.findViewById(R.id.to_choose_range));
        NoticeRangeActivity range = App.next(publish, NoticeRangeActivity.class);
        for (String g : groups) {
            tap(range, g);
            // 100 ms after each tap lets a group open before the next label is looked up.
            App.run(100);
        }
        tap(range.findViewById(R.id.submit_btn));
        back(publish, range);
    }

    @Test
    public void listShowsSchoolNoticesNewestFirstAndOpensPublish() {
        NoticeActivity notices = list(server, "lihongmei").get();
        shown(notices, "端午节放假通知");
        // Once an older notice is shown, the first child of the list must be the newest one.
        View first = ((RecyclerView) notices.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("本周五开放日活动安排", ((TextView) first.findViewById(R.id.title)).getText().toString());
        tap(notices.findViewById(R.id.publish_btn));
        App.next(notices, NoticePublishActivity.class);
    }

    @Test
    public void detailShowsRepliesTakesAReplyAndDeletesOwn() {
        NoticeActivity notices = list(server, "lihongmei").get();
        tap(notices, "端午节放假通知");
        NoticeDetailActivity detail = App.next(notices, NoticeDetailActivity.class);
        shown(detail, "李红梅 回复 王强");
        // Replying to a comment makes the new reply's header name its author, in the same form as
        // the existing header checked above.
        row(detail, "收到，谢谢老师。").findViewById(R.id.comment_reply_btn).performClick();
        ((EditText) detail.findViewById(R.id.replace_et)).setText("好的");
        tap(detail.findViewById(R.id.add_comment_btn));
        View reply = shown(detail, "好的");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李红梅 回复 王强", ((TextView) row(detail, "好的").findViewById(R.id.user_name)).getText().toString());
        // A long click on one's own reply returns true and opens a confirm dialog; confirming it
        // deletes the reply.
        assertTrue(reply.performLongClick());
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        App.until(() -> find(detail.getWindow().getDecorView(), "好的") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void publishWithTemplateEditorRangeAndPreviewHeadsTheList() throws Exception {
        // The controller is kept so the list can be resumed after publishing and reload itself.
        ActivityController<NoticeActivity> list = list(server, "lihongmei");
        tap(list.get().findViewById(R.id.publish_btn));
        // The list is paused as it would be while covered by the publish screen.
        NoticePublishActivity publish = App.next(list.pause().get(), NoticePublishActivity.class);
        pickTemplate(publish, "家长会通知");
        EditText title = publish.findViewById(R.id.title_et);
        title.setText("三月家长会");
        tap(publish.findViewById(R.id.content_lv));
        DWebViewActivity editor = App.next(publish, DWebViewActivity.class);
        // The editor URL carries the cached access token and the director identity type.
        assertEquals("https://api.notice-app.example/h5/v1/notice?token=" + CacheUtils.getInstance().loadCache(StaticDataUtils.accessToken)
                + "&identityType=director", editor.getIntent().getStringExtra("url"));
        // The editor page (outside code, its host not reachable here) keeps its text in the server's draft,
        // then calls the screen's JavaScript interface.
        String edited = "<p>三月十日下午召开家长会。</p>";
        ((Map<String, Object>) server.record("accounts", 1).get("noticeDraft")).put("content", edited);
        // The page calls back through the interface registered as "android"; backPublish is
        // invoked by reflection as the page would, with setAccessible in case the class is not
        // public.
        Object js = shadowOf((WebView) editor.findViewById(R.id.web_view)).getJavascriptInterface("android");
        Method done = js.getClass().getMethod("backPublish");
        done.setAccessible(true);
        done.invoke(js);
        App.until(editor::isFinishing);
        back(publish, editor);
        WebView content = publish.findViewById(R.id.content_et);
        // The content WebView must reload from the server's draft, so its last loaded data equals
        // the HTML written above.
        App.until(() -> shadowOf(content).getLastLoadDataWithBaseURL().data.equals(edited));
        assertEquals("三月家长会", title.getText().toString());
        pickRange(publish, "家长");
        // The range text shows the group name with selected and total members, here all 9 parents.
        assertEquals("家长(9/9)", text(publish, R.id.scope_txt));
        tap(publish.findViewById(R.id.to_see_btn));
        NoticePreviewActivity preview = App.next(publish, NoticePreviewActivity.class);
        assertEquals("三月家长会", text(preview, R.id.title_tv));
        // The preview receives the title and the edited HTML from the publish screen.
        assertEquals(edited, preview.getIntent().getStringExtra("content"));
        tap(publish.findViewById(R.id.submit_btn));
        App.until(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Resuming the list makes it reload, and the new notice must be in its first row.
        list.resume();
        App.until(() -> find(((RecyclerView) list.get().findViewById(R.id.recycler_view)).getChildAt(0), "三月家长会") != null);
    }

    @Test
    public void readConfirmationIsKeptWithTheNotice() throws Exception {
        NoticePublishActivity publish = publishScreen(server);
        pickTemplate(publish, "活动通知");
        pickRange(publish, "教职工");
        ((Switch) publish.findViewById(R.id.is_confirm)).setChecked(true);
        tap(publish.findViewById(R.id.submit_btn));
        App.until(publish::isFinishing);
        // The switch is stored on the new notice record as 1.
        assertEquals(1, server.record("notices", 3).get("isConfirm"));
    }

    @Test
    public void submitChecksTitleThenContentThenRange() {
        NoticePublishActivity publish = publishScreen(server);
        View submit = publish.findViewById(R.id.submit_btn);
        // Submit checks the title, then the content, then the range, one toast at a time, and the
        // screen stays open.
        tap(submit);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.title_et)).setText("通知");
        tap(submit);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        pickTemplate(publish, "放假通知");
        tap(submit);
        assertEquals("请选择发布范围", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void anotherTemplateReplacesTitleAndContent() {
        NoticePublishActivity publish = publishScreen(server);
        pickTemplate(publish, "放假通知");
        pickTemplate(publish, "活动通知");
        WebView content = publish.findViewById(R.id.content_et);
        // The second template's content replaces the first one's in the WebView, and the preview
        // button stays visible.
        App.until(() -> shadowOf(content).getLastLoadDataWithBaseURL().data.contains("活动，请为孩子做好准备"));
        assertEquals(View.VISIBLE, publish.findViewById(R.id.to_see_btn).getVisibility());
    }

    @Test
    public void rangeSwitchedFromSchoolToStaffReturnsStaffJson() {
        NoticePublishActivity publish = publishScreen(server);
        tap(publish.findViewById(R.id.to_choose_range));
        NoticeRangeActivity range = App.next(publish, NoticeRangeActivity.class);
        // Submitting with nothing selected gives a toast instead of a result.
        tap(range.findViewById(R.id.submit_btn));
        assertEquals("请选择发布范围", ShadowToast.getTextOfLatestToast());
        tap(range, "校园");
        App.run(100);
        // The opened group fills the screen: scroll until the next one shows, as a finger would.
        ((RecyclerView) range.findViewById(R.id.recycler_view)).scrollBy(0, 200);
        tap(range, "教职工");
        App.run(100);
        tap(range.findViewById(R.id.submit_btn));
        // Opening the staff group after the school group leaves only staff selected: the JSON
        // lists all six staff ids and the scope text says 6 of 6.
        assertEquals(StaticDataUtils.BACKPUBLISH, shadowOf(range).getResultCode());
        assertEquals("{\"categ\":\"staff\",\"list\":[{\"id\":1,\"identity_type\":\"director\"},{\"id\":2,\"identity_type\":\"teacher\"},"
                + "{\"id\":3,\"identity_type\":\"teacher\"},{\"id\":4,\"identity_type\":\"teacher\"},{\"id\":5,\"identity_type\":\"teacher\"},"
                + "{\"id\":6,\"identity_type\":\"teacher\"}],\"scopeTxt\":\"教职工(6/6)\"}", shadowOf(range).getResultIntent().getStringExtra("rangData"));
        assertEquals("教职工(6/6)", shadowOf(range).getResultIntent().getStringExtra("scopeTxt"));
    }

    @Test
    public void templateThatFailsToLoadIsNotAskedForAgainByItself() {
        NoticePublishActivity publish = publishScreen(server);
        tap(publish.findViewById(R.id.select_model_btn));
        NoticeModelSelectActivity select = App.next(publish, NoticeModelSelectActivity.class);
        tap(select, "放假通知");
        // The server turns the session away while the template loads, then takes it again.
        Map<String, Long> sessions = server.field("sessions");
        Map<String, Long> kept = new HashMap<>(sessions);
        synchronized (server.server) {
            sessions.clear();
        }
        // The template is delivered while the session is refused, so its load fails within the
        // first 500 ms.
        back(publish, select);
        App.run(500);
        synchronized (server.server) {
            sessions.putAll(kept);
        }
        // After the sessions are restored, another 500 ms passes with no retry, so the draft stays
        // null.
        App.run(500);
        assertNull(server.record("accounts", 1).get("noticeDraft"));
        // Picking the same template again by hand still works.
        pickTemplate(publish, "放假通知");
    }

    @Test
    public void rangeGroupsOpenPerRowAndCountTheirOwnLeaves() {
        NoticePublishActivity publish = publishScreen(server);
        tap(publish.findViewById(R.id.to_choose_range));
        NoticeRangeActivity range = App.next(publish, NoticeRangeActivity.class);
        tap(range, "校园");
        tap(range, "大二班");
        ((RecyclerView) range.findViewById(R.id.recycler_view)).scrollBy(0, 400);
        tap(range, "教职工");
        // A group opened in another row leaves this row's groups as they were.
        tap(range, "园长");
        // With every leaf selected by default, tapping one leaf in the director group and one in
        // the teacher group deselects each: the teachers read 4 of 5 and the director 0 of 1.
        tap(range, "李红梅");
        tap(range, "教师");
        tap(range, "王芳");
        assertEquals("(4/5)", ((TextView) row(range, "教师").findViewById(R.id.des_tv)).getText().toString());
        // The director's group has no leaf selected now, so its button selects it again; the teachers keep their count.
        tap(row(range, "园长").findViewById(R.id.select_lv));
        // The director's button selects its one leaf again, giving 1 of 1, so 1 + 4 = 5 of 6 staff
        // in all.
        App.until(() -> "(1/1)".equals(((TextView) row(range, "园长").findViewById(R.id.des_tv)).getText().toString()));
        assertEquals("(4/5)", ((TextView) row(range, "教师").findViewById(R.id.des_tv)).getText().toString());
        tap(range.findViewById(R.id.submit_btn));
        assertEquals("教职工(5/6)", shadowOf(range).getResultIntent().getStringExtra("scopeTxt"));
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void rangeGroupScrolledOffScreenStillGivesWayToTheNextOne() {
        NoticePublishActivity publish = publishScreen(server);
        tap(publish.findViewById(R.id.to_choose_range));
        NoticeRangeActivity range = App.next(publish, NoticeRangeActivity.class);
        tap(range, "校园");
        ((RecyclerView) range.findViewById(R.id.recycler_view)).scrollBy(0, 2000);
        tap(range, "家长");
        App.run(100);
        // Opening the parents group must still collapse the school group's inner list.
        assertEquals(View.GONE, row(range, "校园").findViewById(R.id.recycler_view).getVisibility());
        tap(range.findViewById(R.id.submit_btn));
        assertEquals("家长(9/9)", shadowOf(range).getResultIntent().getStringExtra("scopeTxt"));
    }

    @Test
    public void parentMayDeleteOnlyOwnCommentAndNotSendAnEmptyOne() {
        // Signed in as the second account, which owns one comment on the notice and not the other.
        NoticeActivity notices = list(server, "wangqiang").get();
        tap(notices, "端午节放假通知");
        NoticeDetailActivity detail = App.next(notices, NoticeDetailActivity.class);
        // A long click on another user's comment is not handled, while one on the user's own
        // comment is.
        assertFalse(shown(detail, "假期愉快！").performLongClick());
        assertTrue(shown(detail, "收到，谢谢老师。").performLongClick());
        // The reply button is hidden on one's own comment.
        assertEquals(View.GONE, row(detail, "收到，谢谢老师。").findViewById(R.id.comment_reply_btn).getVisibility());
        // Sending with an empty reply field gives a toast.
        tap(detail.findViewById(R.id.add_comment_btn));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }
}
