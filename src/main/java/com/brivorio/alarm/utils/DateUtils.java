package com.brivorio.alarm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the alarm module, in the default time zone.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 今天 00:00:00 in pattern.
     */
    public static String getTodayStartTime(String pattern) {
        return getDayStartTime(System.currentTimeMillis(), pattern);
    }

    /**
     * 今天 23:59:59 in pattern.
     */
    public static String getTodayEndTime(String pattern) {
        return getDayEndTime(System.currentTimeMillis(), pattern);
    }

    /**
     * 00:00:00 of the day that holds time, in pattern.
     */
    public static String getDayStartTime(long time, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return formatLongToDate(calendar.getTimeInMillis(), pattern);
    }

    /**
     * 23:59:59 of the day that holds time, in pattern.
     */
    public static String getDayEndTime(long time, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return formatLongToDate(calendar.getTimeInMillis(), pattern);
    }

    public static String formatLongToDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * date read with pattern, in milliseconds; 0 when date does not follow pattern.
     */
    public static long formatDateToLong(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
