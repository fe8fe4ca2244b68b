package com.mellera.hpush.core.queue;

import com.mellera.hpush.entity.CustomMessage;
import com.mellera.hpush.entity.HPushCommand;
import com.mellera.hpush.entity.Notification;

/**
 * Observes what the push channel delivers; registered with HPushManager. Calls come on the main
 * thread.
 */
public interface IMessageObserver {

    void onMessageReceived(CustomMessage customMessage);

    void onNotification(Notification notification);

    void onNotificationClick(Notification notification);

    void onConnectStatusChanged(int status);

    void onCommandResult(HPushCommand hPushCommand);
}
