package com.brivorio.message.router.service;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.annotation.RouterProvider;
import com.brivorio.core.push.PushService;
import com.brivorio.core.push.data.remote.bean.PushMsgBean;
import com.brivorio.core.push.intr.IPushReceiver;
import com.brivorio.message.bean.HistoryMsgInfo;
import com.brivorio.mobile.base.router.IAppLifecycleService;

import java.util.Map;

/**
 * 消息推送注册: a message-centre push carries the new message as its payload; it goes on top of
 * the message list on screen ("/message/insertData"), if one is.
 */
public class MessageAppLifecycleService implements IAppLifecycleService {

    public static final MessageAppLifecycleService INSTANCE = new MessageAppLifecycleService();

    @RouterProvider
    public static MessageAppLifecycleService provideInstance() {
        return INSTANCE;
    }

    /**
     * One receiver, so that registering again adds no second one.
     */
    private final IPushReceiver mReceiver = new IPushReceiver() {
        @Override
        public void onMessageReceived(PushMsgBean pushMsgBean) {
            // Pushes may come off the main thread; the list is changed on it. Only an object
            // payload is a message.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (pushMsgBean.getPayload() instanceof Map) {
                    HistoryMsgInfo info = GsonUtils.fromJson(GsonUtils.toJson(pushMsgBean.getPayload()), HistoryMsgInfo.class);
                    Router.callMethod("/message/insertData", info);
                }
            });
        }

        @Override
        public void onNotification(PushMsgBean pushMsgBean, boolean showNotification) {

        }

        @Override
        public void onNotificationClick(PushMsgBean pushMsgBean) {

        }
    };

    @Override
    public void onCreate() {
        PushService.getInstance().register(new String[]{"messageCenterRequest"}, mReceiver);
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
