/*
 * Keeps one shared list of push observers, reached through get(). Each of the four event methods
 * calls every registered observer in turn, in registration order, on the thread that calls it.
 */
package com.mellera.hpush.core;

import com.mellera.hpush.core.queue.IMessageObserver;
import com.mellera.hpush.entity.CustomMessage;
import com.mellera.hpush.entity.HPushCommand;
import com.mellera.hpush.entity.Notification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app's push observers and hands each event HPushReceiver gets to all of them.
 */
public class HPushManager {

    private static final HPushManager INSTANCE = new HPushManager();

    /**
     * A copy-on-write list means each loop walks a snapshot. An observer registered during a
     * dispatch does not break the loop, but it misses that event.
     */
    private final List<IMessageObserver> observers = new CopyOnWriteArrayList<>();

    private HPushManager() {
    }

    public static HPushManager get() {
        return INSTANCE;
    }

    /**
     * Registering the same observer again has no effect.
     */
    public void register(IMessageObserver observer) {
        // Duplicates are judged by equals, so two distinct observers that are equal count as one.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void onMessageReceived(CustomMessage customMessage) {
        // A throwing observer stops the loop, and later observers miss this event.
        for (IMessageObserver observer : observers) {
            observer.onMessageReceived(customMessage);
        }
    }

    public void onNotification(Notification notification) {
        for (IMessageObserver observer : observers) {
            observer.onNotification(notification);
        }
    }

    public void onNotificationClick(Notification notification) {
        for (IMessageObserver observer : observers) {
            observer.onNotificationClick(notification);
        }
    }

    public void onCommandResult(HPushCommand command) {
        for (IMessageObserver observer : observers) {
            observer.onCommandResult(command);
        }
    }
}
