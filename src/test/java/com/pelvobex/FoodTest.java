/*
 * Robolectric tests that drive the food module of the app against a local school server that
 * ServerRule runs for each test. openFood signs in, clicks the module's cell on the home grid and
 * returns the started FoodActivity. Loading is asynchronous, so each check polls with App.until
 * until the view reaches the expected state. The day helper clicks a weekday cell, and dishes
 * reads the first menu row, giving "" until that row is bound. One test calls the presenter
 * directly and catches its parsed reply in its callback.
 */
package com.pelvobex;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvobex.activity.foodcourse.FoodActivity;
import com.pelvobex.activity.home.HomeActivity;
import com.pelvobex.common.DateUtils;
import com.pelvobex.model.FoodCourseListModel;
import com.pelvobex.presenter.FoodClassPresenter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class FoodTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void foodModuleShowsTheChosenDayAndOtherWeeks() {
        FoodActivity food = openFood();
        GridView week = food.findViewById(R.id.grid_view);
        // The week grid fills asynchronously, and seven children means one cell per weekday.
        App.until(() -> week.getChildCount() == 7);
        // Offset 0 is the week that is first shown, so cell 0 must carry that week's first day.
        List<DateUtils.WeekDay> days = DateUtils.getWeekDayData(0);
        assertEquals(days.get(0).getDay(), ((TextView) week.getChildAt(0).findViewById(R.id.day_tv)).getText().toString());
        day(food, 0);
        App.until(() -> dishes(food).startsWith("早餐：小米粥、鸡蛋、花卷\n午餐：米饭、番茄炒蛋"));
        // Cell 5 has no menu on the server, so the list shows its placeholder row.
        day(food, 5);
        App.until(() -> dishes(food).equals("暂无餐谱"));
        day(food, 0);
        // n_btn moves one week ahead, and the grid is checked against getWeekDayData(1) below.
        food.findViewById(R.id.n_btn).performClick();
        App.until(() -> dishes(food).startsWith("早餐：紫薯粥、煮鸡蛋"));
        assertEquals(DateUtils.getWeekDayData(1).get(6).getDay(), ((TextView) week.getChildAt(6).findViewById(R.id.day_tv)).getText().toString());
        // Two l_btn clicks go back to the shown week and then one week earlier, which also has no
        // menu.
        food.findViewById(R.id.l_btn).performClick();
        App.until(() -> dishes(food).startsWith("早餐：小米粥"));
        food.findViewById(R.id.l_btn).performClick();
        App.until(() -> dishes(food).equals("暂无餐谱"));
        assertEquals(1, ((RecyclerView) food.findViewById(R.id.info_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void foodMenuTellsWhyItCannotLoad() throws Exception {
        FoodActivity food = openFood();
        // Waiting for the first load makes sure it succeeded before the sessions are dropped.
        App.until(() -> !dishes(food).equals(""));
        // Clearing the server's private session map makes the current token unknown, so the next
        // week request fails with the session-expired toast.
        Field f = SchoolServer.class.getDeclaredField("sessions");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(server.server)).clear();
        food.findViewById(R.id.n_btn).performClick();
        App.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void courseListComesBackAsTheWeeksLessons() {
        App.signIn(server, "lihongmei", "123456");
        // A one-element array lets the lambda store the reply, which the loop below polls.
        final Object[] reply = new Object[1];
        new FoodClassPresenter(o -> reply[0] = o).getCourseList(DateUtils.getWeekDay(0));
        App.until(() -> reply[0] != null);
        List<FoodCourseListModel.FoodData> days = ((FoodCourseListModel) reply[0]).getData();
        assertEquals(7, days.size());
        assertEquals("语言", days.get(0).getLabelList().get(0).getName());
        assertEquals("09:30-10:00", days.get(1).getLabelList().get(1).getContent());
        // The seventh day comes back with an empty label list.
        assertEquals(0, days.get(6).getLabelList().size());
    }

    /** From the app's start: signs in and taps the food module on the home grid. */
    private FoodActivity openFood() {
        HomeActivity home = App.signIn(server, "lihongmei", "123456");
        View grid = home.findViewById(R.id.grid_view);
        // The home grid fills asynchronously, so the label is looked up again once it exists.
        App.until(() -> MessageMineTest.byText(grid, "营养餐谱") != null);
        View item = MessageMineTest.byText(grid, "营养餐谱");
        // Climbs from the label to the grid's direct child, which is the cell view that gets
        // clicked.
        while (item.getParent() != grid) {
            item = (View) item.getParent();
        }
        item.performClick();
        return App.next(home, FoodActivity.class);
    }

    private static void day(FoodActivity food, int index) {
        ((GridView) food.findViewById(R.id.grid_view)).getChildAt(index).performClick();
    }

    private static String dishes(FoodActivity food) {
        RecyclerView list = food.findViewById(R.id.info_recycler_view);
        // The holder is null until row 0 is laid out, and the "" result keeps the polls waiting.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.food_content)).getText().toString();
    }
}
