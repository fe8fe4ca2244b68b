package com.brivorio.mobile.base.router;

import android.content.res.Configuration;

/**
 * A module's hook into the Application lifecycle. The application finds every implementation
 * through the Router and passes each of its own callbacks on to them.
 */
public interface IAppLifecycleService {

    void onCreate();

    void onTerminate();

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);
}
