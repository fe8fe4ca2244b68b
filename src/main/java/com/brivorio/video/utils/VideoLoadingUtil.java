package com.brivorio.video.utils;

import android.app.Activity;

import com.brivorio.mobile.base.ui.view.LoadingDialog;

/**
 * 视频模块加载框: one loading dialog at a time.
 */
public final class VideoLoadingUtil {
    private static LoadingDialog sDialog;

    private VideoLoadingUtil() {
    }

    /**
     * Shows the loading dialog with this text over the activity, replacing one already shown.
     */
    public static void show(Activity activity, int msgRes, boolean cancelable) {
        cancel();
        sDialog = new LoadingDialog(activity);
        sDialog.setCancelable(cancelable);
        sDialog.show(activity.getString(msgRes));
    }

    public static void cancel() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
