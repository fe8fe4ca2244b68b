package com.brivorio.webapp.router.method;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.mellera.frame.router.method.Func4;
import com.brivorio.webapp.plugins.message.PushMessagePlugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * "/webapp/pushDispatch" (messageType, messageSubType, payload, clicked): hands a push message,
 * as JSON {messageType, messageSubType, payload}, to every page that started message push
 * (PushMessagePlugin): a clicked notification as a detail to open, anything else as a new
 * message. Runs on the main thread, posting itself there if called from another.
 */
public class PushDispatchMethod implements Func4<String, String, Object, Boolean, Void> {

    @Override
    public Void call(String messageType, String messageSubType, Object payload, Boolean clicked) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("messageType", messageType);
        message.put("messageSubType", messageSubType);
        message.put("payload", payload);
        final String json = GsonUtils.toJson(message);
        final boolean detail = Boolean.TRUE.equals(clicked);
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                if (detail) {
                    PushMessagePlugin.gotoMessageDetail(json);
                } else {
                    PushMessagePlugin.handleMessagePush(json);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dispatch);
        }
        return null;
    }
}
