package com.brivorio.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.brivorio.core.user.LoggedIn;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultRootUriHandler;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;
import com.videogo.openapi.EZOpenSDK;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the device tests share: the backend stand-in with a logged-in user, the app's io work on
 * one thread off the main one (Room wants that) and its main-thread work on the main looper, the
 * module's router tables with the /webapp route, and the pages the app asks the router for.
 */
public final class DeviceTests {

    /**
     * The organization "1号楼" of project 1, as the H5 device page gives it.
     */
    public static final String ORG_JSON = "{\"orgFullPath\":\"一号小区/1号楼\",\"orgId\":101,\"projectId\":1}";

    /**
     * The requests the router was given (found or not), latest last.
     */
    public static final List<UriRequest> requests = new ArrayList<>();

    private static ExecutorService io;

    private DeviceTests() {
    }

    /**
     * Logs in as admin; the app's start has registered the module's services, method and routes.
     */
    public static void setUp() {
        LoggedIn.as("admin", "Admin@12345");
        RxAndroidPlugins.reset();
        io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));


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
        LoggedIn.reset();
        io.shutdown();
        EZOpenSDK.finiLib();
    }

    /**
     * Runs the main looper until condition holds (10 s at most).
     */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper past a few frames: bindings and layouts wait for the next one.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The answer of work done on the io thread, after the io work queued before it.
     */
    public static <T> T onIo(Callable<T> work) throws Exception {
        return io.submit(work).get();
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

    /**
     * The text of the toast shown last (ToastUtils puts it in the toast's own view), or null.
     */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView().findViewById(android.R.id.message)).getText());
    }
}
