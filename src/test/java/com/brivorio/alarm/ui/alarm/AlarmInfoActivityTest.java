/*
 * Drives the alarm detail screen the way a user reaches it. setUp routes to /alarm/list and builds
 * the list activity from the intent that routing started. openFromList then taps a row and builds
 * AlarmInfoActivity from the intent that tap started. The shared fields list, detail and pages are
 * filled in that order, so openFromList must run before shownPage or shownText. AlarmTests.settle
 * follows every action so queued work has finished before anything is asserted.
 */
package com.brivorio.alarm.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.alarm.AlarmTests;
import com.brivorio.alarm.R;
import com.brivorio.backend.BackendServer;
import com.brivorio.core.user.LoggedIn;
import com.brivorio.core.user.UserService;
import com.brivorio.video.Player;
import com.brivorio.video.router.service.VideoAppLifecycleService;
import com.brivorio.video.ui.playback.PlaybackWindowView;
import com.brivorio.video.ui.playback.SinglePlaybackActivity;
import com.brivorio.video.ui.preview.PreviewWindowView;
import com.brivorio.video.ui.preview.SinglePreviewActivity;
import com.brivorio.video.ui.widget.window.WindowGroup;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;

/**
 * The alarm detail pages opened from manager's alarm list (today: 12 alarms, 10 a page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AlarmInfoActivityTest {

    /**
     * The shadow of this application records started activities; getNextStartedActivity removes
     * and returns the oldest one, so each started intent can be read only once and in order.
     */
    private Application app;
    private RecyclerView list;
    /**
     * detail and pages stay null until openFromList runs.
     */
    private AlarmInfoActivity detail;
    private RecyclerView pages;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AlarmTests.setUp();
        new DefaultUriRequest(app, "/alarm/list").start();
        // The route request only records an intent. Building the activity from that intent is what
        // creates the list screen, and setup() takes it through create, start and resume.
        AlarmListActivity host = Robolectric.buildActivity(AlarmListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AlarmTests.settle();
        list = host.findViewById(R.id.rv_alarm_list);
    }

    @After
    public void tearDown() {
        AlarmTests.tearDown();
    }

    private View listRow(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions the list currently shows can be used here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the list's row and opens the detail the tap asks for, as Android gives it focus.
     */
    private void openFromList(int position) {
        listRow(position).performClick();
        AlarmTests.settle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // windowFocusChanged(true) is sent after setup, so anything the activity does on gaining
        // focus has run before the checks.
        detail = Robolectric.buildActivity(AlarmInfoActivity.class, intent).setup().windowFocusChanged(true).get();
        AlarmTests.settle();
        pages = detail.findViewById(R.id.rv_alarm);
    }

    private int shownPage() {
        // The first visible position is the page shown because one page fills the whole pager, as
        // the first test asserts.
        return ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private String shownText(int id) {
        // Reads from whichever page was scrolled to last, not from a fixed position.
        return ((TextView) pages.findViewHolderForAdapterPosition(shownPage()).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedAlarmShowsPagingMarksReadAndLoadsOnAndTheCameraOpensAtTheAlarmsTime() throws Exception {
        openFromList(2);
        // the tapped alarm was marked read as it opened
        assertEquals(View.GONE, listRow(2).findViewById(R.id.iv_unread).getVisibility());
        // The pager opens on the same adapter position as the tapped list row.
        assertEquals(2, shownPage());
        assertEquals("儿童乐园", shownText(R.id.tv_device_name));
        // A page is as tall as the pager, so exactly one page is on screen.
        assertEquals(pages.getHeight(), pages.findViewHolderForAdapterPosition(2).itemView.getHeight());
        // A hint dialog shows on opening; dismissing it keeps later dialog checks unaffected.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.dismiss();

        // Scrolling to page 3 and settling lets the detail screen react to that page being shown,
        // which clears the list row's dot below.
        pages.scrollToPosition(3);
        AlarmTests.settle();
        assertEquals(LocalDate.now() + " 09:30:00", shownText(R.id.tv_alarm_time));
        // marked read, and the list heard of it
        assertEquals(View.GONE, listRow(3).findViewById(R.id.iv_unread).getVisibility());

        // onLoadMore is called directly with the refresh layout: the first page of 10 plus the 2
        // remaining alarms gives 12.
        detail.onLoadMore(detail.findViewById(R.id.smart_refresh));
        AlarmTests.settle();
        assertEquals(12, pages.getAdapter().getItemCount());

        detail.findViewById(R.id.tv_playback).performClick();
        Intent playback = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brivorio.video.ui.playback.SinglePlaybackActivity", playback.getComponent().getClassName());
        assertEquals("C025", playback.getStringExtra("monitorCode"));
        // startTime is epoch milliseconds for today at 09:30:00, parsed in the default time zone,
        // so both sides convert the same local time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(LocalDate.now() + " 09:30:00").getTime(),
                playback.getLongExtra("startTime", 0));
        detail.findViewById(R.id.tv_preview).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brivorio.video.ui.preview.SinglePreviewActivity", preview.getComponent().getClassName());
        assertEquals("C025", preview.getStringExtra("monitorCode"));
    }

    private static WindowGroup windows(Activity screen) {
        // The id comes from the video module's R, because the window group belongs to its layouts.
        return screen.findViewById(com.brivorio.video.R.id.window_group);
    }

    @Test
    public void theAlarmsCameraPlaysLiveAndFromTheAlarmsTime() throws Exception {
        openFromList(0);
        detail.findViewById(R.id.tv_playback).performClick();
        Intent playback = shadowOf(app).getNextStartedActivity();
        detail.findViewById(R.id.tv_preview).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();

        // the player screens' requests run on their own threads, as on a device
        LoggedIn.reset();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Started by hand before either player activity is built.
        VideoAppLifecycleService.INSTANCE.onCreate();
        PlaybackWindowView played = (PlaybackWindowView) windows(Robolectric.buildActivity(SinglePlaybackActivity.class, playback)
                .setup().get()).getWindowGroupAdapter().getCurrentWindowItem();
        // await returns false if the status never becomes PLAYING, which fails the assertion.
        assertTrue(Player.await(() -> played.getPlayerStatus() == PlayerStatus.PLAYING));
        // Allows 5000 ms either way: for a startTime of 09:30:00.000, system times from just after
        // 09:29:55 to just before 09:30:05 pass.
        assertTrue(Math.abs(played.getSystemTime() - playback.getLongExtra("startTime", 0)) < 5000);
        PreviewWindowView live = (PreviewWindowView) windows(Robolectric.buildActivity(SinglePreviewActivity.class, preview)
                .setup().get()).getWindowGroupAdapter().getCurrentWindowItem();
        assertTrue(Player.await(() -> live.getPlayerStatus() == PlayerStatus.PLAYING));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndTheHintDoesNotShowTwice() {
        openFromList(0);
        // Dismisses the hint that the first opening shows.
        ShadowDialog.getLatestDialog().dismiss();
        SmartRefreshLayout refresh = detail.findViewById(R.id.smart_refresh);

        // With the backend stopped, the load request fails and the list keeps its 10 items.
        BackendServer.stop();
        detail.onLoadMore(refresh);
        AlarmTests.settle();
        assertEquals(10, pages.getAdapter().getItemCount());

        BackendServer.start();
        // Logs in again after the restart, before the load is retried.
        UserService.getInstance().login("manager", "Manager@123", "").blockingFirst();
        detail.onLoadMore(refresh);
        AlarmTests.settle();
        // page 1 again, not page 2
        assertEquals(12, pages.getAdapter().getItemCount());

        // Clearing the latest-dialog record means the final assertNull sees only dialogs from the
        // second opening, so none shown there proves the hint appears once.
        ShadowDialog.reset();
        openFromList(1);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
