package com.brivorio.alarm.ui.eventbus;

/**
 * Posted on EventBus when the alarm with this id has been marked read, so lists showing it can
 * drop its unread mark.
 */
public class SetItemReadEvent {
    private final String id;

    public SetItemReadEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
