package com.brivorio.video.utils;

import android.util.TypedValue;

import com.blankj.utilcode.util.Utils;

/**
 * 视频模块主题尺寸
 */
public final class VideoThemeUtils {
    private VideoThemeUtils() {
    }

    /**
     * Body text size, in sp.
     */
    public static float getMajorTextSize() {
        return 15f;
    }

    /**
     * Title text size, in sp.
     */
    public static float getImportantInfoTitleSize() {
        return 17f;
    }

    /**
     * The page side margin, 16dp, in pixels.
     */
    public static float getMarginDimension() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                Utils.getApp().getResources().getDisplayMetrics());
    }
}
