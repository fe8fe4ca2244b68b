package com.brivorio.portal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.backend.BackendServer;
import com.brivorio.core.user.UserService;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * What the login and password screen tests share: the backend stand-in with its initial state,
 * requests run on the calling thread (timers on a scheduler that stands still) and no stored user.
 */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    public static void setUp() {
        BackendServer.stop();
        BackendServer.start();
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        SPUtils.getInstance().clear();
        SPUtils.getInstance("SP_CORE_CACHE", 0).clear();
    }

    public static void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Whether core's UserService logs in with these credentials, as the login screen does.
     */
    public static boolean logsIn(String userName, String password) {
        return UserService.getInstance().login(userName, password, null).test().valueCount() == 1;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs what the main thread has queued, with time for a frame (data binding rebinds on one).
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The text of the toast shown last (ToastUtils puts it in the toast's own view), or null.
     */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return String.valueOf(message.getText());
    }

    /**
     * The activity the app asked to start last (from an activity or, like the router, from the
     * application), or null.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
