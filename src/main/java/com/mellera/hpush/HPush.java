package com.mellera.hpush;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.mellera.hpush.core.IPushClient;
import com.mellera.hpush.core.dispatcher.IPushDispatcher;
import com.mellera.hpush.core.receiver.impl.HPushReceiver;
import com.mellera.hpush.entity.CustomMessage;
import com.mellera.hpush.entity.HPushCommand;
import com.mellera.hpush.entity.Notification;

import java.io.Serializable;

/**
 * The app's push entry point: one push channel (an IPushClient) at a time. What the channel
 * delivers goes through the dispatcher to HPushReceiver, and from there to HPushManager's
 * observers. Without setIPushDispatcher the events go out as a broadcast within the app's package.
 */
public class HPush {

    private static final String TAG = "HPush";

    private static boolean sDebug;
    private static Application sApplication;
    private static IPushClient sClient;
    private static IPushDispatcher sDispatcher = (context, intent) -> {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    };

    /**
     * Logs every event when on.
     */
    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static void init(Application application, IPushClient client) {
        sApplication = application;
        sClient = client;
        client.init(application);
    }

    public static void setIPushDispatcher(IPushDispatcher dispatcher) {
        sDispatcher = dispatcher;
    }

    public static void register() {
        sClient.register();
    }

    public static void bindAlias(String alias) {
        sClient.bindAlias(alias);
    }

    public static void unBindAlias(String alias) {
        sClient.unBindAlias(alias);
    }

    /**
     * The device token of the channel, or "" before it is known.
     */
    public static String getPushToken() {
        String token = sClient == null ? null : sClient.getToken();
        return token == null ? "" : token;
    }

    /**
     * For the push client: a pass-through message arrived.
     */
    public static void onMessageReceived(CustomMessage message) {
        dispatch(HPushReceiver.TYPE_MESSAGE, message);
    }

    /**
     * For the push client: a notification arrived.
     */
    public static void onNotification(Notification notification) {
        dispatch(HPushReceiver.TYPE_NOTIFICATION, notification);
    }

    /**
     * For the push client: the user clicked a notification.
     */
    public static void onNotificationClick(Notification notification) {
        dispatch(HPushReceiver.TYPE_NOTIFICATION_CLICK, notification);
    }

    /**
     * For the push client: a command finished.
     */
    public static void onCommandResult(HPushCommand command) {
        dispatch(HPushReceiver.TYPE_COMMAND, command);
    }

    private static void dispatch(int type, Serializable data) {
        if (sDebug) {
            Log.d(TAG, "dispatch type " + type);
        }
        Intent intent = new Intent(HPushReceiver.ACTION)
                .putExtra(HPushReceiver.EXTRA_TYPE, type)
                .putExtra(HPushReceiver.EXTRA_DATA, data);
        sDispatcher.dispatch(sApplication, intent);
    }
}
