package com.mellera.hpush.core.dispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Carries a push event (an HPushReceiver intent) from the push channel to the app's receiver.
 */
public interface IPushDispatcher {

    void dispatch(Context context, Intent intent);
}
