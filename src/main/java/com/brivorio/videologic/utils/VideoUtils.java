package com.brivorio.videologic.utils;

import android.text.TextUtils;

/**
 * 视频工具类
 */
public final class VideoUtils {
    private VideoUtils() {
    }

    /**
     * Throws a NullPointerException with message when str is null or empty.
     */
    public static String checkStringNotNull(String str, String message) {
        if (TextUtils.isEmpty(str)) {
            throw new NullPointerException(message);
        }
        return str;
    }
}
