package com.gxlog;

import android.util.Log;

/**
 * Replaces com.gxlog.GLog (not served): the log calls the video module makes, written to
 * android.util.Log.
 */
public final class GLog {
    private GLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
