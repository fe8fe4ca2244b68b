package com.brivorio.core.push.intr;

import com.brivorio.core.push.data.remote.bean.PushMsgBean;

/**
 * Receives the push messages of the types it was registered for (PushService.register). The
 * calls may come on any thread.
 */
public interface IPushReceiver {

    /**
     * 透传消息
     */
    void onMessageReceived(PushMsgBean pushMsgBean);

    /**
     * 通知到达. showNotification tells whether the notification is shown by the push channel.
     */
    void onNotification(PushMsgBean pushMsgBean, boolean showNotification);

    /**
     * 通知被点击
     */
    void onNotificationClick(PushMsgBean pushMsgBean);
}
