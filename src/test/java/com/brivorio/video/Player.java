package com.brivorio.video;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivorio.backend.BackendServer;
import com.brivorio.core.user.LoggedIn;
import com.brivorio.video.data.local.db.VideoDataBase;
import com.brivorio.video.router.service.VideoAppLifecycleService;
import com.brivorio.video.ui.widget.window.WindowItemView;
import com.videogo.openapi.EZOpenSDK;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test set-up of the player screens: the backend running, admin logged in, storage and microphone
 * granted, the video module started as the app starts it. The screens' requests and player work run
 * on their threads; await idles the main thread until their results have landed.
 */
public final class Player {

    private Player() {
    }

    public static void setUp() {
        clearVideoDatabase();
        // the EZ SDK's instance (and the token an earlier test's server gave) outlives a test
        EZOpenSDK.finiLib();
        LoggedIn.as("admin", "Admin@12345");
        // the screens' requests run on their own threads again, as on a device
        LoggedIn.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        VideoAppLifecycleService.INSTANCE.onCreate();
    }

    /**
     * The next start reads the backend's state files again.
     */
    public static void tearDown() {
        LoggedIn.reset();
        BackendServer.stop();
        clearVideoDatabase();
    }

    /**
     * The video database (recent cameras, keywords) outlives a test in its static instance: each
     * player test starts and ends with it empty, as a fresh install.
     */
    private static void clearVideoDatabase() {
        Thread thread = new Thread(() -> VideoDataBase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main thread run what is due in the next milliseconds.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles the main thread until the condition holds (work of other threads lands there), at most
     * fifteen seconds.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Touches the middle of the view where the window shows it, as a finger would: the window's
     * views decide who gets the touch, so a view off screen or covered gets none.
     */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(view.getRootView());
    }

    /**
     * Half a second of frames drawn, as the screen draws them: what scrolls or settles after a
     * touch (pager, sheet) moves only as its window is drawn.
     */
    public static void frames(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            idle(16);
            root.draw(canvas);
        }
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(100);
    }

    /**
     * The first view of a type under root.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean showsAddChannel(WindowItemView window) {
        return window.findViewById(R.id.player_add_channel_image).getVisibility() == View.VISIBLE;
    }

    /**
     * The text of the toast shown last (ToastUtils puts it in the toast's own view), or null.
     */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView().findViewById(android.R.id.message)).getText());
    }
}
