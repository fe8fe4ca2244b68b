/*
 * Application-level startup hooks for the video module, handed to the router as one shared
 * instance. onCreate installs a global RxJava error handler first. It then sets up GLog file
 * logging, which also initialises the media manager, and starts the player library with the app's
 * debug state. The utility library is initialised last. The other lifecycle callbacks do nothing.
 */
package com.brivorio.video.router.service;

import android.content.res.Configuration;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.gxlog.GLog;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.mobile.base.BaseApplication;
import com.brivorio.mobile.base.router.IAppLifecycleService;
import com.brivorio.videologic.data.VLogger;
import com.brivorio.videologic.media.manager.MediaManager;

import hik.common.isms.player.ISMSPlayerLib;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

public class VideoAppLifecycleService implements IAppLifecycleService {

    private static final String TAG = "VideoAppLifecycleService";

    /**
     * Router entry point; it returns the same static instance on every call.
     */
    @RouterProvider
    public static VideoAppLifecycleService provideInstance() {
        return INSTANCE;
    }

    public static final VideoAppLifecycleService INSTANCE = new VideoAppLifecycleService();

    @Override
    public void onCreate() {
        // The handler is installed first so that undelivered RxJava errors raised by the later
        // setup steps are logged instead of going to RxJava's default handling.
        setRxJavaErrorHandler();
        initGLog();
        // Both player settings follow whether the app is a debug build.
        ISMSPlayerLib.init(AppUtils.isAppDebug());
        ISMSPlayerLib.setPrintEZ(AppUtils.isAppDebug());

        Utils.init(BaseApplication.instance);
    }

    /**
     * RxJavaPlugins抛出事件处理
     */
    private void setRxJavaErrorHandler() {
        // Only the error message is logged, at debug level, and the error is otherwise dropped.
        RxJavaPlugins.setErrorHandler(e -> VLogger.d(TAG, "throw message :" + e.getMessage()));
    }

    private void initGLog() {
        // Log files go to a hatomlog folder under the app's external files directory.
        GLog.getInstance().init(BaseApplication.instance, BaseApplication.instance.getExternalFilesDir(null) + File.separator + "hatomlog");
        GLog.getInstance().initWriteLogger("", true);
        boolean debug = AppUtils.isAppDebug();
        // Crash monitoring runs only in release builds, while console logging is on only in debug
        // builds.
        if (!debug) {
            GLog.getInstance().startCrashMonitoring();
        }
        GLog.getInstance().enableConsoleLogger(debug);

        // Media storage is rooted at the shared external storage path; if none is returned, media
        // manager setup is skipped and an error is logged.
        File sdDir = Environment.getExternalStorageDirectory();//获取SD卡目录
        if (sdDir != null) {
            String path = sdDir.getAbsolutePath();
            MediaManager.getInstance().init(BaseApplication.instance,path);
        } else {
            VLogger.e(TAG, "SD card storage is not available");
        }
    }

    /**
     * This callback and the ones after it are empty, so they do nothing for this module.
     */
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
