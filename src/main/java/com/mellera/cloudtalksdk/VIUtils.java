package com.mellera.cloudtalksdk;

import android.text.TextUtils;

/**
 * Argument checks of the cloud talk SDK: a missing argument throws with the given message.
 */
public class VIUtils {

    private VIUtils() {
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotEmpty(String text, String message) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException(message);
        }
    }
}
