/*
 * Static helpers that turn dates into text and back: pattern strings, epoch-millisecond strings,
 * ISO 8601 text, Calendar fields and relative labels such as today's time, "yesterday" or a short
 * date taken from Android string resources. Most string-input methods route through one of the two
 * formatToDate overloads: the pattern-based one falls back to the current moment when parsing
 * fails, and the single-argument one reads the text as epoch milliseconds. No state is shared
 * between calls; each method builds its own SimpleDateFormat or Calendar, using the device's
 * default locale and time zone except in getGmtTime.
 */
package com.brivorio.message.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivorio.message.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All members are static and hold no mutable state, so the methods can be called in any order.
 */
public class DateUtil {

    /**
     * 连接符日期:yyyy-MM-dd
     */
    public static final String DATE_FORMAT_DATE_DIVIDE = "yyyy-MM-dd";

    /**
     * Two-digit year, with month and day zero-padded to two digits and separated by slashes.
     */
    public static final String YMD_HALF = "yy/MM/dd";



    /**
     * 分钟对应毫秒数
     */
    public static final long DIVISOR_MINUTE = 60 * 1000;

    /**
     * 3,600,000 milliseconds; diffHour uses it as its threshold, just as diffMinute uses
     * DIVISOR_MINUTE (60,000).
     */
    public static final long DIVISOR_HOUR = 60 * 60 * 1000;

    /**
     * 连接符日期格式: yyyy-MM-d
     */
    public static final String DATE_FORMAT_DATE_SINGLE_DIVIDE = "yyyy-MM-d";

    /**
     * 紧凑型日期格式:yyyMMdd
     */
    public static final String DATE_FORMAT_DATE = "yyyMMdd";

    /**
     * 紧凑型日期格式:HHmm
     */
    public static final String DATE_FORMAT_HOUR = "HHmm";

    /**
     * 时间格式：HH:mm:ss
     */
    public static final String DATE_FORMAT_TIME_DIVIDE = "HH:mm:ss";

    /**
     * 紧凑型日期格式:yyyyMMddHHmmss
     */
    public static final String DATE_FORMAT_NUM = "yyyyMMddHHmmss";

    /**
     * 带毫秒紧凑型日期格式:yyyyMMddHHmmssSSS
     */
    public static final String DATE_FORMAT_NUM_MILL = "yyyyMMddHHmmssSSS";

    /**
     * 连接符日期格式:yyyy-MM-dd HH:mm:ss
     */
    public static final String DATE_FORMAT_DIVIDE = "yyyy-MM-dd HH:mm:ss";

    /**
     * 标准GMT时间格式 ：EEE,d MMM yyyy HH:mm:ss 'GMT'
     */
    public static final String DATE_FORMAT_GMT = "EEE,d MMM yyyy HH:mm:ss 'GMT'";

    /**
     * 24-hour clock with both hour and minute zero-padded, the same layout getSpecialDateTime uses
     * for today's values.
     */
    public static final String HM = "HH:mm";


    /**
     * 根据格式转换时间
     *
     * @param paramDate
     * @param paramString
     * @return
     * @see
     */
    public static String getDateTime(Date paramDate, String paramString) {
        // The pattern is read with the device's default locale and time zone. An invalid pattern
        // throws IllegalArgumentException from this constructor, and nothing here catches it.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
                paramString);

