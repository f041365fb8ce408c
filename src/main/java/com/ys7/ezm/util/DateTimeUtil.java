/*
 * Formats epoch milliseconds and dates by pattern in the default locale and compares days with
 * today. isToday and isTomorrow go through dayOffset, which uses getStartOfDay on fresh calendars.
 */
package com.ys7.ezm.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * Log time stamp, e.g. "2024-01-02 13:04:05.678".
     */
    public static String formatTime(Calendar calendar) {
        return formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Same output as formatTime(long, String).
     */
    public static String format(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared; day and
        // month names follow the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDateTime(long millis) {
        return formatTime(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatCurrentTime(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static boolean isToday(long millis) {
        return dayOffset(millis) == 0;
    }

    public static boolean isTomorrow(long millis) {
        return dayOffset(millis) == 1;
    }

    /**
     * Whole days from today's start to the given time's day start.
     */
    private static long dayOffset(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        long start = getStartOfDay(day).getTimeInMillis();
        long today = getStartOfDay(Calendar.getInstance()).getTimeInMillis();
        // Rounding absorbs days of 23 or 25 hours around daylight-saving changes: 23 hours gives
        // 0.958, rounded to 1. Past days give negative offsets.
        return Math.round((start - today) / (24 * 3600 * 1000.0));
    }

    /**
     * Weekday name in the current language, e.g. "星期一" / "Monday".
     */
    public static String getWeekDay(long millis) {
        return formatTime(millis, "EEEE");
    }

    /**
     * Sets the calendar to 00:00:00.000 of its day and returns it.
     */
    public static Calendar getStartOfDay(Calendar calendar) {
        // Changes the calendar passed in; pass a copy to keep the original.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
