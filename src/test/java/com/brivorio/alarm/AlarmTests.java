package com.brivorio.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.backend.BackendServer;
import com.brivorio.core.user.UserService;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * What the alarm tests share: the backend stand-in with a fresh alarm state, requests answered in
 * line, the alarm module's router tables and the video routes, and user manager (project2, whose
 * alarms are in stubs/backend/alarm.json) logged in.
 */
public final class AlarmTests {

    private AlarmTests() {
    }

    /**
     * Starts the backend and runs new-thread and main-thread work in line; the app's start has
     * registered the module's services, methods and routes.
     */
    public static void setUp() {
        BackendServer.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        // SPUtils keeps its preferences across tests: start as a fresh install does
        SPUtils.getInstance().clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("userType", "1");
        UserService.getInstance().login("manager", "Manager@123", "").blockingFirst();
    }

    /**
     * The next start reads the state files again, so reads and deletes stay in their test.
     */
    public static void tearDown() {
        BackendServer.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Runs the main looper past a few frames: bindings and layouts wait for the next one.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * The text of the toast shown last (ToastUtils puts it in the toast's own view), or null.
     */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView().findViewById(android.R.id.message)).getText());
    }
}
