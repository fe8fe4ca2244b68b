package com.brivorio.mobile.base.ui.view;

import android.content.Context;

/**
 * One app-wide loading dialog: showLoading replaces the one showing, dismiss closes it.
 */
public class LoadingUI {

    private static LoadingDialog sDialog;

    /**
     * @param context an activity context, which the dialog's window belongs to
     * @param msg     the text under the spinner; null or empty shows the spinner alone
     */
    public static void showLoading(Context context, String msg) {
        // A dialog left from an earlier call (possibly on another screen) is closed first, so a
        // single dismiss always clears the screen.
        dismiss();
        sDialog = new LoadingDialog(context);
        sDialog.show(msg);
    }

    public static void dismiss() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
