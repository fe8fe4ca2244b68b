package com.brivorio.webapp.router.service;

import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.common.hatom.Mellera;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.mobile.base.router.IAppLifecycleService;

/**
 * Application lifecycle hook for the web-app module. Only onCreate does any work; the other
 * callbacks are left empty.
 */
public class WebAppLifecycleService implements IAppLifecycleService {


    private static final String TAG = "WebAppLifecycleService";

    /**
     * Single shared instance, handed out through the router provider below.
     */
    public static final WebAppLifecycleService INSTANCE = new WebAppLifecycleService();


    @RouterProvider
    public static WebAppLifecycleService provideInstance() {
        return INSTANCE;
    }


    @Override
    public void onCreate() {

        Mellera.openLog();
        // From Android P, processes cannot share one WebView data directory, so every non-main
        // process gets its own suffix. This has to happen before any WebView exists, which is why
        // it runs before Mellera.init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getCurrentProcessName();
            if (!Utils.getApp().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        Mellera.init(Utils.getApp());

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
