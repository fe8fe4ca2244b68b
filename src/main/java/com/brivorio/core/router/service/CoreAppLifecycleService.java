/*
 * Exposes one shared lifecycle handler to the router through provideInstance. When the application
 * is created it sets up menus, message items and push, in that order. The other lifecycle
 * callbacks do nothing.
 */
package com.brivorio.core.router.service;

import android.content.res.Configuration;

import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.core.menu.MenuService;
import com.brivorio.core.msg.MsgService;
import com.brivorio.core.push.PushService;
import com.brivorio.mobile.base.router.IAppLifecycleService;

public class CoreAppLifecycleService implements IAppLifecycleService {
    /**
     * Built eagerly when the class loads, and provideInstance returns this same object on every
     * call.
     */
    public static final CoreAppLifecycleService INSTANCE = new CoreAppLifecycleService();

    @RouterProvider
    public static CoreAppLifecycleService provideInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        // Each service is reached through its own getInstance singleton, so these calls act on the
        // shared instances the rest of the app uses.
        MenuService.getInstance().initMenu();
        MsgService.getInstance().initMsgItem();
        PushService.getInstance().initUMENG();
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }
}
