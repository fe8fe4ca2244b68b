package com.brivorio.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.backend.BackendServer;
import com.brivorio.core.user.UserService;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultRootUriHandler;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the message tests share: the backend stand-in, requests answered in line, the module's
 * router tables, a logged-in user in a community, and the pages the app asks the router for.
 */
public final class MessageTests {

    /**
     * The requests the router was given (found or not), latest last.
     */
    public static final List<UriRequest> requests = new ArrayList<>();

    private MessageTests() {
    }

    /**
     * Starts the backend and runs io and main-thread work in line; the app's start has registered
     * the module's services, methods and route.
     */
    public static void setUp() {
        BackendServer.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());


        requests.clear();
        DefaultRootUriHandler root = new DefaultRootUriHandler(RuntimeEnvironment.getApplication());
        root.setGlobalOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onSuccess(UriRequest request) {
                requests.add(request);
            }

            @Override
            public void onError(UriRequest request, int resultCode) {
                requests.add(request);
            }
        });
        Router.init(root);
    }

    public static void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // the next test's start loads the stand-in's state afresh (these tests read messages)
        BackendServer.stop();
    }

    /**
     * Logs in through the app's UserService as a user of the given type (the manifest's userType
     * meta-data, which the app reads for every request), in community rqId as the community switch
     * stores it.
     */
    public static void login(String userType, String name, String password, String rqId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("userType", userType);
        UserService.getInstance().login(name, password, "").blockingFirst();
        SPUtils.getInstance("SP_CORE_CACHE", 0).put(name + "PROJECT_INFO",
                "{\"projectId\":\"project1\",\"name\":\"小区\",\"rqId\":\"" + rqId + "\"}");
    }

    /**
     * Runs the main looper past a few frames: bindings and layouts wait for the next one.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The extras of the last request the router was given for path.
     */
    public static Bundle lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getPath().equals(path)) {
                return requests.get(i).getExtras();
            }
        }
        throw new AssertionError("no request for " + path + " among " + requests.size());
    }
}
