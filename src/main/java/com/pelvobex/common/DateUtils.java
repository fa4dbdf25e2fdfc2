package com.pelvobex.common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Week days for the nutrition menu. A week runs Monday..Sunday.
 */
public class DateUtils {

    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static class WeekDay {
        /** "yyyy-MM-dd"; the key of this day in the food/list reply. */
        public String date;
        String week;
        String day;

        public String getWeek() {
            return week;
        }

        public String getDay() {
            return day;
        }
    }

    /** The Monday of the current week moved by offset weeks. */
    private static Calendar monday(int offset) {
        Calendar c = Calendar.getInstance();
        int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -fromMonday + offset * 7);
        return c;
    }

    /** Identifies the week for the server: its Monday as "yyyy-MM-dd". */
    public static String getWeekDay(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(monday(offset).getTime());
    }

    /** The seven days Monday..Sunday of the current week moved by offset weeks. */
    public static List<WeekDay> getWeekDayData(int offset) {
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat day = new SimpleDateFormat("dd", Locale.US);
        Calendar c = monday(offset);
        List<WeekDay> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeekDay d = new WeekDay();
            d.date = full.format(c.getTime());
            d.week = WEEK_NAMES[i];
            d.day = day.format(c.getTime());
            list.add(d);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
