package com.brivorio.core.user;

import com.brivorio.backend.BackendServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test set-up: the backend stand-in running, the app's Rx work on the calling thread, and a user
 * logged in through the app's own UserService.login.
 */
public final class LoggedIn {

    private LoggedIn() {
    }

    /** Starts the backend and runs the app's newThread/io/main-thread work on the calling thread. */
    public static void backend() {
        BackendServer.start();
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    public static void as(String name, String password) {
        backend();
        UserService.getInstance().login(name, password, "").blockingFirst();
    }

    public static void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
