/*
 * Handles app-lifecycle callbacks for the device module, handed out as one shared instance through
 * the router provider. Only onCreate does work: it turns EZ SDK logging on for debug builds and
 * off otherwise.
 */
package com.brivorio.device.router.service;

import android.content.res.Configuration;

import com.blankj.utilcode.util.AppUtils;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.mobile.base.router.IAppLifecycleService;
import com.videogo.openapi.EZOpenSDK;

/**
 * 设备模块启动: the EZ SDK, which adds devices, logs as much as the app's build is debug.
 */
public class DeviceAppLifecycleService implements IAppLifecycleService {

    public static final DeviceAppLifecycleService INSTANCE = new DeviceAppLifecycleService();

    @RouterProvider
    public static DeviceAppLifecycleService provideInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        // AppUtils.isAppDebug reads the app's debuggable flag, so logging follows the whole app's
        // build, not this module's.
        EZOpenSDK.showSDKLog(AppUtils.isAppDebug());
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

    @Override
    public void onTerminate() {

    }
}
