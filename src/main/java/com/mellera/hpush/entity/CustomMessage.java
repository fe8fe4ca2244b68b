package com.mellera.hpush.entity;

import java.io.Serializable;

/**
 * 透传消息: the content a push channel passes through to the app untouched.
 */
public class CustomMessage implements Serializable {
    private final String msg;

    public CustomMessage(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
