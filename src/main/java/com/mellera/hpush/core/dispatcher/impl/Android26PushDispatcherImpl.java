package com.mellera.hpush.core.dispatcher.impl;

import android.content.Context;
import android.content.Intent;

import com.mellera.hpush.core.dispatcher.IPushDispatcher;

/**
 * From Android O on, manifest receivers get no implicit broadcasts: this sends each push event
 * straight to the given receiver class.
 */
public class Android26PushDispatcherImpl implements IPushDispatcher {

    private final Class<?> receiverClass;

    public Android26PushDispatcherImpl(Class<?> receiverClass) {
        this.receiverClass = receiverClass;
    }

    @Override
    public void dispatch(Context context, Intent intent) {
        intent.setClass(context, receiverClass);
        context.sendBroadcast(intent);
    }
}
