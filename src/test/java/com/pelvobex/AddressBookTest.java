/*
 * Checks the address book screens against the test server: the staff list grouped by first
 * character, a contact's detail, the call button and the two detail endpoints. Each helper waits
 * by running the main looper through App.until rather than sleeping a fixed time, so server
 * replies reach the screens before assertions run.
 */
package com.pelvobex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvobex.activity.addressbook.AddressBookDetailActivity;
import com.pelvobex.activity.addressbook.AddressBookListActivity;
import com.pelvobex.activity.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The cache singleton outlives a test: start and leave each one signed out. */
    /** Taps the home grid item with this title and opens the screen it starts. */
    static <T extends Activity> T openGrid(HomeActivity home, String title, Class<T> expected) {
        // The grid's adapter only fills after the home screen's data arrives, so the wait comes
        // before reading its count.
        GridView grid = home.findViewById(R.id.grid_view);
        App.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Item views are built fresh from the adapter instead of read from the grid's
            // children, which need not exist yet.
            View item = grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) item.findViewById(R.id.model_name)).getText().toString())) {
                item.performClick();
            }
        }
        // App.next fails unless the started screen is of the expected class.
        return App.next(home, expected);
    }

    /** The row at position of the recycler view, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        // Scrolling alone does not bind the holder; the 100 ms run lets a layout pass happen, and
        // the wait covers replies still arriving.
        list.scrollToPosition(position);
        App.run(100);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private AddressBookListActivity staffList() {
        HomeActivity home = App.signIn(server, "lihongmei", "123456");
        AddressBookListActivity list = openGrid(home, "通讯录", AddressBookListActivity.class);
        RecyclerView groups = list.findViewById(R.id.recycler_view);
        // A count of four groups shows the list reply has been applied; the tests index into these
        // groups.
        App.until(() -> groups.getAdapter().getItemCount() == 4);
        return list;
    }

    /** Opens the contact at index in group of the staff list. */
    private AddressBookDetailActivity detail(int group, int index) {
        AddressBookListActivity list = staffList();
        // Positions are two-level: the outer recycler holds one row per group, and each row has
        // its own recycler of contacts.
        RecyclerView inner = row(list.findViewById(R.id.recycler_view), group).findViewById(R.id.recycler_view);
        row(inner, index).performClick();
        AddressBookDetailActivity detail = App.next(list, AddressBookDetailActivity.class);
        // A non-empty mobile field shows the detail reply has been displayed.
        App.until(() -> text(detail.getWindow().getDecorView(), R.id.mobile).length() > 0);
        return detail;
    }

    @Test
    public void staffListIsGroupedByFirstCharacter() {
        RecyclerView groups = staffList().findViewById(R.id.recycler_view);
        View l = row(groups, 1);
        assertEquals("L", text(l, R.id.fir_str));
        RecyclerView inner = l.findViewById(R.id.recycler_view);
        // Two contacts share the group at position 1, checked in the order shown.
        assertEquals(2, inner.getAdapter().getItemCount());
        assertEquals("李红梅(园长)", text(row(inner, 0), R.id.user_name));
        assertEquals("刘洋(体育老师)", text(row(inner, 1), R.id.user_name));
        assertEquals("C", text(row(groups, 0), R.id.fir_str));
    }

    @Test
    public void teacherDetailShowsOwnRecordAndClasses() {
        View v = detail(2, 0).getWindow().getDecorView();
        assertEquals("王芳", text(v, R.id.user_name));
        assertEquals("13800000002", text(v, R.id.mobile));
        assertEquals(View.VISIBLE, v.findViewById(R.id.class_info).getVisibility());
        assertEquals("大一班,大二班", text(v, R.id.class_name));
    }

    @Test
    public void callOpensDialerWithMobile() {
        AddressBookDetailActivity detail = detail(1, 0);
        detail.findViewById(R.id.call).performClick();
        // Idling lets the click debouncer enable clicks again for the next test.
        App.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    private AddressBookDetailActivity open(String id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressBookDetailActivity.class)
                .putExtra("id", id).putExtra("type", type);
        // Built directly from an intent with id and type extras, skipping the list, so each
        // endpoint can be reached with ids the list would not offer.
        return Robolectric.buildActivity(AddressBookDetailActivity.class, intent).setup().get();
    }

    @Test
    public void directorAndTeacherTakeTheirOwnEndpoint() {
        App.signIn(server, "lihongmei", "123456");
        AddressBookDetailActivity director = open("1", "director");
        App.until(() -> text(director.getWindow().getDecorView(), R.id.user_name).equals("李红梅"));
        // The class section is hidden for a director.
        assertEquals(View.GONE, director.findViewById(R.id.class_info).getVisibility());
        AddressBookDetailActivity teacher = open("3", "teacher");
        App.until(() -> text(teacher.getWindow().getDecorView(), R.id.class_name).equals("中一班,小一班"));
        // A director's id through the teacher branch, and an unknown id: the server's message.
        open("1", "teacher");
        App.until(() -> "联系人不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the latest toast makes the next wait need a new message rather than the one
        // left by the previous request.
        ShadowToast.reset();
        open("99", "director");
        App.until(() -> "联系人不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
