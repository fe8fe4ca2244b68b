package com.brivorio.video.ui.preview;

import static com.brivorio.video.Player.await;
import static com.brivorio.video.Player.click;
import static com.brivorio.video.Player.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivorio.core.menu.MenuService;
import com.brivorio.core.user.LoggedIn;
import com.brivorio.portal.ui.homepage.PortalActivity;
import com.brivorio.video.Player;
import com.brivorio.video.R;
import com.brivorio.video.event.VideoPlayEvent;
import com.brivorio.video.router.method.GetMultiPlaybackFragment;
import com.brivorio.video.ui.playback.PlaybackActivity;
import com.brivorio.video.ui.playback.PlaybackWindowView;
import com.brivorio.video.ui.widget.scrolllayout.ScrollLayoutRecyclerView;
import com.brivorio.video.ui.widget.window.WindowGroup;
import com.brivorio.video.ui.widget.window.WindowGroupAdapter;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.brivorio.videologic.data.RemoteVideoDataSourceDelegate;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.ResourceType;
import com.brivorio.videologic.data.bean.StringDataType;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.method.Func1;
import com.mellera.frame.router.service.ServiceLoader;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The multi-window screens: cameras picked in the camera list (which posts VideoPlayEvent) play in
 * the current window; the window mode and the pages decide which windows show and play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiPreviewTest {

    @Before
    public void setUp() {
        Player.setUp();
    }

    @After
    public void tearDown() {
        Player.tearDown();
    }

    /** What the camera list posts when a camera is tapped. */
    private static void pick(String monitorCode, ResourceType type) {
        VideoPlayEvent event = new VideoPlayEvent();
        event.setResourceType(type.typeDesc);
        event.setEventId(0x2001);
        event.setResource(new RemoteVideoDataSourceDelegate().getCameraDetailInfo(monitorCode).blockingGet());
        EventBus.getDefault().post(event);
        Player.idle(100);
    }

    private static PlayerStatus status(WindowItemView window) {
        return ((PreviewWindowView) window).getPlayerStatus();
    }

    /**
     * Touches a row of the camera card on show once the card at that depth shows it.
     */
    private static void touchCardRow(View cardView, int depth, int position) throws InterruptedException {
        assertTrue(await(() -> cardRow(cardView, depth, position) != null));
        touch(cardRow(cardView, depth, position));
    }

    /**
     * By touches: the title's camera button opens the list, then the park, building one and the
     * camera in that row.
     */
    private static void touchCamera(View screen, int row) throws InterruptedException {
        touch(screen.findViewById(R.id.isms_common_titlebar_right1_tv));
        View cards = screen.findViewById(R.id.video_resource_card_view);
        touchCardRow(cards, 0, 0);
        touchCardRow(cards, 1, 0);
        touchCardRow(cards, 2, row);
    }

    private static View cardRow(View cardView, int depth, int position) {
        ViewPager pager = cardView.findViewById(R.id.resource_pager);
        for (int i = 0; i < pager.getChildCount() && pager.getCurrentItem() == depth; i++) {
            View card = pager.getChildAt(i);
            RecyclerView.ViewHolder row = pager.getAdapter().getItemPosition(card) != depth ? null
                    : ((ScrollLayoutRecyclerView) card.findViewById(R.id.resource_recycler)).getRecyclerView()
                    .findViewHolderForAdapterPosition(position);
            if (row != null) {
                return row.itemView;
            }
        }
        return null;
    }

    /**
     * By touches on the screen: the camera button opens the list below the windows, a region, a
     * building and its first camera play in window 1; window 2 touched, the next camera plays there.
     */
    @Test
    public void camerasTouchedInTheListBelowTheWindowsPlayInTwoWindowsAndOneCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        Player.idle(100);
        View root = activity.getWindow().getDecorView();
        WindowGroup group = activity.findViewById(R.id.window_group);
        List<WindowItemView> windows = group.getWindowGroupAdapter().getWindowItemStructAllList();
        View cards = activity.findViewById(R.id.video_resource_card_view);

        // the park, building one, its first camera
        touchCamera(root, 0);
        assertTrue(await(() -> status(windows.get(0)) == PlayerStatus.PLAYING));

        // four windows: the second one, then the building's second camera
        click(root, R.id.auto_hide_window_mode_view);
        touch(windows.get(1));
        assertEquals(windows.get(1), group.getWindowGroupAdapter().getCurrentWindowItem());
        touchCardRow(cards, 2, 1);
        assertTrue(await(() -> status(windows.get(1)) == PlayerStatus.PLAYING));

        click(root, R.id.auto_hide_stop_view);
        assertTrue(await(() -> status(windows.get(1)) == PlayerStatus.IDLE));
        assertEquals(PlayerStatus.PLAYING, status(windows.get(0)));
    }

    @Test
    public void picksPlayInTheCurrentWindowAndTheModeAndPageDecideWhatPlays() throws Exception {
        Activity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        Player.idle(100);
        View root = activity.getWindow().getDecorView();
        WindowGroup group = activity.findViewById(R.id.window_group);
        WindowGroupAdapter adapter = group.getWindowGroupAdapter();
        List<WindowItemView> windows = adapter.getWindowItemStructAllList();

        activity.findViewById(R.id.isms_common_titlebar_right1_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_resource_card_view).getVisibility());

        pick("MC00001", ResourceType.PREVIEW);
        assertTrue(await(() -> status(windows.get(0)) == PlayerStatus.PLAYING));

        // four windows a page; a tap makes the second window current, the next pick plays there
        click(root, R.id.auto_hide_window_mode_view);
        assertEquals(2, adapter.getWindowMode());
        touch(windows.get(1));
        assertEquals(windows.get(1), adapter.getCurrentWindowItem());
        pick("MC00002", ResourceType.PREVIEW);
        assertTrue(await(() -> status(windows.get(1)) == PlayerStatus.PLAYING));
        assertEquals(PlayerStatus.PLAYING, status(windows.get(0)));

        // one window a page: the current window's page shows, the other window stops off screen
        click(root, R.id.auto_hide_window_mode_view);
        assertEquals(1, adapter.getCurrentPage());
        assertEquals("2/4", ((TextView) activity.findViewById(R.id.auto_hide_window_index_text)).getText().toString());
        assertTrue(await(() -> status(windows.get(0)) == PlayerStatus.STOP));
        assertEquals(PlayerStatus.PLAYING, status(windows.get(1)));

        // back to the first page: its window plays again
        group.snapToScreen(0);
        assertTrue(await(() -> status(windows.get(0)) == PlayerStatus.PLAYING && status(windows.get(1)) == PlayerStatus.STOP));
        assertEquals("1/4", ((TextView) activity.findViewById(R.id.auto_hide_window_index_text)).getText().toString());
    }

    @Test
    public void thePlaybackTabOfTheBottomMenuPlaysAPickedCameraFromToday() throws Exception {
        ServiceLoader.put(Func1.class, "/video/playback/fragment", GetMultiPlaybackFragment.class, false);
        Fragment fragment = Router.callMethod("/video/playback/fragment", new Bundle());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Player.idle(100);
        assertFalse(activity.findViewById(R.id.isms_common_titlebar_left_tv).getVisibility() == View.VISIBLE);

        pick("MC00002", ResourceType.PLAYBACK);
        PlaybackWindowView window = (PlaybackWindowView) ((WindowGroup) activity.findViewById(R.id.window_group))
                .getWindowGroupAdapter().getCurrentWindowItem();
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));
        // D00000002 records from 08:00 each day: today's playback starts there
        assertEquals(8, java.time.Instant.ofEpochMilli(window.getSystemTime()).atZone(java.time.ZoneId.systemDefault()).getHour());
    }
    /**
     * Admin's 视频巡逻 bottom tab: its list opens on screen and a touched camera plays there. With
     * home shown again, a camera picked in the 视频巡逻 screen plays in that screen only; the hidden
     * tab keeps its own camera.
     */
    @Test
    public void aPickPlaysOnceInTheTabOrScreenWhoseListMadeIt() throws Exception {
        // admin's menus, as the login keeps them
        LoggedIn.backend();
        MenuService.getInstance().requestMenu().blockingFirst();
        LoggedIn.reset();
        Activity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        Player.idle(100);
        ViewGroup bar = portal.findViewById(com.brivorio.portal.R.id.lay_bottom_menu);
        View previewTab = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView name = bar.getChildAt(i).findViewById(com.brivorio.portal.R.id.tv_menu_name);
            previewTab = "视频巡逻".equals(name.getText().toString()) ? bar.getChildAt(i) : previewTab;
        }
        touch(previewTab);
        View tab = null;
        for (Fragment page : ((AppCompatActivity) portal).getSupportFragmentManager()
                .findFragmentById(com.brivorio.portal.R.id.portal_fragment).getChildFragmentManager().getFragments()) {
            tab = page instanceof MultiPreviewFragment ? page.requireView() : tab;
        }
        touchCamera(tab, 0);
        PreviewWindowView tabWindow = (PreviewWindowView) ((WindowGroup) tab.findViewById(R.id.window_group)).getWindowGroupAdapter().getCurrentWindowItem();
        assertTrue(await(() -> status(tabWindow) == PlayerStatus.PLAYING));
        String tabCamera = tabWindow.getStringDataType(StringDataType.NODE_ID);

        touch(bar.getChildAt(0));
        Activity screen = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        Player.idle(100);
        touchCamera(screen.getWindow().getDecorView(), 1);
        PreviewWindowView window = (PreviewWindowView) ((WindowGroup) screen.findViewById(R.id.window_group)).getWindowGroupAdapter().getCurrentWindowItem();
        assertTrue(await(() -> status(window) == PlayerStatus.PLAYING));
        Player.idle(1000);
        assertEquals(tabCamera, tabWindow.getStringDataType(StringDataType.NODE_ID));
    }

    /**
     * A camera touched in the 录像回放 list plays today's recording of the channel the server
     * gives it.
     */
    @Test
    public void aCameraTouchedInThePlaybackListPlaysTodaysRecording() throws Exception {
        Activity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        Player.idle(100);
        touchCamera(activity.getWindow().getDecorView(), 0);
        PlaybackWindowView window = (PlaybackWindowView) ((WindowGroup) activity.findViewById(R.id.window_group))
                .getWindowGroupAdapter().getCurrentWindowItem();
        assertTrue(await(() -> window.getPlayerStatus() == PlayerStatus.PLAYING));
    }

    /**
     * The list dragged up to full screen and closed with its X: back leaves the screen.
     */
    @Test
    public void afterTheFullScreenListIsClosedBackLeavesTheScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        Player.idle(100);
        touch(activity.findViewById(R.id.isms_common_titlebar_right1_tv));
        View cards = activity.findViewById(R.id.video_resource_card_view);
        View handle = cards.findViewById(R.id.video_region_card_arrow_tag);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, at[1] + 1, 0));
        for (int y = at[1]; y >= 0; y -= 20) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 0, 0));
        Player.frames(root);
        handle.getLocationInWindow(at);
        assertEquals(0, at[1]);

        touch(cards.findViewById(R.id.isms_video_item_resource_region_title).findViewById(R.id.isms_common_titlebar_right1_tv));
        assertEquals(View.GONE, cards.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
