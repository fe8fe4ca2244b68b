/*
 * Builds, in code, a vertical layout of a title TextView over a horizontal RecyclerView whose
 * cells are the days of the month held in mMonth. setCurrentDate, setCalendarRangeDates,
 * setSelectedDate and clearSelection only change the shared fields and ask the adapter to rebind.
 * onBindViewHolder then works out each cell's day, enabled state and selection from those fields.
 * A tap on an enabled cell stores that day as selected, rebinds every cell and calls the listener
 * with selected set to true.
 */
package hik.hui.calendar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.hui.calendar.data.CalendarDay;
import hik.hui.calendar.format.DateFormatYMFormatter;
import hik.hui.calendar.format.HuiDefaultDateFormatYMDFormatter;
import hik.hui.calendar.utils.ColorUtils;

import java.util.Calendar;

/**
 * 横向日历: the month of the current date as a title over a row of its days. Days after the
 * range's last day can't be picked, nor days before its first when it has one. Tapping a day
 * selects it and tells the listener.
 */
public class HuiHorizontalCalendarView extends LinearLayout {
    private final TextView mTitleView;
    private final RecyclerView mDaysView;
    /**
     * The title text comes from this formatter, given a CalendarDay of the shown month's first
     * day.
     */
    private final DateFormatYMFormatter mTitleFormatter = new HuiDefaultDateFormatYMDFormatter("yyyy年MM月");
    private CalendarDay mMinDate;
    private CalendarDay mMaxDate;
    private CalendarDay mSelectedDate;
    /**
     * Kept on day 1 of the shown month by setCurrentDate, so dayAt and getItemCount can map
     * positions 0 to n-1 onto days 1 to n.
     */
    private Calendar mMonth = Calendar.getInstance();
    private OnDateSelectedListener mListener;

    public HuiHorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HuiHorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleView.setTextColor(ColorUtils.getNeutral1(context));
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        mDaysView = new RecyclerView(context);
        mDaysView.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        mDaysView.setAdapter(new DayAdapter());
        addView(mDaysView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
        // Must come after setAdapter, because setCurrentDate calls
        // getAdapter().notifyDataSetChanged(). It also sets the first title and moves mMonth to
        // day 1.
        setCurrentDate(mMonth);
    }

    /**
     * Converts dp to pixels with the display density, truncating the result: 40 at density 2.0
     * gives 80.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param min the first day that can be picked, or null for no first day
     * @param max the last day that can be picked
     */
    public void setCalendarRangeDates(CalendarDay min, CalendarDay max) {
        mMinDate = min;
        mMaxDate = max;
        // Rebinds every cell so the enabled states follow the new bounds; a null max leaves no
        // last day in inRange.
        mDaysView.getAdapter().notifyDataSetChanged();
    }

    public void clearSelection() {
        mSelectedDate = null;
        mDaysView.getAdapter().notifyDataSetChanged();
    }

    public void setSelectedDate(Calendar calendar) {
        // Only year, month and day are kept. A date outside the range can still be marked, and a
        // date in another month marks no cell.
        mSelectedDate = CalendarDay.from(calendar);
        mDaysView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the month of this date, scrolled to the date.
     */
    public void setCurrentDate(Calendar calendar) {
        // Cloned so that setting day 1 below does not change the caller's Calendar.
        mMonth = (Calendar) calendar.clone();
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mTitleView.setText(mTitleFormatter.format(CalendarDay.from(mMonth)));
        mDaysView.getAdapter().notifyDataSetChanged();
        // Scrolls by the caller's day, not by mMonth's: the 15th scrolls to position 14.
        mDaysView.scrollToPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(CalendarDay date, boolean selected);
    }

    private CalendarDay dayAt(int position) {
        Calendar calendar = (Calendar) mMonth.clone();
        // With mMonth on 1 February, position 27 gives 28 February; getItemCount keeps positions
        // inside the month.
        calendar.set(Calendar.DAY_OF_MONTH, position + 1);
        return CalendarDay.from(calendar);
    }

    private static int compare(CalendarDay a, CalendarDay b) {
        // Compares the midnight Dates of the two days, so only year, month and day decide the
        // order.
        return a.getDate().compareTo(b.getDate());
    }

    private boolean inRange(CalendarDay day) {
        // Both bounds are inclusive and a null bound is open: with max on the 10th, the 10th is
        // enabled and the 11th is not.
        return (mMinDate == null || compare(day, mMinDate) >= 0) && (mMaxDate == null || compare(day, mMaxDate) <= 0);
    }

    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView dayView = new TextView(parent.getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(dp(40), dp(40));
            params.setMargins(dp(4), dp(8), dp(4), dp(8));
            dayView.setLayoutParams(params);
            return new RecyclerView.ViewHolder(dayView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView dayView = (TextView) holder.itemView;
            CalendarDay day = dayAt(position);
            boolean selected = mSelectedDate != null && compare(day, mSelectedDate) == 0;
            boolean enabled = inRange(day);
            dayView.setText(String.valueOf(day.getDay()));
            dayView.setEnabled(enabled);
            if (selected) {
                // Recycled views may still hold a circle from earlier binds, so the else branch
                // clears the background.
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(ColorUtils.getBrand(getContext()));
                dayView.setBackground(circle);
                dayView.setTextColor(ColorUtils.getNeutralf(getContext()));
            } else {
                dayView.setBackground(null);
                dayView.setTextColor(enabled ? ColorUtils.getNeutral1(getContext()) : ColorUtils.getNeutral4(getContext()));
            }
            // The lambda captures this bind's day and enabled state; the next bind replaces the
            // listener.
            dayView.setOnClickListener(v -> {
                if (!enabled) {
                    return;
                }
                mSelectedDate = day;
                // Rebinds every cell so the circle leaves the previously selected day before the
                // listener is told.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onDateSelected(day, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The number of days in the shown month, such as 29 for February of a leap year.
            return mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
    }
}
