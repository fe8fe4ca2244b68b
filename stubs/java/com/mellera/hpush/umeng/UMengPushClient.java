package com.mellera.hpush.umeng;

import android.content.Context;

import com.mellera.hpush.HPush;
import com.mellera.hpush.core.IPushClient;
import com.mellera.hpush.entity.CustomMessage;
import com.mellera.hpush.entity.HPushCommand;
import com.mellera.hpush.entity.Notification;

import java.util.UUID;

/**
 * Stand-in for hpush's UMeng push client, over the UMeng push SDK, which is not served. It
 * registers at once with a token of its own making, and hands on to HPush what it is given
 * (deliverMessage, deliverNotification, clickNotification), as the SDK's service would on arrival.
 */
public class UMengPushClient implements IPushClient {

    private String token;

    @Override
    public void init(Context context) {
    }

    @Override
    public void register() {
        token = "umeng-" + UUID.randomUUID();
        HPush.onCommandResult(new HPushCommand(HPushCommand.TYPE_REGISTER, HPushCommand.RESULT_OK, token));
    }

    @Override
    public void bindAlias(String alias) {
        HPush.onCommandResult(new HPushCommand(HPushCommand.TYPE_BIND_ALIAS, HPushCommand.RESULT_OK, alias));
    }

    @Override
    public void unBindAlias(String alias) {
        HPush.onCommandResult(new HPushCommand(HPushCommand.TYPE_UNBIND_ALIAS, HPushCommand.RESULT_OK, alias));
    }

    @Override
    public String getToken() {
        return token;
    }

    public void deliverMessage(String msg) {
        HPush.onMessageReceived(new CustomMessage(msg));
    }

    public void deliverNotification(Notification notification) {
        HPush.onNotification(notification);
    }

    public void clickNotification(Notification notification) {
        HPush.onNotificationClick(notification);
    }
}
