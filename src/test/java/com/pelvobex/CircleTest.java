/*
 * Robolectric tests of the school circle feed and the screens around it. They cover labels,
 * praise, comments, the more sheet, publishing pictures or a video with a range and a label, the
 * picture and video viewers, and the download service. All of them run against the ServerRule
 * server signed in as lihongmei. openCircle sets circle, circleCtl and feed for the test. open
 * builds the next screen from the intent the previous one started and stores that intent in
 * started, so tests copy it as the result request before a later open or reply overwrites it. row
 * indexes lists that have a header at adapter position 0. Several tests empty the server's
 * sessions map, so that replies fail as an expired login, and then restore it.
 */
package com.pelvobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvobex.activity.ImageLookActivity;
import com.pelvobex.activity.VideoActivity;
import com.pelvobex.activity.circle.ChooseRangeActivity;
import com.pelvobex.activity.circle.CircleActivity;
import com.pelvobex.activity.circle.CircleDetailActivity;
import com.pelvobex.activity.circle.CircleLabelListActivity;
import com.pelvobex.activity.circle.CirclePraiseListActivity;
import com.pelvobex.activity.circle.EditLabelActivity;
import com.pelvobex.activity.circle.PublishActivity;
import com.pelvobex.activity.circle.SelectLabelActivity;
import com.pelvobex.activity.home.CircleListAdapter;
import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.common.MovieService;
import com.pelvobex.model.CircleListModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Kept so sendPost can pause and resume the feed screen to make it reload.
     */
    private ActivityController<CircleActivity> circleCtl;
    private CircleActivity circle;
    private CircleListAdapter feed;
    /**
     * Set by open and reply; back needs the request that started a result screen, so tests copy
     * this right after the matching open.
     */
    private Intent started;

    @Test
    public void feedShowsLabelsPostsAndPages() {
        openCircle();
        GridView labels = circle.findViewById(R.id.label_grid_view);
        // Four labels head the feed.
        assertEquals(4, labels.getAdapter().getCount());
        assertEquals("王芳", text(row(feedView(), 0, R.id.user_name)));
        assertTrue(text(row(feedView(), 0, R.id.content)).startsWith("#户外#"));
        // Three people have praised post 0, the signed-in user among them.
        assertEquals("李娜，王强，李红梅  等3人都说赞", text(row(feedView(), 0, R.id.like_person_tv)));
        assertEquals("4条评论", text(row(feedView(), 0, R.id.comment_num)));
        assertEquals(3, ((RecyclerView) row(feedView(), 0, R.id.recycler_view)).getAdapter().getItemCount());
        // Post 4 has three pictures in its nine-grid.
        assertEquals(3, ((ViewGroup) row(feedView(), 4, R.id.nine_grid_lv)).getChildCount());
        assertEquals(View.VISIBLE, row(feedView(), 6, R.id.vedio_view).getVisibility());
        feedView().scrollToPosition(feed.getItemCount() - 1);
        // Scrolling to the end loads page 2, so the feed reaches 12 posts: 10 and 2.
        App.until(() -> feed.getData().size() == 12);
        // A short page ends paging: no request for page 3 (its "没有更多数据了" would be toasted).
        feedView().scrollToPosition(feed.getItemCount() - 1);
        App.run(300);
        assertNotEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // After the scroll back to the top the adapter holds the first page's 10 posts again.
        feedView().scrollToPosition(0);
        App.until(() -> feed.getData().size() == 10);
    }

    @Test
    public void praiseTogglesFromServerReplyAndListsWhoPraised() {
        openCircle();
        // The signed-in user's praise is taken away, leaving two names and flag false; the second
        // tap below adds it back, with the user named first.
        row(feedView(), 0, R.id.like_lv).performClick();
        App.until(() -> text(row(feedView(), 0, R.id.like_person_tv)).equals("李娜，王强  等2人都说赞"));
        assertFalse(feed.getData().get(0).getPraise().getFlag());
        row(feedView(), 0, R.id.like_lv).performClick();
        App.until(() -> feed.getData().get(0).getPraise().getFlag());
        assertEquals("李红梅，李娜，王强  等3人都说赞", text(row(feedView(), 0, R.id.like_person_tv)));
        RecyclerView avatars = (RecyclerView) row(feedView(), 0, R.id.praise_recycler_view);
        // The avatar list is tapped only once it has laid out children.
        App.until(() -> avatars.getChildCount() > 0);
        avatars.getChildAt(0).performClick();
        CirclePraiseListActivity list = open(circle, CirclePraiseListActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        App.until(() -> rv.getAdapter().getItemCount() == 3);
        // Position -1 in row means adapter position 0, the first item of the praise list.
        assertEquals("李红梅", text(row(rv, -1, R.id.user_name)));
    }

    @Test
    public void deleteFromMoreSheetRemovesPost() {
        openCircle();
        row(feedView(), 1, R.id.more_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Post 1's more sheet has no download button.
        assertEquals(View.GONE, sheet.findViewById(R.id.down_btn).getVisibility());
        sheet.findViewById(R.id.delete_btn).performClick();
        App.until(() -> !ids(feed).contains("11"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A separate new feed screen also lacks post 11, so the delete reached the server.
        CircleListAdapter again = (CircleListAdapter) ((RecyclerView) Robolectric.buildActivity(CircleActivity.class)
                .setup().get().findViewById(R.id.recycler_view)).getAdapter();
        App.until(() -> again.getData().size() == 10);
        assertFalse(ids(again).contains("11"));
    }

    @Test
    public void videoPostPlaysAndDownloadsThroughMovieService() throws Exception {
        openCircle();
        circle.findViewById(R.id.to_publish_btn).performClick();
        PublishActivity publish = open(circle, PublishActivity.class).get();
        File clip = new File(publish.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), "movie bytes".getBytes(StandardCharsets.UTF_8));
        // The last grid cell is the add cell; the dialog it opens offers photo or video.
        addCell(publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_video).performClick();
        reply(publish, new Intent().setData(Uri.fromFile(clip)));
        assertEquals(View.VISIBLE, publish.findViewById(R.id.video_rl).getVisibility());
        // The range starts as the whole school, 4 of 4 classes, once the class list has loaded.
        App.until(() -> text(publish.findViewById(R.id.select_class_name)).equals("全校园(4/4)"));
        publish.findViewById(R.id.to_choose_range).performClick();
        ActivityController<ChooseRangeActivity> range = open(publish, ChooseRangeActivity.class);
        // Copied now, because the later open of VideoActivity replaces started.
        Intent request = started;
        RecyclerView classes = range.get().findViewById(R.id.recycler_view);
        App.until(() -> classes.getAdapter().getItemCount() == 4);
        // Tapping adapter position 0 leaves 3 of the 4 classes chosen, as the published post's
        // 部分班级(3/4) shows.
        row(classes, -1, 0).performClick();
        range.get().findViewById(R.id.confirm_tv).performClick();
        back(publish, request, range.get());
        sendPost(publish, "晨练视频");
        assertTrue(text(row(feedView(), 0, R.id.publish_time)).endsWith("发布于[部分班级(3/4)]"));
        String url = feed.getData().get(0).getRes().get(0).getRes();
        row(feedView(), 0, R.id.vedio_view).performClick();
        VideoActivity video = open(circle, VideoActivity.class).get();
        assertEquals(url, video.getIntent().getStringExtra("url"));
        row(feedView(), 0, R.id.more_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.down_btn).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // The download is started as a service carrying the video's URL under Movie_Down_Url.
        Intent download = shadowOf(circle.getApplication()).getNextStartedService();
        assertEquals(url, download.getStringExtra("Movie_Down_Url"));
        // The IntentService's handler is run directly, so the file is written before the check
        // below.
        Robolectric.buildIntentService(MovieService.class, download).create().handleIntent();
        // The file is saved under the app's Movies folder, named after the URL's last path
        // segment.
        File saved = new File(circle.getExternalFilesDir(Environment.DIRECTORY_MOVIES), Uri.parse(url).getLastPathSegment());
        assertEquals("movie bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void picturesOpenInImageLookAtTheTappedOne() {
        openCircle();
        ((ViewGroup) row(feedView(), 4, R.id.nine_grid_lv)).getChildAt(2).performClick();
        ImageLookActivity look = open(circle, ImageLookActivity.class).get();
        // The viewer opens at the tapped third picture: 3/3.
        assertEquals("3/3", text(look.findViewById(R.id.index_tv)));
        assertEquals(View.VISIBLE, look.findViewById(R.id.download_btn).getVisibility());
    }

    @Test
    public void labelShowsItsHeaderAndOnlyItsPosts() {
        openCircle();
        GridView labels = circle.findViewById(R.id.label_grid_view);
        labels.getAdapter().getView(1, null, labels).performClick();
        CircleLabelListActivity list = open(circle, CircleLabelListActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        CircleListAdapter adapter = (CircleListAdapter) rv.getAdapter();
        App.until(() -> adapter.getData().size() == 3);
        assertEquals("户外", text(list.findViewById(R.id.label_name)));
        // Label 1, 户外, has three posts, listed with ids 12, 6 and 1.
        assertEquals(Arrays.asList("12", "6", "1"), ids(adapter));
        // A text-only post: the sheet opens without the download button.
        row(rv, 0, R.id.more_btn).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.down_btn).getVisibility());
    }

    @Test
    public void detailCommentsRepliesAndDeletes() {
        openCircle();
        row(feedView(), 0, R.id.comment_lv).performClick();
        // The comment button opens the detail with the comment field focused.
        CircleDetailActivity detail = open(circle, CircleDetailActivity.class).get();
        EditText field = detail.findViewById(R.id.replace_et);
        assertTrue(field.hasFocus());
        RecyclerView rv = detail.findViewById(R.id.recycler_view);
        App.until(() -> rv.getAdapter().getItemCount() == 4);
        // The header at position -1 carries the comment count.
        assertEquals("4条评论", text(row(rv, -1, R.id.comment_num)));
        // The first reply under comment 0 is named as 王芳 replying to 王强.
        assertEquals("王芳 回复 王强", text(child(rv, 0, R.id.user_name)));
        detail.findViewById(R.id.add_comment_btn).performClick();
        // An empty comment is refused with a toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        field.setText("真棒");
        App.run(100);
        detail.findViewById(R.id.add_comment_btn).performClick();
        App.until(() -> rv.getAdapter().getItemCount() == 5);
        // The new comment shows at index 3, and the field is cleared after sending.
        assertEquals("真棒", text(row(rv, 3, R.id.content)));
        assertEquals("", field.getText().toString());
        row(rv, 1, R.id.comment_reply_btn).performClick();
        // Reply on comment 1 sets the field's hint to the person replied to.
        assertEquals("回复 李娜", field.getHint().toString());
        field.setText("谢谢");
        App.run(100);
        detail.findViewById(R.id.add_comment_btn).performClick();
        App.until(() -> child(rv, 1, R.id.user_name) != null);
        assertEquals("李红梅 回复 李娜", text(child(rv, 1, R.id.user_name)));
        // A long click on comment 2's content deletes it: the count goes back to 4, and 真棒 moves
        // from index 3 to index 2.
        row(rv, 2, R.id.content).performLongClick();
        App.until(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("真棒", text(row(rv, 2, R.id.content)));
    }

    @Test
    public void publishPicturesWithLabelHeadsTheFeed() throws Exception {
        openCircle();
        circle.findViewById(R.id.to_publish_btn).performClick();
        PublishActivity publish = open(circle, PublishActivity.class).get();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File f = new File(publish.getFilesDir(), name);
            Files.write(f.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk"
                    + "YPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
            paths.add(f.getPath());
        }
        addCell(publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        // The picker's result comes back under the Matisse result_paths key.
        reply(publish, new Intent().putStringArrayListExtra("com.zhihu.matisse.result_paths", paths));
        GridView pics = publish.findViewById(R.id.select_pic_grid_view);
        // Three cells are the two pictures and the add cell; deleting the first picture leaves one
        // picture, so the post has one res.
        assertEquals(3, pics.getAdapter().getCount());
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.delete_btn).performClick();
        assertEquals(2, pics.getAdapter().getCount());
        publish.findViewById(R.id.to_choose_label).performClick();
        ActivityController<SelectLabelActivity> select = open(publish, SelectLabelActivity.class);
        // Copied before the next open replaces started.
        Intent request = started;
        GridView labels = select.get().findViewById(R.id.label_grid_view);
        App.until(() -> labels.getAdapter().getCount() == 4);
        // Label 2 is 手工; the post then starts with #手工#.
        labels.getAdapter().getView(2, null, labels).performClick();
        back(publish, request, select.get());
        assertEquals("手工", text(publish.findViewById(R.id.select_label_name)));
        App.until(() -> text(publish.findViewById(R.id.select_class_name)).equals("全校园(4/4)"));
        sendPost(publish, "春游");
        CircleListModel.DataBean post = feed.getData().get(0);
        assertEquals("#手工#", post.getLabel_name());
        assertEquals(1, post.getRes().size());
        row(feedView(), 0, R.id.pic_one).performClick();
        ImageLookActivity look = open(circle, ImageLookActivity.class).get();
        look.findViewById(R.id.download_btn).performClick();
        // Saving from the viewer ends with the 已保存到相册 toast.
        App.until(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void publishNeedsRangeAndText() {
        App.signIn(server, "lihongmei", "123456");
        // Only created, not started: the class list has not loaded yet, so no range is set.
        ActivityController<PublishActivity> ctl = Robolectric.buildActivity(PublishActivity.class).create();
        PublishActivity publish = ctl.get();
        ((EditText) publish.findViewById(R.id.id_content_tv)).setText("你好");
        // Before the class list has come in there is no range yet.
        publish.findViewById(R.id.publish_btn).performClick();
        assertEquals("请选择发布范围", ShadowToast.getTextOfLatestToast());
        // Starting and resuming the screen loads the class list and sets the whole-school range.
        ctl.start().resume().visible();
        App.until(() -> text(publish.findViewById(R.id.select_class_name)).equals("全校园(4/4)"));
        ((EditText) publish.findViewById(R.id.id_content_tv)).setText("");
        publish.findViewById(R.id.publish_btn).performClick();
        // With a range set, empty text is refused.
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedUploadFreesTheFormAndAnotherPublishSendsEveryPicture() throws Exception {
        App.signIn(server, "lihongmei", "123456");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        App.until(() -> text(publish.findViewById(R.id.select_class_name)).equals("全校园(4/4)"));
        File a = new File(publish.getFilesDir(), "a.jpg");
        File b = new File(publish.getFilesDir(), "b.jpg");
        // Two files of different bytes, so each stored upload can be matched to its own source.
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5});
        addCell(publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        reply(publish, new Intent().putStringArrayListExtra("com.zhihu.matisse.result_paths", new ArrayList<>(Arrays.asList(a.getPath(), b.getPath()))));
        ((EditText) publish.findViewById(R.id.id_content_tv)).setText("春游");
        publish.findViewById(R.id.publish_btn).performClick();
        // The progress overlay shows while publishing.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.progress_bg).getVisibility());
        // The second picture is refused.
        List<Map<String, Object>> res = refusedOnceStoredThenPublishedAgain(publish);
        Map<String, byte[]> files = server.field("files");
        assertEquals(2, res.size());
        for (int i = 0; i < 2; i++) {
            String url = (String) res.get(i).get("res");
            // Each stored file is found by the last segment of its URL and must equal its source
            // bytes: a for res 0 and b for res 1.
            assertArrayEquals(Files.readAllBytes((i == 0 ? a : b).toPath()), files.get(url.substring(url.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void refusedLoadAndPraiseLeaveTheFeedWhole() throws Exception {
        App.signIn(server, "lihongmei", "123456");
        // Emptying the session map makes the server refuse the requests below as an expired login;
        // the saved copy restores it later.
        Map<String, Long> sessions = server.field("sessions");
        Map<String, Long> saved = new HashMap<>(sessions);
        sessions.clear();
        // No class list has come in: select-all selects nothing.
        ChooseRangeActivity range = Robolectric.buildActivity(ChooseRangeActivity.class).setup().get();
        range.findViewById(R.id.select_all).performClick();
        App.run(100);
        range.findViewById(R.id.confirm_tv).performClick();
        // No classes were loaded, so confirming finds nothing chosen.
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        circleCtl = Robolectric.buildActivity(CircleActivity.class).setup();
        circle = circleCtl.get();
        feed = (CircleListAdapter) feedView().getAdapter();
        // The refused load shows one no-data row.
        App.until(() -> noData(row(feedView(), -1, 0)) == 1);
        sessions.putAll(saved);
        circle.findViewById(R.id.to_publish_btn).performClick();
        PublishActivity publish = open(circle, PublishActivity.class).get();
        File clip = new File(publish.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{1});
        addCell(publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_video).performClick();
        reply(publish, new Intent().setData(Uri.fromFile(clip)));
        // The video is removed again, so the post is published with no res.
        publish.findViewById(R.id.video_delete_btn).performClick();
        App.until(() -> text(publish.findViewById(R.id.select_class_name)).equals("全校园(4/4)"));
        sendPost(publish, "新学期");
        assertTrue(feed.getData().get(0).getRes().isEmpty());
        // The no-data row is gone once a post has arrived.
        assertEquals(0, noData(row(feedView(), -1, 0)));
        sessions.clear();
        row(feedView(), 0, R.id.like_lv).performClick();
        // A refused praise keeps the 10 posts, and no no-data row comes back.
        App.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, feed.getData().size());
        assertEquals(0, noData(row(feedView(), -1, 0)));
        sessions.putAll(saved);
        feedView().scrollToPosition(feed.getItemCount() - 1);
        // The next page brings 3 more: the new post moved the server's posts to 13.
        App.until(() -> feed.getData().size() == 13);
    }

    @Test
    public void labelListDropsItsNoDataRowAndComesBackToItsFirstPage() {
        App.signIn(server, "lihongmei", "123456");
        ActivityController<CircleLabelListActivity> ctl = Robolectric.buildActivity(CircleLabelListActivity.class,
                new Intent().putExtra("label_id", "7")).setup();
        RecyclerView rv = ctl.get().findViewById(R.id.recycler_view);
        CircleListAdapter adapter = (CircleListAdapter) rv.getAdapter();
        // Label 7 starts with no posts, so a no-data row shows.
        App.until(() -> noData(row(rv, -1, 0)) == 1);
        ctl.pause().resume();
        App.run(300);
        for (Map<String, Object> p : server.table("posts")) {
            // Moving every post to label 7 gives it two pages: 10 and 2.
            p.put("label_id", 7L);
        }
        ctl.pause().resume();
        App.until(() -> adapter.getData().size() == 10);
        assertEquals(0, noData(row(rv, -1, 0)));
        rv.scrollToPosition(adapter.getItemCount() - 1);
        App.until(() -> adapter.getData().size() == 12);
        // Back from a post: the first page again, once.
        ctl.pause().resume();
        App.until(() -> adapter.getData().size() == 10);
        // The ten ids are all different, so coming back loads page 1 once rather than adding it to
        // what was shown.
        assertEquals(10, new HashSet<>(ids(adapter)).size());
        rv.scrollToPosition(adapter.getItemCount() - 1);
        App.until(() -> adapter.getData().size() == 12);
    }

    @Test
    public void failedUploadOrRefusedPostFreesTheForm() throws Exception {
        App.signIn(server, "lihongmei", "123456");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        App.until(() -> text(publish.findViewById(R.id.select_class_name)).equals("全校园(4/4)"));
        File a = new File(publish.getFilesDir(), "a.jpg");
        addCell(publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        // a.jpg is given as a path but not yet written.
        reply(publish, new Intent().putStringArrayListExtra("com.zhihu.matisse.result_paths", new ArrayList<>(Arrays.asList(a.getPath()))));
        ((EditText) publish.findViewById(R.id.id_content_tv)).setText("春游");
        // The file is not there yet: the upload fails as on a network error.
        publish.findViewById(R.id.publish_btn).performClick();
        App.until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure hides the progress overlay again, so the form can be used.
        assertEquals(View.GONE, publish.findViewById(R.id.progress_bg).getVisibility());
        // With the file written, the next tap uploads it, and refusedOnceStoredThenPublishedAgain
        // handles the refused post.
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        publish.findViewById(R.id.publish_btn).performClick();
        // The post itself is refused.
        assertEquals(1, refusedOnceStoredThenPublishedAgain(publish).size());
    }

    /**
     * After a publish tap: the first file is stored, and its reply waits on the main thread while the session ends, so
     * what follows is refused and must free the form. With the session back, another tap publishes; gives its pictures.
     */
    private List<Map<String, Object>> refusedOnceStoredThenPublishedAgain(PublishActivity publish) throws InterruptedException {
        Map<String, Long> sessions = server.field("sessions");
        Map<String, Long> saved = new HashMap<>(sessions);
        Map<String, byte[]> files = server.field("files");
        // Thread.sleep, not App.run, so the main looper does not handle the stored file's reply
        // before the sessions are cleared; the wait gives up after 10 s.
        for (long end = System.currentTimeMillis() + 10000; files.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        sessions.clear();
        App.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal hides the progress overlay.
        assertEquals(View.GONE, publish.findViewById(R.id.progress_bg).getVisibility());
        sessions.putAll(saved);
        // The count before the retry marks where the new post lands in the table.
        int posts = server.table("posts").size();
        publish.findViewById(R.id.publish_btn).performClick();
        App.until(publish::isFinishing);
        assertEquals(posts + 1, server.table("posts").size());
        // An unchecked cast of the post's res field to the list of maps the callers read.
        return (List<Map<String, Object>>) server.table("posts").get(posts).get("res");
    }

    @Test
    public void editLabelsRemovesMineFromServer() {
        App.signIn(server, "lihongmei", "123456");
        ActivityController<SelectLabelActivity> select = Robolectric.buildActivity(SelectLabelActivity.class,
                new Intent().putExtra("labelId", "")).setup();
        ViewGroup mine = select.get().findViewById(R.id.my_flow_layout);
        App.until(() -> mine.getChildCount() == 2);
        select.get().findViewById(R.id.edit_label_btn).performClick();
        EditLabelActivity edit = open(select.get(), EditLabelActivity.class).get();
        ViewGroup tags = edit.findViewById(R.id.my_flow_layout);
        App.until(() -> tags.getChildCount() == 2);
        edit.findViewById(R.id.confrim_tv).performClick();
        // Confirming with nothing marked is refused with a toast.
        assertEquals("当前没有需要删除的标签", ShadowToast.getTextOfLatestToast());
        // Marking the first of the two labels makes confirm delete it and finish the screen.
        tags.getChildAt(0).performClick();
        App.run(100);
        edit.findViewById(R.id.confrim_tv).performClick();
        App.until(edit::isFinishing);
        select.pause().resume();
        // Resuming the select screen reloads it, leaving only 阅读时光.
        App.until(() -> mine.getChildCount() == 1);
        assertEquals("阅读时光", text(mine.getChildAt(0)));
    }

    @Test
    public void shareAndSyncedPostHandOver() {
        openCircle();
        row(feedView(), 0, R.id.share_lv).performClick();
        Intent chooser = shadowOf(circle).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose text ends with the path of post 12.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/group/12"));
        // Tapping row 7 itself gives a toast pointing to the WeChat mini program.
        row(feedView(), 7, 0).performClick();
        assertEquals("请在微信小程序中查看", ShadowToast.getTextOfLatestToast());
    }

    /** Signs in and opens the circle from the home grid; waits for the first page. */
    private void openCircle() {
        HomeActivity home = App.signIn(server, "lihongmei", "123456");
        GridView grid = home.findViewById(R.id.grid_view);
        App.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            // Clicks the grid item labelled 校园圈子.
            if (text(item.findViewById(R.id.model_name)).equals("校园圈子")) {
                item.performClick();
            }
        }
        circleCtl = open(home, CircleActivity.class);
        circle = circleCtl.get();
        feed = (CircleListAdapter) feedView().getAdapter();
        // The feed screen is used once its first page of 10 posts has arrived.
        App.until(() -> feed.getData().size() == 10);
    }

    private RecyclerView feedView() {
        return circle.findViewById(R.id.recycler_view);
    }

    /** Waits for the activity that from starts and opens it. */
    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // Stores the intent in the field so callers can keep it as a result request.
        App.until(() -> (started = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup();
    }

    /** Answers the screen that from started for a result with RESULT_OK and data. */
    private void reply(Activity from, Intent data) {
        App.until(() -> (started = shadowOf(from).getNextStartedActivity()) != null);
        // The result goes to the intent just taken from from's queue.
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** Hands the result that screen set back to from, which started it with request. */
    private static void back(Activity from, Intent request, Activity screen) {
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Types the text, publishes, and waits until the feed shows the new post first on return. */
    private void sendPost(PublishActivity publish, String content) {
        ((EditText) publish.findViewById(R.id.id_content_tv)).setText(content);
        App.run(100);
        publish.findViewById(R.id.publish_btn).performClick();
        App.until(publish::isFinishing);
        // Pausing and resuming the feed makes it reload; the wait ends when the first post has the
        // sent text.
        circleCtl.pause().resume();
        App.until(() -> feed.getData().size() > 0 && content.equals(feed.getData().get(0).getContent()));
    }

    private View addCell(PublishActivity publish) {
        GridView pics = publish.findViewById(R.id.select_pic_grid_view);
        // The last cell of the picture grid is the add cell.
        return pics.getAdapter().getView(pics.getAdapter().getCount() - 1, null, pics);
    }

    /** View id (0: the row itself) of row pos + 1 of a list with a header (-1: the header), scrolled into sight. */
    private View row(RecyclerView rv, int pos, int id) {
        // For example, pos 0 is adapter position 1, the first data row, and pos -1 is the header.
        int at = pos + 1;
        rv.scrollToPosition(at);
        // Waits for layout, since an unplaced position has no holder.
        App.until(() -> rv.findViewHolderForAdapterPosition(at) != null);
        View v = rv.findViewHolderForAdapterPosition(at).itemView;
        return id == 0 ? v : v.findViewById(id);
    }

    /** View id of the first reply under comment pos, or null. */
    private View child(RecyclerView rv, int pos, int id) {
        RecyclerView replies = (RecyclerView) row(rv, pos, R.id.recycler_view);
        // Null while the replies list has no children, so App.until can wait on it.
        return replies.getChildCount() == 0 ? null : replies.getChildAt(0).findViewById(id);
    }

    private static List<String> ids(BaseQuickAdapter<CircleListModel.DataBean, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (CircleListModel.DataBean p : adapter.getData()) {
            ids.add(p.getId());
        }
        return ids;
    }

    /** How many "暂无数据" rows show in v. */
    private static int noData(View v) {
        int n = v instanceof TextView && text(v).equals("暂无数据") ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += noData(((ViewGroup) v).getChildAt(i));
        }
        // A view that is not visible counts 0 together with everything under it.
        return v.getVisibility() == View.VISIBLE ? n : 0;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
