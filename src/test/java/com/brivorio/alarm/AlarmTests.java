package com.brivorio.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.backend.BackendServer;
import com.brivorio.core.router.IMenuRegisterService;
import com.brivorio.core.router.IMsgItemRegisterService;
import com.brivorio.core.user.UserService;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultRootUriHandler;
import com.mellera.frame.router.generated.service.ServiceInit_131006e6cf1a53f555c3be81dd911798;
import com.mellera.frame.router.generated.service.ServiceInit_f71c9c4e1cf6dfff68853a7a11b9ec1d;
import com.mellera.frame.router.method.Func1;
import com.mellera.frame.router.service.ServiceLoader;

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
     * Puts the module's services and methods as ServiceInit_83d0d76c... does (it waits with the
     * other tables of the whole app), and the generated route tables of /alarm/... and /video/....
     * Not the lifecycle service: the push receiver it registers would stay in core's PushDispatcher
     * for every later test that starts the lifecycle services (the push test starts it itself).
     */
    public static void setUp() {
        BackendServer.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        ServiceLoader.put(IMsgItemRegisterService.class, "alarm", com.brivorio.alarm.router.service.AlarmDynamicMsgRegisterService.class, false);
        ServiceLoader.put(IMenuRegisterService.class, "alarm", com.brivorio.alarm.router.AlarmMenuRegisterService.class, false);
        ServiceLoader.put(Func1.class, "/alarm/msgConfig/pending", com.brivorio.alarm.router.method.GetAlarmDynamicFragment.class, false);
        ServiceLoader.put(Func1.class, "/alarm/list/fragment", com.brivorio.alarm.router.method.GetAlarmListFragmentMethod.class, false);
        ServiceInit_f71c9c4e1cf6dfff68853a7a11b9ec1d.init();
        ServiceInit_131006e6cf1a53f555c3be81dd911798.init();
        Router.init(new DefaultRootUriHandler(RuntimeEnvironment.getApplication()));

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
