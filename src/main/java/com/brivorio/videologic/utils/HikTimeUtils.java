package com.brivorio.videologic.utils;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具类 for playback: record times as strings, and the bounds of a day.
 */
public final class HikTimeUtils {
    private HikTimeUtils() {
    }

    /**
     * The calendar's time as yyyy-MM-dd'T'HH:mm:ss.SSSZ in its own time zone, e.g.
     * 2024-05-01T08:30:00.000+0800.
     */
    public static String calendar2yyyy_MM_dd_T_HHmmssSSSZ(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Where playback starts when no time is given: today at 00:00:00.000.
     */
    public static Calendar getDefaultStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartTime(calendar.getTimeInMillis()));
        return calendar;
    }

    /**
     * The first millisecond (00:00:00.000) of the day that holds timeInMillis.
     */
    public static long getDayStartTime(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond (23:59:59.999) of the day that holds timeInMillis.
     */
    public static long getDayEndTime(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * The time of day as HH:mm:ss.
     */
    public static String time2HHmmss(Time time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(time);
    }
}
