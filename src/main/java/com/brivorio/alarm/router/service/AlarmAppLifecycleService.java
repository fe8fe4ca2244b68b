/*
 * Subscribes to "deviceAlarm" push messages when the app lifecycle's onCreate runs, and opens the
 * alarm detail screen for alarm payloads. The received-message callback and the notification-click
 * callback follow the same path. Each posts to the main thread, re-serialises a Map payload to
 * JSON, and parses it as PushMsgInfo. Only when the type equals "ys.alarm", ignoring case, does it
 * convert the message to a MsgBean and start "/alarm/detail" with it as the "item" extra. The
 * other lifecycle callbacks do nothing.
 */
package com.brivorio.alarm.router.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.mellera.frame.router.annotation.RouterProvider;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.brivorio.alarm.bean.PushMsgInfo;
import com.brivorio.core.alarm.data.remote.bean.MsgBean;
import com.brivorio.core.push.PushService;
import com.brivorio.core.push.data.remote.bean.PushMsgBean;
import com.brivorio.core.push.intr.IPushReceiver;
import com.brivorio.mobile.base.router.IAppLifecycleService;

import java.util.Map;

/**
 * 告警设备注册
 */
public class AlarmAppLifecycleService implements IAppLifecycleService {

    /**
     * Shared instance that the router obtains through provideInstance instead of creating its own.
     */
    public static final AlarmAppLifecycleService INSTANCE = new AlarmAppLifecycleService();

    @RouterProvider
    public static AlarmAppLifecycleService provideInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        //注册监听推送消息
        PushService.getInstance().register(new String[]{"deviceAlarm"}, new IPushReceiver() {
            @Override
            public void onMessageReceived(PushMsgBean pushMsgBean) {
                // Posting to the main looper makes parsing and the route start run on the UI
                // thread, whatever thread delivered the push.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Any payload that is not a Map is ignored. The JSON round trip turns the
                    // loose map into typed PushMsgInfo fields.
                    if (pushMsgBean.getPayload() instanceof Map) {
                        String jsonPayload = GsonUtils.toJson(pushMsgBean.getPayload());
                        PushMsgInfo msgInfo = GsonUtils.fromJson(jsonPayload, PushMsgInfo.class);
                        if ("ys.alarm".equalsIgnoreCase(msgInfo.type)) {
                            MsgBean msgBean = msgInfo.convert2MsgBean();
                            // The request starts from the application context rather than an
                            // Activity, so Android requires FLAG_ACTIVITY_NEW_TASK. The detail
                            // screen receives the alarm as "item" and no "position", so it opens
                            // in single-item mode.
                            new DefaultUriRequest(Utils.getApp(), "/alarm/detail") // 通过uri创建启动步骤对象
                                    .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("item", msgBean).start();
                        }
                    }
                });
            }

            // Showing a notification triggers nothing here. The detail screen opens only when a
            // message is received or a notification is clicked.
            @Override
            public void onNotification(PushMsgBean pushMsgBean, boolean showNotification) {

            }

            @Override
            public void onNotificationClick(PushMsgBean pushMsgBean) {

                new Handler(Looper.getMainLooper()).post(() -> {
                    // Here the payload is turned back into JSON with the same map check used for
                    // received messages.
                    if (!(pushMsgBean.getPayload() instanceof Map)) {
                        return;
                    }
                    PushMsgInfo msgInfo = GsonUtils.fromJson(GsonUtils.toJson(pushMsgBean.getPayload()), PushMsgInfo.class);
                    // A null parse result, or any type other than "ys.alarm", is dropped without
                    // opening anything.
                    if (msgInfo != null && "ys.alarm".equalsIgnoreCase(msgInfo.type)) {
                        MsgBean msgBean = msgInfo.convert2MsgBean();
                        new DefaultUriRequest(Utils.getApp(), "/alarm/detail") // 通过uri创建启动步骤对象
                                .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("item", msgBean).start();
                    }
                });
            }
        });
    }

    /**
     * The remaining lifecycle callbacks are empty; this service reacts only to onCreate.
     */
    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onTerminate() {

    }
}
