package com.brivorio.core.push.data.remote.bean;

/**
 * A push message, parsed from the push content. messageType picks the receivers
 * (see PushDispatcher); payload is whatever JSON the sender put there (a Map for an object).
 */
public class PushMsgBean {
    private String messageType;
    private String messageSubType;
    private Object payload;

    public String getMessageType() {
        return messageType;
    }

    public String getMessageSubType() {
        return messageSubType;
    }

    public Object getPayload() {
        return payload;
    }
}