        return localSimpleDateFormat.format(paramDate);
    }

    /**
     * 获取日期
     *
     * @param date
     * @param iFormat
     * @param oFormat
     * @return
     * @see
     */
    public static String getDatePart(String date, String iFormat, String oFormat) {
        // Empty or null input returns "" before any parsing, so a missing value never becomes the
        // current time through formatToDate's fallback.
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        // iDate is never null because formatToDate substitutes the current moment, so non-empty
        // text that does not parse is rendered as "now" in oFormat.
        Date iDate = formatToDate(date, iFormat);
        return getDateTime(iDate, oFormat);
    }

    /**
     * 把String转换成Date
     *
     * @param str
     * @param paramString
     * @return date
     * @see
     */
    public static Date formatToDate(String str, String paramString) {
        // SimpleDateFormat is lenient unless told otherwise, so out-of-range fields roll over
        // instead of failing; month 13 of one year parses as January of the next.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
                paramString);
        Date date = null;

        // Any failure during parsing is absorbed and replaced by the current time, so callers
        // cannot tell a bad value from a real value of "now".
        try {
            date = localSimpleDateFormat.parse(str);
        } catch (Exception e) {
            date = new Date();
        }

        return date;
    }

    /**
     * 格式化日期, 将毫秒时间戳按指定格式转换.
     *
     * @param timeStamp
     * @param iFormat
     * @return
     * @see
     */
    public static String formatDate(long timeStamp, String iFormat) {
        // Negative timestamps are formatted as instants before 1970 here, whereas
        // formatTimestamp(long, String) returns "" for them.
        try {
            SimpleDateFormat sd = new SimpleDateFormat(iFormat);
            return sd.format(new Date(timeStamp));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * <p/>
     * 按指定格式把日期字符串转Calendar
     *
     * @param date
     * @param format
     * @return
     * @see
     */
    public static Calendar getCalendar(String date, String format) {

        // Inherits formatToDate's fallback: text that fails to parse yields a Calendar set to the
        // current moment.
        Date myDate = formatToDate(date, format); // 获取日期对象

        // The Calendar takes the device's default time zone, and that zone governs every field
        // later read from it.
        Calendar mycal = Calendar.getInstance();// 创建Calendar并赋值为当前日期是形式
        mycal.setTime(myDate);// 将mycal指向myDate

        return mycal;
    }

    /**
     * 把String转换成Date
     *
     * @param str
     * @return date
     * @see
     */
    public static Date formatToDate(String str) {
        // Unlike the pattern-based overload, this one reads str as epoch milliseconds, so "1000"
        // is one second after the epoch. Empty or null input gives the current time.
        if (TextUtils.isEmpty(str)) {
            return new Date();
        }
        // Long.valueOf throws NumberFormatException for non-numeric text such as an ISO string,
        // and that exception reaches the caller.
        Date date = new Date(Long.valueOf(str));

        return date;
    }

    /**
     * Keeps the first 10 characters, which is the yyyy-MM-dd part of a DATE_FORMAT_DIVIDE string.
     * Non-empty text shorter than 10 characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String getDateStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.substring(0,10);
        }
        return "";
    }

    /**
     * 获取当前时间
     *
     * @return
     * @see
     */
    public static String getCurrentDate() {
        Date myDate = new Date();

        // The result is a 14-digit local timestamp with seconds precision; milliseconds are
        // dropped.
        return getDateTime(myDate, DATE_FORMAT_NUM);
    }

    /**
     * 时间戳转成紧凑型日期格式： yyyyMMddHHmmss
     * @param time
     * @return
     * @see
     */
    public static String formatTimestamp(String time) {
        // Produces the same output as formatTimestamp(time, DATE_FORMAT_NUM), because the literal
        // pattern below equals that constant.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Non-numeric text throws NumberFormatException here; formatTimestampCompatible exists to
        // handle ISO input before it reaches this point.
        Date date = new Date(Long.valueOf(time));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

        return format.format(date);
    }

    /**
     * Reads time as epoch milliseconds and formats it with any pattern; empty input gives "".
     */
    public static String formatTimestamp(String time, String iFormat) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = new Date(Long.valueOf(time));
        SimpleDateFormat format = new SimpleDateFormat(iFormat);

        return format.format(date);
    }

    /**
     * Accepts either an epoch-millisecond string or ISO 8601 text and formats both with iFormat.
     */
    public static String formatTimestampCompatible(String time, String iFormat) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Used only as a probe: the parsed value is discarded, and success means the text is
            // numeric and can go to the String overload.
            Long.parseLong(time);
            return formatTimestamp(time, iFormat);
        } catch (Exception e) {
            e.printStackTrace();
            // Non-numeric text is read as ISO 8601. If that also fails, convertTimeToLong returns
            // 0, and formatTimestamp(long, String) then renders the epoch instant in local time
            // instead of "".
            return formatTimestamp(convertTimeToLong(time), iFormat);
        }
    }

    /**
     * 把ISO8601格式的时间，转为毫秒值
     *
     * @param time
     * @return
     */
    public static Long convertTimeToLong(String time) {
        // 0 is the failure result, so an unparseable string and the epoch instant itself both
        // return 0.
        Long timeStamp = 0L;
        try {
            // The pattern requires fractional seconds followed by a zone offset, so text such as
            // "…T09:30:00+08:00" without milliseconds fails and the method returns 0.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            Date date = format.parse(time);

            timeStamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 格式化时间戳
     * @param time
     * @param iFormat
     * @return
     * @see
     */
    public static String formatTimestamp(long time, String iFormat) {
        // Only negative values are rejected; 0 is formatted as the epoch instant in the local time
        // zone.
        if (time < 0) {
            return "";
        }
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(iFormat);

        return format.format(date);
    }

    /**
     * 获取当前时间
     *
     * @return
     * @see
     */
    public static String getCurrentDate(String iFormat) {
        Date myDate = new Date();
        // With DATE_FORMAT_NUM this gives the same result as getCurrentDate().
        return getDateTime(myDate, iFormat);
    }

    /**
     * 获取特殊日期显示
     *
     * @param context
     * @param date
     * @param iFormat
     * @return
     * @see
     */
    public static String getSpecialDate(Context context, String date, String iFormat) {

        if (TextUtils.isEmpty(date)) {
            return "";
        }

        // Compares calendar fields of now against the parsed value: the same day gives "H:mm" with
        // an unpadded hour and padded minute (9:05), the previous day of the same month gives the
        // yesterday string, and anything else gives "yy-M-d" unpadded.
        Calendar today = Calendar.getInstance();

        // Text that fails to parse becomes the current moment and is therefore shown as today's
        // time.
        Date oDate = formatToDate(date, iFormat);

        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTime(oDate);

        // These are differences between fields, not elapsed days. A future value gives a negative
        // gap, and the last day of the previous month seen on the 1st does not give dayGap 1, so
        // both go to the full-date branch.
        int yearGap = today.get(Calendar.YEAR) - oCalendar.get(Calendar.YEAR);
        int monthGap = today.get(Calendar.MONTH)
                - oCalendar.get(Calendar.MONTH);
        int dayGap = today.get(Calendar.DAY_OF_MONTH)
                - oCalendar.get(Calendar.DAY_OF_MONTH);

        // Worked example: a value on year 2024, month index 2, day 5 that is not today or
        // yesterday yields "24-3-5"; substring(2) drops the first two digits of the four-digit
        // year, and the month index is incremented by 1.
        if (yearGap == 0 && monthGap == 0 && dayGap == 0) {
            // 当前天
            return oCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + getFill(oCalendar.get(Calendar.MINUTE));
        } else if (yearGap == 0 && monthGap == 0 && dayGap == 1) {
            // 昨天
            return context.getResources().getString(R.string.b_message_yesterday);
        } else {
            // 年月日
            return String.valueOf(oCalendar.get(Calendar.YEAR))
                    .substring(2)
                    + "-"
                    + (oCalendar.get(Calendar.MONTH) + 1)
                    + "-"
                    + oCalendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * 根据时间戳获取显示时间：当天显示时分，否则显示年月日
     *
     * @return
     */
    public static String getSpecialDateTime(long millis) {
        // Takes milliseconds directly, so no parsing fallback applies. Unlike getSpecialDate, the
        // hour here is zero-padded through the "HH:mm" pattern.
        Calendar today = Calendar.getInstance();
        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTimeInMillis(millis);
        int yearGap = today.get(Calendar.YEAR) - oCalendar.get(Calendar.YEAR);
        int MonthGap = today.get(Calendar.MONTH) - oCalendar.get(Calendar.MONTH);
        int DayGal = today.get(Calendar.DAY_OF_MONTH) - oCalendar.get(Calendar.DAY_OF_MONTH);
        String format;
        if (yearGap == 0 && MonthGap == 0 && DayGal == 0) {
            // 当前天
            format = "HH:mm";
        } else {
            // Every other day, including yesterday and future days, shows a full four-digit year
            // with padded month and day.
            format = "yyyy/MM/dd";
        }
        Date date = new Date(millis);
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        return format1.format(date);
    }

    /**
     * 获取特殊时间显示
     *
     * @param context
     * @param date
     * @param iFormat
     * @return
     */
    public static String getSpecialTime(Context context, String date,
                                        String iFormat) {

        if (TextUtils.isEmpty(date)) {
            return "";
        }

        // Follows the same field comparison as getSpecialDate, but adds a label for two days back
        // and appends the "H:mm" time in every branch; for example, two days earlier at 14:07
        // gives the day-before-yesterday string followed by " 14:07".
        Calendar today = Calendar.getInstance();

        // A parse failure becomes the current moment, so bad input is shown as today's time.
        Date oDate = formatToDate(date, iFormat);

        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTime(oDate);

        int yearGap = today.get(Calendar.YEAR) - oCalendar.get(Calendar.YEAR);
        int monthGap = today.get(Calendar.MONTH)
                - oCalendar.get(Calendar.MONTH);
        int dayGap = today.get(Calendar.DAY_OF_MONTH)
                - oCalendar.get(Calendar.DAY_OF_MONTH);

        if (yearGap == 0 && monthGap == 0 && dayGap == 0) {
            // 当前天
            return oCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + getFill(oCalendar.get(Calendar.MINUTE));
        } else if (yearGap == 0 && monthGap == 0 && dayGap == 1) {
            // 昨天
            return context.getResources().getString(R.string.b_message_yesterday) + " "
                    + oCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + getFill(oCalendar.get(Calendar.MINUTE));
        } else if (yearGap == 0 && monthGap == 0 && dayGap == 2) {
            // 前天
            return context.getResources().getString(R.string.b_message_the_day_before_yesterday) + " "
                    + oCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + getFill(oCalendar.get(Calendar.MINUTE));
        } else {
            // 年月日
            return String.valueOf(oCalendar.get(Calendar.YEAR))
                    .substring(2)
                    + "-"
                    + (oCalendar.get(Calendar.MONTH) + 1)
                    + "-"
                    + oCalendar.get(Calendar.DAY_OF_MONTH)
                    + " "
                    + oCalendar.get(Calendar.HOUR_OF_DAY)
                    + ":"
                    + getFill(oCalendar.get(Calendar.MINUTE));
        }

    }

    /**
     * 获取特殊日期显示
     *
     * @param context
     * @param date
     * @return
     */
    public static String getSpecialDate(Context context, String date) {

        // Uses the same branches as the pattern-based getSpecialDate, but the text must be epoch
        // milliseconds; non-numeric input throws NumberFormatException from formatToDate.
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        Calendar today = Calendar.getInstance();

        Date oDate = formatToDate(date);

        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTime(oDate);

        int yearGap = today.get(Calendar.YEAR) - oCalendar.get(Calendar.YEAR);
        int monthGap = today.get(Calendar.MONTH)
                - oCalendar.get(Calendar.MONTH);
        int dayGap = today.get(Calendar.DAY_OF_MONTH)
                - oCalendar.get(Calendar.DAY_OF_MONTH);

        if (yearGap == 0 && monthGap == 0 && dayGap == 0) {
            // 当前天
            return oCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + getFill(oCalendar.get(Calendar.MINUTE));
        } else if (yearGap == 0 && monthGap == 0 && dayGap == 1) {
            // 昨天
            return context.getResources().getString(R.string.b_message_yesterday);
        } else {
            // 年月日
            return String.valueOf(oCalendar.get(Calendar.YEAR))
                    .substring(2)
                    + "-"
                    + (oCalendar.get(Calendar.MONTH) + 1)
                    + "-"
                    + oCalendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Always renders an absolute date with no relative labels: the four-digit year, month and day,
     * each followed by its resource suffix. The text is read as epoch milliseconds.
     */
    public static String getSpecialDate2(Context context, String time) {

        if (TextUtils.isEmpty(time)) {
            return "";
        }

        Date date = formatToDate(time);
        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTime(date);

        int year = oCalendar.get(Calendar.YEAR); // 获取日期的年份
        int month = oCalendar.get(Calendar.MONTH) + 1;// 日期的月份，得到的月份值要加上1
        int day = oCalendar.get(Calendar.DAY_OF_MONTH); // 获取是一个月中的哪一天

        // 年月日
        return String.valueOf(year)
                + context.getResources().getString(R.string.b_message_date_year)
                + month
                + context.getResources().getString(R.string.b_message_date_month)
                + day
                + context.getResources().getString(R.string.b_message_date_day);
    }

    /**
     * 获取特殊时间显示
     *
     * @param context
     * @param date
     * @return
     */
    public static String getSpecialTime(Context context, String date) {

        // Uses the same four branches as the three-argument getSpecialTime, but reads the text as
        // epoch milliseconds; non-numeric input throws NumberFormatException.
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        Calendar today = Calendar.getInstance();

        Date oDate = formatToDate(date);

        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTime(oDate);

        int yearGap = today.get(Calendar.YEAR) - oCalendar.get(Calendar.YEAR);
        int monthGap = today.get(Calendar.MONTH)
                - oCalendar.get(Calendar.MONTH);
        int dayGap = today.get(Calendar.DAY_OF_MONTH)
                - oCalendar.get(Calendar.DAY_OF_MONTH);

        if (yearGap == 0 && monthGap == 0 && dayGap == 0) {
            // 当前天
            return oCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + getFill(oCalendar.get(Calendar.MINUTE));
        } else if (yearGap == 0 && monthGap == 0 && dayGap == 1) {
            // 昨天
            return context.getResources().getString(R.string.b_message_yesterday) + " "
                    + oCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + getFill(oCalendar.get(Calendar.MINUTE));
        } else if (yearGap == 0 && monthGap == 0 && dayGap == 2) {
            // 前天
            return context.getResources().getString(R.string.b_message_the_day_before_yesterday) + " "
                    + oCalendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + getFill(oCalendar.get(Calendar.MINUTE));
        } else {
            // 年月日
            return String.valueOf(oCalendar.get(Calendar.YEAR))
                    .substring(2)
                    + "-"
                    + (oCalendar.get(Calendar.MONTH) + 1)
                    + "-"
                    + oCalendar.get(Calendar.DAY_OF_MONTH)
                    + " "
                    + oCalendar.get(Calendar.HOUR_OF_DAY)
                    + ":"
                    + getFill(oCalendar.get(Calendar.MINUTE));
        }

    }

    /**
     * 获取两位时间
     *
     * @param time
     * @return
     * @see
     */
    public static String getFill(int time) {
        // Only 0 through 9 are padded; 5 gives "05", 42 gives "42", and negative values such as -3
        // are returned unchanged as "-3".
        if (time < 0 || time > 9) {
            return String.valueOf(time);
        } else {
            return "0" + time;
        }
    }

    /**
     * 计算两个时间内差异
     *
     * @param date1 时间1
     * @param date2 时间2
     * @return 相差毫秒数，任一为空时返回-1
     * @see
     */
    public static long diff(String date1, String date2, String iFormat) {
        // -1 is returned when either string is empty or null; otherwise the result is a
        // non-negative number of milliseconds, despite the variable name.
        long absSeconds = -1;

        if ((!TextUtils.isEmpty(date1)) && (!TextUtils.isEmpty(date2))) {
            // 得到两个日期的毫秒数
            Date Date1 = formatToDate(date1, iFormat);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(Date1);
            Date Date2 = formatToDate(date2, iFormat);
            calendar = Calendar.getInstance();
            calendar.setTime(Date2);
            // Both strings are parsed with the same pattern. One that fails to parse becomes the
            // current time, so the difference then measures distance from now.
            long dif = Date1.getTime() - Date2.getTime();

            absSeconds = Math.abs(dif);
        }

        return absSeconds;
    }

    /**
     * 是否相差分钟
     *
     * @param date1 时间1
     * @param date2 时间2
     * @return
     * @see
     */
    public static boolean diffMinute(String date1, String date2, String iFormat) {
        // The checks below all reduce to absSeconds >= 60,000, and the -1 sentinel fails them:
        // 59,999 gives false and 60,000 gives true.
        long absSeconds = diff(date1, date2, iFormat);

        // 计算差多少分钟
        long minute = absSeconds / DIVISOR_MINUTE;

        return (absSeconds != 0 && (absSeconds / 60000) >= 1 && (absSeconds >= DIVISOR_MINUTE) && (minute >= 1));
    }

    /**
     * 是否相差小时
     *
     * @param date1
     * @param date2
     * @return
     * @see
     */
    public static boolean diffHour(String date1, String date2, String iFormat) {
        // Equivalent to absSeconds >= 3,600,000, since that bound implies the other checks:
        // 3,599,999 gives false, and -1 from empty input also gives false.
        long absSeconds = diff(date1, date2, iFormat);

        long hour = absSeconds / DIVISOR_HOUR;

        return (absSeconds != 0 && (absSeconds / 60000) >= 1 && (absSeconds >= DIVISOR_HOUR) && (hour >= 1));
    }



    /**
     * 是否同一天
     *
     * @param date1
     * @param date2
     * @return
     * @see
     */
    public static boolean sameDay(Date date1, Date date2) {

        boolean flag = false;

        // Either argument null gives false. The comparison uses the default time zone, so two
        // instants on the same UTC day can land on different local days.
        if (date1 != null && date2 != null) {

            Calendar c1 = Calendar.getInstance();
            c1.setTime(date1);
            int year1 = c1.get(Calendar.YEAR);
            int month1 = c1.get(Calendar.MONTH);
            int day1 = c1.get(Calendar.DATE);

            Calendar c2 = Calendar.getInstance();
            c2.setTime(date2);
            int year2 = c2.get(Calendar.YEAR);
            int month2 = c2.get(Calendar.MONTH);
            int day2 = c2.get(Calendar.DATE);

            flag = (year1 == year2 && month1 == month2 && day1 == day2);
        }

        return flag;
    }

    /**
     * 转换日期
     *
     * @param context
     * @param month
     * @param day
     * @return
     */
    public static String dateFormat(Context context, int month, int day) {
        // month is 1-based, as the MONTH + 1 comparison shows. No year is passed, so the pair is
        // treated as a date in the current year.
        String result = "";
        Calendar c = Calendar.getInstance();
        if ((c.get(Calendar.MONTH) + 1) == month && day == c.get(Calendar.DAY_OF_MONTH)) {
            result = context.getResources().getString(R.string.b_message_today);
        } else if ((c.get(Calendar.MONTH) + 1) == month && (c.get(Calendar.DAY_OF_MONTH) - day) == 1) {
            result = context.getResources().getString(R.string.b_message_yesterday);
        } else {
            StringBuilder builder = new StringBuilder();
            // The device language picks the layout: "zh" gives month, month suffix, day and day
            // suffix, and any other language gives an English abbreviation with a comma and no
            // space, such as "Mar,5".
            String language = Locale.getDefault().getLanguage();
            if ("zh".equalsIgnoreCase(language)) {
                builder.append(month + context.getResources().getString(R.string.b_message_date_month));
                builder.append(day + context.getResources().getString(R.string.b_message_date_day));
            } else {
                builder.append(changeMonthToEnglish(month) + "," + day);
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Maps 1 to 12 to three-letter English month abbreviations; any other value, such as 0 or 13,
     * returns "Jan".
     */
    private static String changeMonthToEnglish(int month) {
        try {
            switch (month) {
                case 1:
                    return "Jan";
                case 2:
                    return "Feb";
                case 3:
                    return "Mar";
                case 4:
                    return "Apr";
                case 5:
                    return "May";
                case 6:
                    return "Jun";
                case 7:
                    return "Jul";
                case 8:
                    return "Aug";
                case 9:
                    return "Sep";
                case 10:
                    return "Oct";
                case 11:
                    return "Nov";
                case 12:
                    return "Dec";
                default:
                    return "Jan";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "Jan";
    }

    /**
     * 获取星期名称
     *
     * @param context
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static String getWeek(Context context, int year, int month, int day) {
        String week = "";
        Calendar c = Calendar.getInstance();
        // month is 1-based, so it is shifted to Calendar's 0-based month. The current time of day
        // is kept, and lenient handling rolls out-of-range days into the next month.
        c.set(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so w - 1 indexes the array below,
        // which starts at Sunday; a Monday gives 2, which maps to index 1.
        int w = c.get(Calendar.DAY_OF_WEEK);
        String[] weeks = new String[]{
                context.getResources().getString(R.string.b_message_week_sunday),
                context.getResources().getString(R.string.b_message_week_monday),
                context.getResources().getString(R.string.b_message_week_tuesday),
                context.getResources().getString(R.string.b_message_week_wednesday),
                context.getResources().getString(R.string.b_message_week_thursday),
                context.getResources().getString(R.string.b_message_week_friday),
                context.getResources().getString(R.string.b_message_week_saturday),
        };
        week = weeks[w - 1];
        return week;

    }

    /**
     * 获取GMT时间
     *
     * @return
     * @see
     */
    public static String getGmtTime() {

        // 1、取得本地时间：
        Calendar cal = Calendar.getInstance();
        // Locale.ENGLISH keeps day and month names in English whatever the device language, and
        // the GMT time zone makes the fields show UTC instead of local time. The output has no
        // space after the comma.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_GMT, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String time = simpleDateFormat.format(cal.getTime());

        return time;
    }

    /**
     * 把ISO8601格式的时间，转为毫秒值
     *
     * @param time
     * @return
     * @see
     */
    public static long getTimeLong(String time) {
        // Uses the same pattern as convertTimeToLong except for a single-letter zone field, and
        // returns a primitive. Only ParseException is caught, with 0 as the failure result.
        long timeStamp = 0;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date date = sdf1.parse(time);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStamp;
    }

    /**
     * 以ISO8601格式展示毫秒值
     *
     * @param time
     * @return
     */
    public static String getTimeString(long time) {
        // The RFC 822 zone field ends the string with an offset such as "+0800". The next step
        // splits off the last two characters and inserts a colon, giving "+08:00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, which is
        // why a long can be passed here.
        String timeString = simpleDateFormat.format(time);

        //在时区部分的小时和分钟之间插入":"
        timeString = timeString.substring(0,timeString.length() - 2) + ":" + timeString.substring(timeString.length() - 2, timeString.length());

        return timeString;
    }

    /**
     * 把ISO8601格式的时间，转为字符串显示（"T" 换空格，去掉"."后的毫秒部分，保留时区）
     *
     * @param isoTime
     * @return
     * @see
     */
    public static String isoTimeToShowString(String isoTime) {

        // Null input is returned unchanged as null.
        if (isoTime != null) {
            // replace substitutes every "T", which in ISO text is only the date/time separator.
            isoTime = isoTime.replace("T", " ");

            String[] split = isoTime.split("\\.");

            // Worked example: "2024-03-05T09:30:00.123+08:00" becomes "2024-03-05 09:30:00+08:00".
            // Text whose fraction is followed by "Z" or a "-" offset has no "+", so only the "T"
            // is replaced and the milliseconds remain.
            if (split.length > 1) {
                String[] split2 = split[1].split("\\+");
                if (split2.length > 1) {
                    isoTime = split[0] + "+" + split2[1];
                }
            }
        }
        return isoTime;
    }
}
