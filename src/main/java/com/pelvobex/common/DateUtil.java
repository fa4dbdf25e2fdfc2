package com.pelvobex.common;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic for the replay screen.
 */
public class DateUtil {

    /** The given date moved by a number of days. */
    public static Date dateChange(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }
}
