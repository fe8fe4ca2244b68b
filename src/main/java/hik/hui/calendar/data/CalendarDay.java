/*
 * An immutable year, zero-based month and day of month taken from a Calendar. getDate rebuilds a
 * Date at midnight so that days can be compared.
 */
package hik.hui.calendar.data;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历中的一天：年、月（从0开始，与java.util.Calendar一致）、日
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * 取日历的年月日，时分秒不保留
     */
    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    /**
     * 月份从0开始，可直接传给Calendar.set
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 这一天零点（默认时区）的Date
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes hours, minutes, seconds and milliseconds; without it two Dates of the
        // same day would differ by the current time.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }
}
