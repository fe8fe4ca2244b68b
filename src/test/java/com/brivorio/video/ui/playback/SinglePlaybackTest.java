/*
 * Drives SinglePlaybackActivity, opened with monitorCode and startTime extras, through the
 * PlaybackWindowView that WindowGroup reports as current. The tests check that the start time's
 * day is searched and played from that time, and that seek, speed, pause, clip, capture and the
 * day dialog act on the playback. They also check that a recreated activity plays from the same
 * time, that a day with no recordings ends in FAIL with a status text, and that a playback running
 * past its last recording stops and plays again from its seek point when the status text is
 * tapped. Player.setUp and Player.tearDown wrap each test.
 */
package com.brivorio.video.ui.playback;

import static com.brivorio.video.Player.await;
import static com.brivorio.video.Player.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.brivorio.video.Player;
import com.brivorio.video.R;
import com.brivorio.video.ui.widget.TimePickBottomDialog;
import com.brivorio.video.ui.widget.window.WindowGroup;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.RecordSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Single playback (/video/singlePlayback): the recordings of the day of the start time are searched
 * through the EZ SDK stand-in and played from that time; the controls act on the playback.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePlaybackTest {

    @Before
    public void setUp() {
        Player.setUp();
    }

    @After
    public void tearDown() {
        Player.tearDown();
    }

    /**
     * Today in local time at the given hour with minutes, seconds and milliseconds zeroed;
     * today(0) is midnight, and %tF turns it into the yyyy-MM-dd text that segment starts begin
     * with.
     */
    private static Calendar today(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * setup() takes the activity through create, start and resume; the idle lets the search and
     * playback begin before the window is returned.
     */
    private static PlaybackWindowView open(String monitorCode, long startTime) {
        Intent intent = new Intent().putExtra("monitorCode", monitorCode).putExtra("startTime", startTime);
        Activity activity = Robolectric.buildActivity(SinglePlaybackActivity.class, intent).setup().get();
        Player.idle(100);
        return window(activity);
    }

    private static PlaybackWindowView window(Activity activity) {
        return (PlaybackWindowView) ((WindowGroup) activity.findViewById(R.id.window_group))
                .getWindowGroupAdapter().getCurrentWindowItem();
    }

    /**
     * substring(0, 19) keeps the yyyy-MM-ddTHH:mm:ss part, 10 date characters plus T plus 8 time
     * characters, dropping anything after it; getValue() must already be set.
     */
    private static List<String> segmentStarts(PlaybackWindowView window) {
        List<String> starts = new ArrayList<>();
        for (RecordSegment segment : window.getRecordInfo().getValue().getSegmentList()) {
            starts.add(segment.getBeginTime().substring(0, 19));
        }
        return starts;
    }

    /**
     * Counts what was written under external storage in com.brivorio.mobile/video/<folder>;
     * listFiles gives null when the folder does not exist, which counts as 0.
     */
    private static int files(String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory(), "com.brivorio.mobile/video/" + folder).listFiles();
        return files == null ? 0 : files.length;
    }

    @Test
    public void theDayIsSearchedAndPlayedFromTheStartTime() throws Exception {
        PlaybackWindowView window = open("MC00001", today(9).getTimeInMillis());
        View root = window.getRootView();
        // The day's search is expected to give two segments, starting at midnight and at 12:30,
        // and the picture time must land within 1000 ms of 9:00.
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));
        String day = String.format("%tF", today(0));
        assertEquals(List.of(day + "T00:00:00", day + "T12:30:00"), segmentStarts(window));
        assertEquals(today(9).getTimeInMillis(), window.getSystemTime(), 1000);

        window.seekPlayback(today(10).getTimeInMillis());
        // the picture time is read once the seek has started (reading it moves the locate point)
        Player.idle(0);
        assertTrue(await(() -> Math.abs(window.getSystemTime() - today(10).getTimeInMillis()) < 1000));

        // One click on the speed view sets speed 2 and its label to 2X; then 1000 ms of idle must
        // move the picture time by 2000 ms, within 100.
        click(root, R.id.playback_speed_view);
        assertEquals(2, window.getPlaybackSpeed());
        assertEquals("2X", ((TextView) root.findViewById(R.id.playback_speed_view)).getText().toString());
        long before = window.getSystemTime();
        Player.idle(1000);
        assertEquals(before + 2000, window.getSystemTime(), 100);

        // While paused, the picture time must not move at all during 1000 ms of idle; the second
        // click resumes.
        click(root, R.id.playback_pause_view);
        assertTrue(window.isPaused());
        before = window.getSystemTime();
        Player.idle(1000);
        assertEquals(before, window.getSystemTime());
        click(root, R.id.playback_pause_view);
        assertFalse(window.isPaused());

        // The first clip click starts editing and the second, 1500 ms later, ends it; the exact
        // counts of 1 assume both folders held no files before.
        click(root, R.id.playback_clip_view);
        assertTrue(window.isEditing());
        Player.idle(1500);
        click(root, R.id.playback_clip_view);
        assertEquals(1, files("video"));
        click(root, R.id.playback_capture_view);
        assertEquals(1, files("picture"));

        // another day picked in the time dialog plays that day's recordings
        click(root, R.id.playback_date_text);
        // The latest dialog is the one the date text click opened.
        TimePickBottomDialog dialog = (TimePickBottomDialog) ShadowDialog.getLatestDialog();
        // Yesterday at 13:00; the assertions expect playback within 1 s of that time and the date
        // text changed to yesterday's yyyy-MM-dd.
        Calendar yesterday = today(13);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        dialog.updateSelectedCalendar(yesterday);
        // The title bar's right button confirms the picked time.
        dialog.findViewById(R.id.isms_common_titlebar_right1_tv).performClick();
        String yesterdayText = String.format("%tF", yesterday);
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING && window.getRecordInfo().getValue() != null
                && segmentStarts(window).get(0).startsWith(yesterdayText)));
        assertEquals(yesterday.getTimeInMillis(), window.getSystemTime(), 1000);
        assertEquals(yesterdayText, ((TextView) root.findViewById(R.id.playback_date_text)).getText().toString());
    }

    @Test
    public void aScreenMadeAgainPlaysTheCameraFromTheStartTime() throws Exception {
        Intent intent = new Intent().putExtra("monitorCode", "MC00001").putExtra("startTime", today(9).getTimeInMillis());
        // recreate() replaces the activity, so the window is looked up on controller.get() only
        // after it.
        ActivityController<SinglePlaybackActivity> controller = Robolectric.buildActivity(SinglePlaybackActivity.class, intent).setup();
        // made again by the system, as on a switch to the dark theme
        controller.recreate();

        PlaybackWindowView window = window(controller.get());
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));
        assertEquals(today(9).getTimeInMillis(), window.getSystemTime(), 1000);
    }

    @Test
    public void aDayWithoutRecordingsShowsTheNoRecordResult() throws Exception {
        PlaybackWindowView window = open("MC00004", today(9).getTimeInMillis());
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.FAIL));
        TextView status = window.findViewById(R.id.player_status_text);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("当天没有录像", status.getText().toString());
    }

    @Test
    public void theEndOfTheRecordingsStopsAndPlayingAgainStartsAtTheSeekPoint() throws Exception {
        // D00000003 recorded 2024-05-20 09:15-09:45 only
        Calendar start = Calendar.getInstance();
        // Calendar.MAY keeps the month zero-based as Calendar wants; 09:44:50 is 10 seconds before
        // the recording ends at 09:45.
        start.set(2024, Calendar.MAY, 20, 9, 44, 50);
        start.set(Calendar.MILLISECOND, 0);
        PlaybackWindowView window = open("MC00003", start.getTimeInMillis());
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));

        // 11000 ms is more than the 10 s left, so playback runs past the last recording and must
        // reach STOP.
        Player.idle(11000);
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.STOP));
        TextView status = window.findViewById(R.id.player_status_text);
        assertEquals(View.VISIBLE, status.getVisibility());

        // Tapping the status text plays again; the picture time must be back within 1 s of the
        // original start, not at the end reached.
        status.performClick();
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));
        assertEquals(start.getTimeInMillis(), window.getSystemTime(), 1000);
    }
}
