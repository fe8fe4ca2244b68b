package com.brivorio.video.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 导航栏工具类
 */
public final class NavigationBarUtils {
    private NavigationBarUtils() {
    }

    /**
     * The system navigation bar's height in pixels, for portrait or landscape; 0 when the system
     * has none.
     */
    public static int getNavigationBarHeight(Context context, boolean portrait) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(portrait ? "navigation_bar_height" : "navigation_bar_height_landscape",
                "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
