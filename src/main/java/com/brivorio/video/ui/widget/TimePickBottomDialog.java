/*
 * Shows a bottom sheet with a horizontal calendar and reports the picked date through a listener.
 * The constructor inflates the layout and keeps a private copy of the query condition's calendar,
 * or a default one when it is null. It then wires the title bar's cancel and done actions, hooks
 * date taps, and sizes the sheet in initHeight, which must come after setContentView so the
 * content view has a parent. Date taps change only the copy's year, month and day, and done zeroes
 * its seconds and milliseconds before handing it to the listener. show() makes the dialog
 * non-cancelable, and both buttons make it cancelable again before hiding the sheet.
 */
package com.brivorio.video.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gxlog.GLog;
import com.brivorio.video.R;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.bean.RecordQueryCondition;
import com.brivorio.videologic.utils.HikTimeUtils;

import hik.hui.calendar.HuiHorizontalCalendarView;
import hik.hui.calendar.data.CalendarDay;
import hik.hui.calendar.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 录像回放时间选择器。
 *
 */
public class TimePickBottomDialog extends BottomSheetDialog {

  private OnButtonClickListener mListener;
  /**
   * Working copy that date taps edit and done returns; it is always built with copyCalendar, so
   * the caller's calendar is never changed.
   */
  private Calendar mSelectedCalender;
  private HuiHorizontalCalendarView calendarView;
  /**
   * Assigned in initHeight at the end of initView, so it is set before any button can be clicked.
   */
  private BottomSheetBehavior mBehavior;

  public TimePickBottomDialog(Context context, RecordQueryCondition currCondition) {
    this(context, R.style.transparentWindowStyle, currCondition);
  }

  public TimePickBottomDialog(Context context, int theme, RecordQueryCondition currCondition) {
    super(context, theme);
    // Runs before initView, so the brand color is set before the calendar view is inflated.
    ColorUtils.setBrandColor(VideoResUtils.getColor(R.color.video_brand));
    initView(currCondition);
  }

  private void initView(RecordQueryCondition currCondition) {
    View view = getLayoutInflater().inflate(R.layout.video_dialog_playback_time_pick, null);
    setContentView(view);
    Calendar calendar = currCondition.getCurrCalendar();
    if (calendar == null) {
      calendar = HikTimeUtils.getDefaultStartCalendar();
    }
    mSelectedCalender = copyCalendar(calendar);
    VideoCommonTitleBar title = view.findViewById(R.id.time_picker_titler);
    title.setLeftTextStr(getContext().getString(R.string.video_cancel));
    title.setRightViewTextColor(VideoResUtils.getColor(R.color.video_brand));
    title.setBackgroundResource(R.drawable.video_shape_bottom_card_bg);
    // Cancel only hides the sheet; the listener is not called and the working copy keeps whatever
    // date was tapped.
    title.setLeftViewOnClickListener(v -> {
      setCancelable(true);
      mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    });

    title.setRightViewOnClickListener(v -> {
      setCancelable(true);
      mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      if (mListener != null) {
        // Only seconds and milliseconds are cleared; hour and minute stay as they were in the
        // starting calendar.
        mSelectedCalender.set(Calendar.SECOND, 0);
        mSelectedCalender.set(Calendar.MILLISECOND, 0);
        mListener.onDoneClick(mSelectedCalender);
      }
    });

    calendarView = view.findViewById(R.id.calendarView);
    // No lower bound; the upper bound is the last day of the current month, computed when the
    // dialog is built.
    calendarView.setCalendarRangeDates(null,
        CalendarDay.from(getCurrentMonthEndDay()));
    calendarView.clearSelection();
    calendarView.setSelectedDate(calendar);
    calendarView.setCurrentDate(calendar);
    calendarView.setOnDateSelectedListener((date, selected) -> {
      GLog.i("timePick", "year is: " + date.getYear() + " ,month is :" + date
          .getMonth() + " ,day is :" + date.getDay());
      // Only the date fields are replaced, so the time of day from the starting calendar is kept.
      mSelectedCalender.set(date.getYear(), date.getMonth(), date.getDay());
    });
    initHeight(view);
  }

  /**
   * Zero-pads 0..num-1 to two digits: num = 3 gives "00", "01", "02"; zero gives an empty list.
   */
  private List<String> getItemString(int num) {
    List<String> list = new ArrayList<>(num);
    for (int i = 0; i < num; i++) {
      if (i < 10) {
        list.add("0" + i);
      } else {
        list.add(String.valueOf(i));
      }
    }
    return list;
  }

  /**
   * Keeps the current time of day and moves to the month's last day, e.g. 29 in February of a leap
   * year.
   */
  private Calendar getCurrentMonthEndDay() {
    Calendar calendar = Calendar.getInstance();
    int number = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    calendar.set(Calendar.DAY_OF_MONTH, number);
    return calendar;
  }

  /**
   * Copies only the instant, so the copy uses the default time zone and locale, not those of the
   * source.
   */
  private Calendar copyCalendar(Calendar calendar) {
    Calendar copy = Calendar.getInstance();
    copy.setTimeInMillis(calendar.getTimeInMillis());
    return copy;
  }

  private void initHeight(View view) {
    // The content view's parent is the sheet container that setContentView placed it in;
    // BottomSheetBehavior is read from that container.
    View parent = (View) view.getParent();
    mBehavior = BottomSheetBehavior.from(parent);

    // Zero specs are UNSPECIFIED, so the measured height is the content's natural height, which
    // becomes the peek height.
    view.measure(0, 0);
    mBehavior.setPeekHeight(view.getMeasuredHeight());
    mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Any drag is snapped back to collapsed, so the user cannot expand or hide the sheet by
        // dragging; only the buttons hide it.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
          mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
      }
      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
    });
    mBehavior.setSkipCollapsed(false);
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
    // The container fills the window and sits at the top.
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    parent.setLayoutParams(params);
  }

  @Override
  public void show() {
    super.show();
    // Set after super.show(), so back and outside touches do not dismiss it; the title bar buttons
    // restore cancelability.
    setCancelable(false);
  }

  /**
   * 重置选中的日历
   */
  public void updateSelectedCalendar(Calendar calendar) {
    if (calendar == null) {
      calendar = HikTimeUtils.getDefaultStartCalendar();
    }
    mSelectedCalender = copyCalendar(calendar);
    calendarView.clearSelection();
    calendarView.setSelectedDate(mSelectedCalender);
    calendarView.setCurrentDate(mSelectedCalender);
  }

  /**
   * 回播时间选择器按钮点击监听器。
   */
  public interface OnButtonClickListener {

    /**
     * 点击完成按钮时的回调
     *
     * @param calendar 返回选中的录像时间
     */
    void onDoneClick(Calendar calendar);
  }

  public void setOnButtonClickListener(OnButtonClickListener listener) {
    mListener = listener;
  }
}
