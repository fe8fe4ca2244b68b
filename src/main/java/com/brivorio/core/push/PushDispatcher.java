/*
 * Keeps one registry, in an eagerly created singleton, that maps each message type to the
 * receivers listening for it, and fans every push event out to them. A delivered message, an
 * arriving notification and a clicked notification each call the matching IPushReceiver method on
 * every receiver of the message's type, in registration order.
 */
package com.brivorio.core.push;

import com.brivorio.core.push.data.remote.bean.PushMsgBean;
import com.brivorio.core.push.intr.IPushReceiver;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each push message to the receivers registered for its messageType. A message of a type
 * nobody registered is dropped.
 */
public class PushDispatcher {

    private static final PushDispatcher INSTANCE = new PushDispatcher();

    /**
     * Each receiver list is a CopyOnWriteArrayList, so a dispatch loop walks a snapshot, and a
     * receiver registered during dispatch is not called for the current message.
     */
    private final Map<String, List<IPushReceiver>> mReceivers = new ConcurrentHashMap<>();

    private PushDispatcher() {
    }

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * A receiver already in this type's list is not added again, so registering twice still gives
     * one call per message; the same receiver can still be listed under several types.
     */
    public void registerPushReceiver(String messageType, IPushReceiver receiver) {
        List<IPushReceiver> receivers = mReceivers.get(messageType);
        if (receivers == null) {
            receivers = new CopyOnWriteArrayList<>();
            mReceivers.put(messageType, receivers);
        }
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void dispatchOnMessageReceived(PushMsgBean pushMsgBean) {
        for (IPushReceiver receiver : receiversOf(pushMsgBean)) {
            receiver.onMessageReceived(pushMsgBean);
        }
    }

    public void dispatchOnNotification(PushMsgBean pushMsgBean, boolean showNotification) {
        for (IPushReceiver receiver : receiversOf(pushMsgBean)) {
            receiver.onNotification(pushMsgBean, showNotification);
        }
    }

    public void dispatchOnNotificationClick(PushMsgBean pushMsgBean) {
        for (IPushReceiver receiver : receiversOf(pushMsgBean)) {
            receiver.onNotificationClick(pushMsgBean);
        }
    }

    /**
     * A null messageType, or a type nobody registered, yields an empty list, so the dispatch loops
     * do nothing instead of failing.
     */
    private List<IPushReceiver> receiversOf(PushMsgBean pushMsgBean) {
        List<IPushReceiver> receivers = pushMsgBean.getMessageType() == null ? null
                : mReceivers.get(pushMsgBean.getMessageType());
        return receivers == null ? Collections.<IPushReceiver>emptyList() : receivers;
    }
}
