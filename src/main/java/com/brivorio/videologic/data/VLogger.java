/*
 * Pass-through to android.util.Log at debug, info, warning and error levels, keeping the module's
 * logging behind one class.
 */
package com.brivorio.videologic.data;

import android.util.Log;

/**
 * 视频模块日志
 */
public final class VLogger {
    private VLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
