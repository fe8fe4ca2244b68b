package com.brivorio.mobile.base.ui.view.statusbar;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;

/**
 * Status bar helpers.
 */
public class StatusBarCompat {

    /**
     * @param dark true for dark status bar icons (a light status bar), false for light icons;
     *             the window's other system UI flags are kept
     */
    public static void setIconMode(Activity activity, boolean dark) {
        BarUtils.setStatusBarLightMode(activity, dark);
    }

    /**
     * Same as {@link #setIconMode(Activity, boolean)} for the fragment's activity.
     */
    public static void setIconMode(Fragment fragment, boolean dark) {
        setIconMode(fragment.requireActivity(), dark);
    }

    /**
     * @return the status bar height in pixels, 0 if the system defines none
     */
    public static int getHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
