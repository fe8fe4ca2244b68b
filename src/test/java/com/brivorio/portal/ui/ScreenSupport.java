package com.brivorio.portal.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brivorio.backend.BackendServer;
import com.brivorio.core.menu.MenuService;
import com.brivorio.core.user.UserService;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * What the menu manager, message card and search screen tests share: the backend stand-in with
 * its initial state, requests and timers run on the calling thread, nothing stored but a logged-in
 * admin and what the menu request after login caches (the manifest's community among it).
 */
public final class ScreenSupport {

    private ScreenSupport() {
    }

    public static void setUp() {
        BackendServer.stop();
        BackendServer.start();
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        SPUtils.getInstance().clear();
        SPUtils.getInstance("SP_CORE_CACHE", 0).clear();
        UserService.getInstance().login("admin", "Admin@12345", "").blockingFirst();
        MenuService.getInstance().requestMenu().blockingFirst();
    }

    /**
     * Also restarts the backend, so the tests after these find its initial state, not what these
     * saved.
     */
    public static void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        BackendServer.stop();
        BackendServer.start();
    }

    /**
     * Stores value as JSON under key in the core cache, as the menu request does.
     */
    public static void cache(String key, Object value) {
        SPUtils.getInstance("SP_CORE_CACHE", 0).put(key, GsonUtils.toJson(value));
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Runs what the main thread has queued, with time for frames and short animations.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The text of the last toast, or null. The app's toasts (ToastUtils) carry their text in the
     * toast view's message.
     */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView().findViewById(android.R.id.message)).getText());
    }

    /**
     * The activity the app asked to start last, or null.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The row of list at position, scrolled into view.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
