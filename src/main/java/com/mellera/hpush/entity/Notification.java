package com.mellera.hpush.entity;

import java.io.Serializable;

/**
 * 通知: what the push channel shows (title, content) and the app's own content (extraMsg).
 */
public class Notification implements Serializable {
    private final String title;
    private final String content;
    private final String extraMsg;

    public Notification(String title, String content, String extraMsg) {
        this.title = title;
        this.content = content;
        this.extraMsg = extraMsg;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtraMsg() {
        return extraMsg;
    }
}
