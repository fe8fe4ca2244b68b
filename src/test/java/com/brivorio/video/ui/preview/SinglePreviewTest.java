/*
 * Drives the single preview screen under Robolectric: each test opens SinglePreviewActivity with a
 * monitor code, takes the current PreviewWindowView from the WindowGroup's adapter, and polls with
 * Player.await until the player reaches the status it expects. Player.setUp before and
 * Player.tearDown after each test bracket the state that the Player helpers share. The main test
 * clicks the controls in a fixed sequence, so each step relies on the ones before it: talk, PTZ
 * and quality run while the window still plays, and stop comes last because it disables the
 * capture button. Files written by capture and record are counted through files.
 */
package com.brivorio.video.ui.preview;

import static com.brivorio.video.Player.await;
import static com.brivorio.video.Player.click;
import static com.brivorio.video.Player.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brivorio.backend.PlayerApi;
import com.brivorio.video.Player;
import com.brivorio.video.R;
import com.brivorio.video.ui.widget.window.WindowGroup;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.TalkStatus;

import hik.common.isms.player.bean.StreamType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Single live preview (/video/singlePreview): the camera of the monitor code plays through the
 * EZ SDK stand-in with a token from the backend, and the controls act on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePreviewTest {

    /**
     * Player.setUp runs before every test and Player.tearDown after it, so each test starts from
     * what Player prepares.
     */
    @Before
    public void setUp() {
        Player.setUp();
    }

    @After
    public void tearDown() {
        Player.tearDown();
    }

    /**
     * Passes the code as the "monitorCode" extra and uses setup() to bring the activity to
     * resumed. Player.idle(100) then lets queued work run, so the window group exists when the
     * caller looks it up.
     */
    private static Activity open(String monitorCode) {
        Intent intent = new Intent().putExtra("monitorCode", monitorCode);
        Activity activity = Robolectric.buildActivity(SinglePreviewActivity.class, intent).setup().get();
        Player.idle(100);
        return activity;
    }

    /**
     * listFiles returns null when the folder does not exist yet. That case becomes an empty array,
     * so a count of zero can be asserted without a null check.
     */
    private static File[] files(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), "com.brivorio.mobile/video/" + folder);
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Builds a single event at (0, 0) with down time and event time 0 and hands it straight to the
     * view. The button sees a plain down or up without a full gesture.
     */
    private static void press(View button, int action) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void previewPlaysAndItsControlsAct() throws Exception {
        Activity activity = open("MC00001");
        View root = activity.findViewById(R.id.preview_control_view).getRootView();
        PreviewWindowView window = (PreviewWindowView) ((WindowGroup) activity.findViewById(R.id.window_group))
                .getWindowGroupAdapter().getCurrentWindowItem();
        // Playback starts asynchronously, so the test polls for PLAYING instead of asserting it at
        // once.
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));

        click(root, R.id.play_action_capture_view);
        // Capture is expected to leave exactly one picture by the time the click returns. A length
        // above zero shows that image data was actually written.
        assertEquals(1, files("picture").length);
        assertTrue(files("picture")[0].length() > 0);

        click(root, R.id.play_action_record_view);
        assertTrue(window.isRecording());
        // Recording runs for 2500 ms of idled time before the second click stops it, which is
        // expected to leave one non-empty video file.
        Player.idle(2500);
        click(root, R.id.play_action_record_view);
        assertEquals(1, files("video").length);
        assertTrue(files("video")[0].length() > 0);

        // Talk toggles: the first click must reach SUCCESS and mark the button selected, and the
        // second click must bring the status back to IDLE.
        click(root, R.id.play_action_talk_view);
        assertTrue(await(() -> window.getTalkStatus().getValue() == TalkStatus.SUCCESS));
        assertTrue(root.findViewById(R.id.play_action_talk_view).isSelected());
        click(root, R.id.play_action_talk_view);
        assertTrue(await(() -> window.getTalkStatus().getValue() == TalkStatus.IDLE));

        click(root, R.id.play_action_ptz_view);
        // The PTZ panel appears after its click, and the button tagged "24" is held down. While it
        // is held, the server state for device D00000001 channel 1 must report direction 3; after
        // ACTION_UP it must report -1. This shows that both the start and the stop of the move
        // reach the server.
        View right = find(root, PreviewPtzControlView.class).findViewWithTag("24");
        press(right, MotionEvent.ACTION_DOWN);
        assertTrue(await(() -> PlayerApi.ptzState("D00000001", 1).get("direction").getAsInt() == 3));
        press(right, MotionEvent.ACTION_UP);
        assertTrue(await(() -> PlayerApi.ptzState("D00000001", 1).get("direction").getAsInt() == -1));

        click(root, R.id.play_action_reversal_view);
        // The reversal control must leave upDown true in the same server state for that channel.
        assertTrue(await(() -> PlayerApi.ptzState("D00000001", 1).get("upDown").getAsBoolean()));

        click(root, R.id.auto_hide_sound_view);
        assertTrue(window.isOpenAudio());

        // A quality change restarts the stream, so after checking SUB_STREAM_LOW the test waits
        // for PLAYING again.
        click(root, R.id.auto_hide_quality_view);
        assertEquals(StreamType.SUB_STREAM_LOW, window.getStreamType());
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));

        // Stop runs last. It must return the window to IDLE, show the add-channel view and disable
        // capture.
        click(root, R.id.auto_hide_stop_view);
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.IDLE));
        assertTrue(Player.showsAddChannel(window));
        assertFalse(root.findViewById(R.id.play_action_capture_view).isEnabled());
    }

    /**
     * Under the start's graphics mode the window's surface takes no canvas: the camera plays and
     * its picture is captured all the same.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void underTheStartsGraphicsModeThePreviewPlaysAndCaptures() throws Exception {
        // Uses the same open, await and capture path as the first test, but at a fixed screen size
        // with native graphics.
        Activity activity = open("MC00001");
        PreviewWindowView window = (PreviewWindowView) ((WindowGroup) activity.findViewById(R.id.window_group))
                .getWindowGroupAdapter().getCurrentWindowItem();
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));
        click(activity.findViewById(R.id.preview_control_view).getRootView(), R.id.play_action_capture_view);
        assertEquals(1, files("picture").length);
    }

    @Test
    public void anUnknownMonitorCodeShowsTheFailureToast() throws Exception {
        // The test waits for the lookup failure toast for a code the server does not know, then
        // checks that the window never left IDLE.
        Activity activity = open("MC99999");
        PreviewWindowView window = (PreviewWindowView) ((WindowGroup) activity.findViewById(R.id.window_group))
                .getWindowGroupAdapter().getCurrentWindowItem();
        assertTrue(await(() -> "获取资源点信息失败".equals(Player.lastToast())));
        assertEquals(PlayerStatus.IDLE, window.getPlayerStatus());
    }

    @Test
    public void aScreenMadeAgainPlaysItsCameraOnce() throws Exception {
        // setup() followed by recreate() destroys the activity and builds it again. A fragment
        // count of one shows that the rebuilt screen holds a single fragment, and that fragment's
        // window still starts playing.
        ActivityController<SinglePreviewActivity> controller = Robolectric.buildActivity(SinglePreviewActivity.class,
                new Intent().putExtra("monitorCode", "MC00001")).setup();
        // made again by the system, as on a switch to the dark theme
        controller.recreate();

        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        PreviewWindowView window = (PreviewWindowView) ((WindowGroup) controller.get().findViewById(R.id.window_group))
                .getWindowGroupAdapter().getCurrentWindowItem();
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));
    }

    @Test
    public void aWindowDraggedOntoTheDeleteBarCloses() throws Exception {
        Activity activity = open("MC00001");
        WindowGroup group = activity.findViewById(R.id.window_group);
        PreviewWindowView window = (PreviewWindowView) group.getWindowGroupAdapter().getCurrentWindowItem();
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));

        // The down lands at the group's centre. Idling past the long-press timeout turns the touch
        // into a long press before the move is sent.
        long down = SystemClock.uptimeMillis();
        float x = group.getWidth() / 2f;
        float y = group.getHeight() / 2f;
        group.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Player.idle(ViewConfiguration.getLongPressTimeout() + 100);
        // the window's centre goes up to the top of the screen, into the delete bar
        int[] location = new int[2];
        window.getLocationOnScreen(location);
        // Subtracting the window's top on screen and half its height from y puts its centre at the
        // top. For example, with y 300, a window top of 100 and a height of 200: 300 - 100 - 100 =
        // 100.
        float top = y - location[1] - window.getHeight() / 2f;
        group.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, top, 0));
        // The delete bar shows while the drag is over it. After the UP, the window must stop and
        // the bar must be GONE again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vertical_delete_image).getVisibility());
        group.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, top, 0));

        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.IDLE));
        assertEquals(View.GONE, activity.findViewById(R.id.vertical_delete_image).getVisibility());
    }
}
