/*
 * Tests the ticket screens against the server's seed data. It covers the list under each tab,
 * giving tickets to class members and the limit on how many can be given, the usage list by month
 * with the month picker, member lists reaching the class that asked for them, and retrying a
 * failed next-page load. Row and text lookups come from AddressBookTest's helpers. The seed's
 * usage records are dated 9, 1 and 32 days before today, so counts per month are computed by
 * inMonth rather than fixed.
 */
package com.pelvobex;

import static com.pelvobex.AddressBookTest.row;
import static com.pelvobex.AddressBookTest.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.activity.mine.TicketActivity;
import com.pelvobex.activity.mine.TicketUseActivity;
import com.pelvobex.activity.mine.TicketUseDetailListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Signs in, opens the mine tab and its ticket row. */
    private TicketActivity tickets() {
        HomeActivity home = App.signIn(server, "lihongmei", "123456");
        ((ViewGroup) home.findViewById(R.id.tabbar)).getChildAt(2).performClick();
        // The mine tab's rows are waited for before they are tapped.
        App.until(() -> home.findViewById(R.id.ticket_lv) != null);
        home.findViewById(R.id.ticket_lv).performClick();
        TicketActivity screen = App.next(home, TicketActivity.class);
        // The ticket list opens on the usable tab, which shows one ticket in the seed.
        App.until(() -> list(screen).getAdapter().getItemCount() == 1);
        return screen;
    }

    private static RecyclerView list(android.app.Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    @Test
    public void ticketsByTab() {
        // The tabs are checked in turn: usable shows 20 video tickets, used shows three records,
        // and expired shows one record of 4 tickets.
        TicketActivity screen = tickets();
        View usable = row(list(screen), 0);
        assertEquals("30天视频券", text(usable, R.id.ticket_name));
        assertEquals("20", text(usable, R.id.num));
        screen.findViewById(R.id.btn_rl_2).performClick();
        App.until(() -> list(screen).getAdapter().getItemCount() == 3);
        assertEquals("一次性使用了5张", text(row(list(screen), 2), R.id.num_name_2));
        screen.findViewById(R.id.btn_rl_3).performClick();
        App.until(() -> list(screen).getAdapter().getItemCount() == 1);
        assertEquals("失效4张", text(row(list(screen), 0), R.id.num_name_2));
        assertEquals("已失效", text(row(list(screen), 0), R.id.status_name));
    }

    /** Opens the first usable ticket and its first class. */
    private TicketUseActivity give(TicketActivity screen) {
        // The use screen lists four classes. Tapping the first class loads its three members into
        // a nested list inside that row.
        row(list(screen), 0).performClick();
        TicketUseActivity use = App.next(screen, TicketUseActivity.class);
        App.until(() -> list(use).getAdapter().getItemCount() == 4);
        row(list(use), 0).performClick();
        App.until(() -> ((RecyclerView) row(list(use), 0).findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        return use;
    }

    /** The member row at index in the first class. */
    private static View member(TicketUseActivity use, int index) {
        // Members sit in the RecyclerView nested inside the first class's row.
        return row(row(list(use), 0).findViewById(R.id.recycler_view), index);
    }

    @Test
    public void giveTicketsMovesThemOnTheServer() {
        TicketActivity screen = tickets();
        TicketUseActivity use = give(screen);
        assertEquals("共20张", text(use.getWindow().getDecorView(), R.id.num));
        assertEquals("王小明", text(member(use, 0), R.id.name));
        // Two tickets go to the first member and one to the second, so 3 are selected. After
        // recharging, the total drops from 20 to 17.
        member(use, 0).findViewById(R.id.add).performClick();
        member(use, 0).findViewById(R.id.add).performClick();
        member(use, 1).findViewById(R.id.add).performClick();
        assertEquals("已选择3张", text(use.getWindow().getDecorView(), R.id.select_num));
        use.findViewById(R.id.rechage).performClick();
        App.pick();
        App.until(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("共17张", text(use.getWindow().getDecorView(), R.id.num));
        // Back on the ticket list: it reloads on resume.
        use.findViewById(R.id.left_botton).performClick();
        // The pause and resume are driven by hand so that the ticket list's reload on resume runs.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        App.until(() -> text(row(list(screen), 0), R.id.num).equals("17"));
        // The usage list of this month starts with these recharges.
        screen.findViewById(R.id.detail).performClick();
        RecyclerView records = list(App.next(screen, TicketUseDetailListActivity.class));
        App.until(() -> records.getAdapter().getItemCount() > 1);
        // The newest usage records are this test's recharges.
        assertEquals("大一班·(刘梅)", text(row(records, 0), R.id.name));
        assertEquals("共60天", text(row(records, 1), R.id.total_time));
    }

    @Test
    public void countStopsAtTheTicketsAvailable() {
        TicketUseActivity use = give(tickets());
        use.findViewById(R.id.rechage).performClick();
        App.until(() -> "还未选择需要开通的数量".equals(ShadowToast.getTextOfLatestToast()));
        // Nineteen tickets to member 0 and one to member 1 use all 20. A further add on member 2
        // is refused with a toast and leaves it at 0. Taking one back from member 0 frees one, so
        // member 2 reaches 1 and the total selected stays at 20.
        for (int i = 0; i < 19; i++) {
            member(use, 0).findViewById(R.id.add).performClick();
        }
        member(use, 1).findViewById(R.id.add).performClick();
        member(use, 2).findViewById(R.id.add).performClick();
        assertEquals("券不够了，不能继续点了！", ShadowToast.getTextOfLatestToast());
        assertEquals("0张", text(member(use, 2), R.id.num));
        member(use, 0).findViewById(R.id.de).performClick();
        member(use, 2).findViewById(R.id.add).performClick();
        assertEquals("1张", text(member(use, 2), R.id.num));
        assertEquals("已选择20张", text(use.getWindow().getDecorView(), R.id.select_num));
    }

    @Test
    public void usageByMonthWithPicker() {
        TicketActivity screen = tickets();
        screen.findViewById(R.id.detail).performClick();
        TicketUseDetailListActivity detail = App.next(screen, TicketUseDetailListActivity.class);
        LocalDate today = LocalDate.now();
        // These are the ages in days of the seed's records. The current month holds one or two of
        // them: on the 20th, the 9-day and 1-day records; on the 5th, only the 1-day record. The
        // 32-day record is always in an earlier month.
        int[] ago = {9, 1, 32};
        App.until(() -> list(detail).getAdapter().getItemCount() == inMonth(today, ago));
        LocalDate before = today.minusDays(32);
        detail.findViewById(R.id.change_time).performClick();
        // The picker is set to the month of the 32-day-old record. do_date then shows that month
        // as the first seven characters of the ISO date, for example 2024-02.
        App.pick(before.getYear(), before.getMonthValue());
        App.until(() -> text(detail.getWindow().getDecorView(), R.id.do_date).equals(before.toString().substring(0, 7)));
        App.until(() -> list(detail).getAdapter().getItemCount() == inMonth(before, ago));
        // The 32-day-old record is the last row of its month, and its recharge time is that date.
        View last = row(list(detail), list(detail).getAdapter().getItemCount() - 1);
        assertEquals("大二班·(张伟)", text(last, R.id.name));
        assertEquals("充值时间:" + before, text(last, R.id.rechage_time));
    }

    /** Scrolls to the class row at position: how many members it lists, or -1 while it is not laid out. */
    private static int members(TicketUseActivity use, int position) {
        // Scrolling makes the row get laid out. Until then, the view holder is null and -1 keeps
        // App.until waiting.
        list(use).scrollToPosition(position);
        RecyclerView.ViewHolder h = list(use).findViewHolderForAdapterPosition(position);
        return h == null ? -1 : ((RecyclerView) h.itemView.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void membersGoToTheClassThatAskedForThem() throws Exception {
        TicketActivity screen = tickets();
        row(list(screen), 0).performClick();
        TicketUseActivity use = App.next(screen, TicketUseActivity.class);
        App.until(() -> list(use).getAdapter().getItemCount() == 4);
        // The second row's view is taken before the first is tapped, so the second tap hits that
        // class while the first load is pending.
        View second = row(list(use), 1);
        row(list(use), 0).performClick();
        // The first class's reply is in but not yet handled when the second class is tapped.
        Thread.sleep(500);
        second.performClick();
        // The first class's list ends with three members and the second's with two. This shows
        // that each reply went to the class that asked for it.
        App.until(() -> members(use, 0) == 3);
        App.until(() -> members(use, 1) == 2);
    }

    @Test
    public void failedNextPageLoadsOnTheNextTry() {
        TicketActivity screen = tickets();
        for (int i = 0; i < 12; i++) {
            // Twelve copies of record 2, with ids 100 to 111 and dated today, push the month past
            // the first page of 10.
            Map<String, Object> r = new HashMap<>(server.record("ticketRecords", 2));
            r.put("id", 100L + i);
            r.put("date", LocalDate.now() + " 08:00");
            server.table("ticketRecords").add(r);
        }
        // This total is 13 or 14, depending on how many seed records fall in this month.
        int all = 12 + inMonth(LocalDate.now(), new int[]{9, 1, 32});
        screen.findViewById(R.id.detail).performClick();
        RecyclerView records = list(App.next(screen, TicketUseDetailListActivity.class));
        App.until(() -> records.getAdapter().getItemCount() == 10);
        View refresh = (View) records.getParent();
        // Emptying the server's sessions makes the next-page request from the first drag fail.
        // Restoring them lets the second drag load the remaining rows.
        Map<String, Long> sessions = server.field("sessions");
        Map<String, Long> kept = new HashMap<>(sessions);
        sessions.clear();
        // Scrolling to the tenth row puts the list at its end before dragging up to ask for more.
        records.scrollToPosition(9);
        App.run(50);
        App.drag(refresh, -400);
        App.run(1500);
        sessions.putAll(kept);
        App.drag(refresh, -400);
        App.until(() -> records.getAdapter().getItemCount() == all);
    }

    /** How many of the seed's records, made these days ago, fall in the month of day. */
    private static int inMonth(LocalDate day, int[] ago) {
        // Counts each age whose date has the same year and month as day. For example, on the 20th
        // the ages 9 and 1 match and 32 does not, giving 2.
        int n = 0;
        for (int d : ago) {
            LocalDate x = LocalDate.now().minusDays(d);
            n += x.getYear() == day.getYear() && x.getMonth() == day.getMonth() ? 1 : 0;
        }
        return n;
    }
}
