package com.blankj.utilcode.util;

import java.util.Calendar;

/**
 * Small working replacement of blankj utilcode's TimeUtils: getNowMills() is now in milliseconds;
 * isToday(millis) says whether that time falls on today (local time).
 */
public class TimeUtils {

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static boolean isToday(long millis) {
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return today.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
