package com.mellera.hpush.core.receiver.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellera.hpush.core.HPushManager;
import com.mellera.hpush.entity.CustomMessage;
import com.mellera.hpush.entity.HPushCommand;
import com.mellera.hpush.entity.Notification;

/**
 * Receives the push events (ACTION, with EXTRA_TYPE and the entity in EXTRA_DATA) and hands them
 * to every observer registered with HPushManager. Declared in the manifest.
 */
public class HPushReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.mellera.hpush.action.RECEIVE";
    public static final String EXTRA_TYPE = "hpush_type";
    public static final String EXTRA_DATA = "hpush_data";

    /** EXTRA_DATA is a CustomMessage */
    public static final int TYPE_MESSAGE = 1;
    /** EXTRA_DATA is a Notification that arrived */
    public static final int TYPE_NOTIFICATION = 2;
    /** EXTRA_DATA is a Notification the user clicked */
    public static final int TYPE_NOTIFICATION_CLICK = 3;
    /** EXTRA_DATA is an HPushCommand */
    public static final int TYPE_COMMAND = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object data = intent.getSerializableExtra(EXTRA_DATA);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_MESSAGE:
                HPushManager.get().onMessageReceived((CustomMessage) data);
                break;
            case TYPE_NOTIFICATION:
                HPushManager.get().onNotification((Notification) data);
                break;
            case TYPE_NOTIFICATION_CLICK:
                HPushManager.get().onNotificationClick((Notification) data);
                break;
            case TYPE_COMMAND:
                HPushManager.get().onCommandResult((HPushCommand) data);
                break;
            default:
                break;
        }
    }
}
