/*
 * One method; the horizontal calendar passes it the shown month's first day.
 */
package hik.hui.calendar.format;

import hik.hui.calendar.data.CalendarDay;

/**
 * 日历标题的日期格式化
 */
public interface DateFormatYMFormatter {

    String format(CalendarDay calendarDay);
}
