/*
 * Robolectric tests of the attendance ranking screen, its link to the attendance index, and the
 * card binding screen. All of them run against the ServerRule server and sign in as lihongmei. The
 * rank helper opens the ranking from the home grid and returns it only after the staff summary has
 * text, so every test starts from loaded data. The cards helper builds a CardBindActivity from an
 * intent and waits for a given card count. The bind helper opens the holder picker, picks a
 * parent, types the card number and submits. A successful bind finishes the screen, so tests
 * rebuild it with cards to see the server's new state.
 */
package com.pelvobex;

import static com.pelvobex.AddressBookTest.row;
import static com.pelvobex.AddressBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelvobex.activity.attence.AttenceIndexActivity;
import com.pelvobex.activity.attence.CardBindActivity;
import com.pelvobex.activity.attence.RankActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** In the picker dialog last shown, turns its wheels to these values and confirms. */
    private RankActivity rank() {
        // Waits on staff_tv rather than the list, so callers can read both summaries and the rows
        // without waiting again.
        RankActivity rank = AddressBookTest.openGrid(App.signIn(server, "lihongmei", "123456"), "考勤排行", RankActivity.class);
        App.until(() -> text(rank.getWindow().getDecorView(), R.id.staff_tv).length() > 0);
        return rank;
    }

    @Test
    public void rankShowsTodaysStudentsThenStaff() {
        View v = rank().getWindow().getDecorView();
        assertEquals("学生考勤：已到5/8", text(v, R.id.student_tv));
        assertEquals("教职工考勤：共6人，迟到1人，请假1人，未到1人", text(v, R.id.staff_tv));
        RecyclerView list = v.findViewById(R.id.recycler_view);
        assertEquals(8, list.getAdapter().getItemCount());
        // Positions 2 and 4 are the rows whose description carries a status, late and on leave,
        // matching the one late and one on-leave count in the staff summary.
        assertEquals("张子涵", text(row(list, 2), R.id.name));
        assertEquals("大二班 · 迟到", text(row(list, 2), R.id.des_tv));
        assertEquals("中一班 · 请假", text(row(list, 4), R.id.des_tv));
    }

    @Test
    public void studentSummaryOpensAttendanceIndex() {
        RankActivity rank = rank();
        rank.findViewById(R.id.student_tv).performClick();
        // App.next is given the screen that started the index and the class it expects.
        AttenceIndexActivity index = App.next(rank, AttenceIndexActivity.class);
        assertEquals("李红梅同学考勤", text(index.getWindow().getDecorView(), R.id.center_text));
        // left_botton is the title bar's back button; the test passes once the index finishes.
        index.findViewById(R.id.left_botton).performClick();
        App.until(index::isFinishing);
    }

    private CardBindActivity cards(Intent intent, int count) {
        CardBindActivity screen = Robolectric.buildActivity(CardBindActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The exact count ties each returned screen to the server's current cards: for example 2
        // at first, and 3 after one bind.
        App.until(() -> list.getAdapter().getItemCount() == count);
        App.run(300);
        return screen;
    }

    /** Picks the parent at index, types the card number and submits. */
    private void bind(CardBindActivity screen, int parent, String cardNo) {
        // The picker is opened before App.pick so that the pick acts on its dialog; the card
        // number is set and the looper run before the submit tap.
        screen.findViewById(R.id.select_card_person).performClick();
        App.pick(parent);
        ((EditText) screen.findViewById(R.id.card_no_et)).setText(cardNo);
        App.run(100);
        screen.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void bindCardForPickedParentShowsInList() {
        RankActivity rank = rank();
        row(rank.findViewById(R.id.recycler_view), 0).performClick();
        // Tapping row 0 starts CardBindActivity; that intent carries the id "1", and it is reused
        // below to build the screen twice.
        App.until(() -> shadowOf(rank).peekNextStartedActivity() != null);
        Intent intent = shadowOf(rank).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("id"));
        CardBindActivity screen = cards(intent, 2);
        View v = screen.getWindow().getDecorView();
        assertEquals("王小明", text(v, R.id.user_name));
        assertEquals("阳光实验幼儿园", text(v, R.id.school_name));
        assertEquals("10000002", text(row(screen.findViewById(R.id.recycler_view), 1), R.id.card_no));
        // Picks the parent at index 1 of the picker, whose name 刘梅 then shows in the new third
        // row.
        bind(screen, 1, "20000001");
        App.until(screen::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Rebuilding with count 3 shows that the bind reached the server: the new card is at
        // position 2.
        View row = row(cards(intent, 3).findViewById(R.id.recycler_view), 2);
        assertEquals("刘梅", text(row, R.id.name));
        assertEquals("20000001", text(row, R.id.card_no));
    }

    @Test
    public void holderMustBePickedAndFiveCardsAreTheLimit() {
        App.signIn(server, "lihongmei", "123456");
        // The intent is built directly, since this test needs only the session from signIn and not
        // the ranking screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardBindActivity.class).putExtra("id", "1");
        CardBindActivity screen = cards(intent, 2);
        ((EditText) screen.findViewById(R.id.card_no_et)).setText("20000001");
        // Submitting without a holder is refused with a toast, and the screen stays open.
        screen.findViewById(R.id.submit_btn).performClick();
        App.until(() -> "请选择持卡人".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // From the 2 seeded cards, n = 2, 3, 4 binds 20000002 to 20000004; each success finishes
        // the screen, and cards(intent, n + 1) reopens it at 3, 4 and then 5 cards.
        for (int n = 2; n < 5; n++) {
            bind(screen, 0, "2000000" + n);
            App.until(screen::isFinishing);
            screen = cards(intent, n + 1);
        }
        assertTrue(text(screen.getWindow().getDecorView(), R.id.notice_tv).startsWith("提示：1.每个用户最多只能绑定5张考勤卡。"));
        // At five cards a sixth bind is refused with a toast, and the screen stays open.
        bind(screen, 0, "20000009");
        App.until(() -> "最多只能绑定5张考勤卡".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
