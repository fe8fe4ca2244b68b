package com.mellera.frame.router.components;

import android.util.Log;

import com.mellera.frame.router.core.Debugger;

/**
 * Writes the router's log to logcat under the tag "Router". Subclasses may handle errors
 * differently by overriding handleError.
 */
public class DefaultLogger implements Debugger.Logger {

    private static final String TAG = "Router";

    @Override
    public void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    @Override
    public void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    @Override
    public void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    @Override
    public void e(Throwable t) {
        handleError(t);
    }

    /**
     * Called for every error the router logs; logs it with its stack trace.
     */
    protected void handleError(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    private static String format(String msg, Object... args) {
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
