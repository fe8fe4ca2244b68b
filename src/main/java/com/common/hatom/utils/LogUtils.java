/*
 * Forwards error and info messages to Android's Log only while MelleraConfig.DEBUG is true,
 * checking the flag on every call.
 */
package com.common.hatom.utils;

import android.util.Log;

/**
 * The container's log, written only after Mellera.openLog().
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        if (MelleraConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (MelleraConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
