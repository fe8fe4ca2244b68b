/*
 * App lifecycle hook that the router gets through @RouterProvider as the single shared INSTANCE.
 * Its onCreate registers a push receiver for the "messageCenterRequest" type. Each such message's
 * subtype goes to PortalCallbackManager under HomeFragment's class name, so whatever is registered
 * there can react. The other lifecycle methods and the notification callbacks do nothing.
 */
package com.brivorio.portal.router.service;

import android.content.res.Configuration;

import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.core.push.PushService;
import com.brivorio.core.push.data.remote.bean.PushMsgBean;
import com.brivorio.core.push.intr.IPushReceiver;
import com.brivorio.mobile.base.router.IAppLifecycleService;
import com.brivorio.portal.router.callback.PortalCallbackManager;
import com.brivorio.portal.ui.homepage.HomeFragment;

public class PortalAppLifecycleService implements IAppLifecycleService {

    public static final PortalAppLifecycleService INSTANCE = new PortalAppLifecycleService();

    @RouterProvider
    public static PortalAppLifecycleService provideInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        // A new receiver is registered on each onCreate call.
        PushService.getInstance().register(new String[]{"messageCenterRequest"}, new IPushReceiver() {
            @Override
            public void onMessageReceived(PushMsgBean pushMsgBean) {
                String messageType = pushMsgBean.getMessageType();
                String messageSubType = pushMsgBean.getMessageSubType();
                // Only messages of this exact type are forwarded; the subtype is passed on as the
                // payload.
                if ("messageCenterRequest".equals(messageType)) {
                    PortalCallbackManager.getInstance().dispatchCallBack(HomeFragment.class.getName(), messageSubType);
                }
            }

            @Override
            public void onNotification(PushMsgBean pushMsgBean, boolean isForeground) {

            }

            @Override
            public void onNotificationClick(PushMsgBean pushMsgBean) {

            }
        });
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
