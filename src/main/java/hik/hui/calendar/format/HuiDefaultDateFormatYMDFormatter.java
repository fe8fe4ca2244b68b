/*
 * Turns a CalendarDay into text by handing its date to one DateFormat, built either from a pattern
 * under the default locale or passed in ready-made.
 */
package hik.hui.calendar.format;

import hik.hui.calendar.data.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class HuiDefaultDateFormatYMDFormatter implements DateFormatYMFormatter {

    private final DateFormat dateFormat;

    public HuiDefaultDateFormatYMDFormatter(String pattern) {
        // The default locale is read once, here, so later locale changes do not reach this
        // formatter.
        this.dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public HuiDefaultDateFormatYMDFormatter(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public String format(CalendarDay calendarDay) {
        return dateFormat.format(calendarDay.getDate());
    }
}
