package com.common.hatom.utils;

import com.common.hatom.jsbridge.CallBackFunction;

public class PluginUtils {

    /**
     * A method that must answer the page cannot run without a callback: throws
     * NullPointerException, which MelleraPlugin.exec reports as a failed call.
     */
    public static void functionCheckNUll(CallBackFunction function) {
        if (function == null) {
            throw new NullPointerException("CallBackFunction is null");
        }
    }
}
