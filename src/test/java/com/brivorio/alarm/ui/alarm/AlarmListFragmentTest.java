/*
 * Tests the alarm list fragment inside AlarmListActivity, which is reached by routing /alarm/list
 * and building the activity from the started intent. setUp keeps the fragment and its data
 * binding. Tests can then tap bound views and call onLoadMore or onRefresh directly. rows()
 * scrolls to every adapter position to render it and turns the list into strings, so one assertion
 * covers device name, time and unread dot together. The last test instead hosts the fragment from
 * the /alarm/list/fragment route in a plain activity.
 */
package com.brivorio.alarm.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.alarm.AlarmTests;
import com.brivorio.alarm.R;
import com.brivorio.alarm.databinding.FragmentAlarmListBinding;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The alarm list of user manager, whose project has 12 alarms today (8 unread, 5 of them from
 * camera 东门入口), 3 yesterday and 2 three days ago (stubs/backend/alarm.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AlarmListFragmentTest {

    private AlarmListFragment fragment;
    private FragmentAlarmListBinding binding;

    @Before
    public void setUp() {
        AlarmTests.setUp();
        Application app = RuntimeEnvironment.getApplication();
        new DefaultUriRequest(app, "/alarm/list").start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        AlarmListActivity activity = Robolectric.buildActivity(AlarmListActivity.class, intent).setup().get();
        AlarmTests.settle();
        // The list fragment is the first one in the activity's fragment manager.
        fragment = (AlarmListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // getBinding returns the binding already attached to the fragment's root view, so its
        // views are the ones on screen.
        binding = DataBindingUtil.getBinding(fragment.requireView());
    }

    @After
    public void tearDown() {
        AlarmTests.tearDown();
    }

    private View row(int position) {
        // A row is scrolled into view and laid out before its holder is looked up; a row that has
        // not been laid out has no holder.
        binding.rvAlarmList.scrollToPosition(position);
        AlarmTests.settle();
        return binding.rvAlarmList.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each row as "device time", with " *" when its unread dot shows.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = binding.rvAlarmList.getAdapter();
        // Every row() call scrolls, so the list is rendered and read one position at a time up to
        // the adapter's count.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = row(i);
            // Each entry is the device name, a space, the alarm time text, then " *" if the unread
            // dot is visible.
            rows.add(((TextView) row.findViewById(R.id.tv_device_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_alarm_time)).getText()
                    + (row.findViewById(R.id.iv_unread).getVisibility() == View.VISIBLE ? " *" : ""));
        }
        return rows;
    }

    private static String today(String time) {
        // Builds today's ISO date, a space and the given time, the same form as the time text in a
        // row.
        return LocalDate.now() + " " + time;
    }

    private void click(View view) {
        view.performClick();
        AlarmTests.settle();
    }

    @Test
    public void todaysAlarmsComeNewestFirstPageByPageAndRefreshStartsOver() {
        assertEquals(View.VISIBLE, binding.ivExit.getVisibility());
        assertEquals("今天", binding.ckDate.getText().toString());
        List<String> rows = rows();
        assertEquals(10, rows.size());
        // Only the time of row 0 is checked; the substring after the first space drops the device
        // name.
        assertEquals(today("13:00:00"), rows.get(0).substring(rows.get(0).indexOf(' ') + 1));
        assertEquals("儿童乐园 " + today("10:40:00") + " *", rows.get(2));

        // The second page adds the 2 alarms left after the first 10.
        fragment.onLoadMore(binding.layRefresh);
        AlarmTests.settle();
        rows = rows();
        assertEquals(12, rows.size());
        assertEquals("东门入口 " + today("00:10:00") + " *", rows.get(11));
        // the last page is loaded: nothing more is asked for
        fragment.onLoadMore(binding.layRefresh);
        AlarmTests.settle();
        assertEquals(12, binding.rvAlarmList.getAdapter().getItemCount());

        // onRefresh drops the loaded second page and reloads only the first, so the count falls
        // back from 12 to 10.
        fragment.onRefresh(binding.layRefresh);
        AlarmTests.settle();
        assertEquals(10, binding.rvAlarmList.getAdapter().getItemCount());
    }

    @Test
    public void unreadOnlyCameraAndDayNarrowTheList() {
        // tvOnly switches to unread alarms only: 8 of today's 12.
        click(binding.tvOnly);
        assertEquals(8, rows().size());

        click(binding.layDevice);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the dialog's first camera; the choice is applied only when the positive button is
        // pressed.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlarmTests.settle();
        assertEquals("东门入口", binding.tvDevice.getText().toString());
        assertEquals(List.of("东门入口 " + today("09:30:00") + " *", "东门入口 " + today("07:10:00") + " *",
                "东门入口 " + today("03:40:00") + " *", "东门入口 " + today("00:10:00") + " *"), rows());

        // A second tap turns unread-only off, leaving all 5 alarms of that camera.
        click(binding.tvOnly);
        assertEquals(5, rows().size());

        click(binding.ckDate);
        assertEquals(View.VISIBLE, binding.layDate.getRoot().getVisibility());
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // CalendarView numbers months from 0, hence getMonthValue() - 1.
        binding.getEventClick().onSelectedDayChange(binding.layDate.calendarView,
                yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        AlarmTests.settle();
        assertEquals(yesterday.toString(), binding.ckDate.getText().toString());
        // Choosing a day hides the calendar again.
        assertEquals(View.GONE, binding.layDate.getRoot().getVisibility());
        assertEquals(List.of("东门入口 " + yesterday + " 12:00:00"), rows());
        assertEquals(View.GONE, binding.tvNoData.getVisibility());

        LocalDate twoDaysAgo = LocalDate.now().minusDays(2);
        binding.getEventClick().onSelectedDayChange(binding.layDate.calendarView,
                twoDaysAgo.getYear(), twoDaysAgo.getMonthValue() - 1, twoDaysAgo.getDayOfMonth());
        AlarmTests.settle();
        // The data has no alarms two days ago, so the list is empty and the no-data text shows.
        assertEquals(0, binding.rvAlarmList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, binding.tvNoData.getVisibility());
    }

    @Test
    public void editModeDeletesTheChosenAlarmsAndMarksEveryAlarmOfTheFilterRead() {
        // ivEdit opens the operate bar and hides itself.
        click(binding.ivEdit);
        assertEquals(View.VISIBLE, binding.layOperate.getVisibility());
        assertEquals(View.GONE, binding.ivEdit.getVisibility());
        // nothing chosen: nothing to delete
        click(binding.tvDelete);
        assertEquals("请选择要删除的告警", AlarmTests.lastToast());

        // In edit mode a row tap selects the row rather than opening it; rows 0 and 1 are chosen.
        click(row(0));
        click(row(1));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.ck_select).getVisibility());
        // After both are deleted, the former third row comes first and the list is refilled to 10.
        click(binding.tvDelete);
        assertEquals(View.GONE, binding.layOperate.getVisibility());
        List<String> rows = rows();
        assertEquals(10, rows.size());
        assertEquals("儿童乐园 " + today("10:40:00") + " *", rows.get(0));

        click(binding.ivEdit);
        // tvAllRead marks today's alarms read. After two deletions today has 10 alarms, so loading
        // more still shows 10, none with a dot.
        click(binding.tvAllRead);
        fragment.onLoadMore(binding.layRefresh);
        AlarmTests.settle();
        assertEquals(10, rows().size());
        assertEquals(0, rows().stream().filter(row -> row.endsWith(" *")).count());
        // yesterday's alarms were outside the filter
        LocalDate yesterday = LocalDate.now().minusDays(1);
        binding.getEventClick().onSelectedDayChange(binding.layDate.calendarView,
                yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        AlarmTests.settle();
        // Of yesterday's 3 alarms, 2 still carry a dot because marking read touched only today's
        // filter.
        assertEquals(2, rows().stream().filter(row -> row.endsWith(" *")).count());
    }

    @Test
    public void asTheBottomMenuTheListHasNoBackButton() {
        AppCompatActivity portal = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // callMethod returns the fragment the route builds; commitNow attaches it before the next
        // line runs.
        Fragment tab = Router.callMethod("/alarm/list/fragment", new Bundle());
        portal.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AlarmTests.settle();

        // Hosted outside AlarmListActivity, the list hides its exit button.
        assertEquals(View.GONE, portal.findViewById(R.id.iv_exit).getVisibility());
        assertEquals(10, ((RecyclerView) portal.findViewById(R.id.rv_alarm_list)).getAdapter().getItemCount());
    }
}
