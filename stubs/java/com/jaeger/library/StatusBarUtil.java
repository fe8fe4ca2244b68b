package com.jaeger.library;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Replaces com.jaeger.library.StatusBarUtil of StatusBarUtil (not served): colouring the status
 * bar.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * Gives the status bar this opaque colour.
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color | 0xFF000000);
    }
}
