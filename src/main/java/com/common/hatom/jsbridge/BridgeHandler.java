package com.common.hatom.jsbridge;

/**
 * Native side of a handler the page calls by name; answers through the function, if at all.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
