package com.brivorio.portal.router.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one callback per key (a screen's class name); registering again under a key replaces the
 * earlier callback, so a recreated screen takes over from the old one.
 */
public class PortalCallbackManager {

    private static final PortalCallbackManager INSTANCE = new PortalCallbackManager();

    private final Map<String, PortalCallback> callbacks = new HashMap<>();

    private PortalCallbackManager() {
    }

    public static PortalCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerCallBack(String key, PortalCallback callback) {
        callbacks.put(key, callback);
    }

    /**
     * Hands the value to the callback registered under key; nothing happens when none is.
     */
    public void dispatchCallBack(String key, String value) {
        PortalCallback callback;
        synchronized (this) {
            callback = callbacks.get(key);
        }
        if (callback != null) {
            callback.showRedDotInMenu(value);
        }
    }
}
