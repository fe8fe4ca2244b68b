package com.mellera.hpush.core;

import android.content.Context;

/**
 * A push channel (one vendor's SDK). What it receives it hands to HPush (HPush.onMessageReceived
 * and the like).
 */
public interface IPushClient {

    void init(Context context);

    /**
     * Registers the device; the token comes back as an HPushCommand of type TYPE_REGISTER.
     */
    void register();

    void bindAlias(String alias);

    void unBindAlias(String alias);

    /**
     * The device token, or null before registering.
     */
    String getToken();
}
