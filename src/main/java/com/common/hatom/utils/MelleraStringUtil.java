/*
 * Static string helpers: a toString that turns null into an empty string, capitalising the first
 * character, taking the part after a separator, turning file URLs into paths, and picking an image
 * MIME type from the extensions found in a string.
 */
package com.common.hatom.utils;

import android.net.Uri;
import android.text.TextUtils;

public class MelleraStringUtil {

    public static final String JPG = ".jpg";
    public static final String JPEG = ".jpeg";
    public static final String PNG = ".png";
    public static final String BMP = ".bmp";

    private MelleraStringUtil() {

    }

    public static String toString(Object obj) {
        StringBuffer buf = new StringBuffer();
        if (obj != null) {
            buf.append(obj);
        }
        return buf.toString();
    }

    public static String firstCharUpperCase(String str) {
        StringBuffer sb = new StringBuffer(str);
        if (sb.length() > 0) {
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        }
        return sb.toString();
    }

    public static String getSuffix(String fileName, String split) {
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(split)) {
            // A separator found only after position 0 counts: "a.png" with "." gives "png", while
            // ".png", or a name without the separator, comes back whole.
            int lastDotIdx = fileName.lastIndexOf(split);
            if (lastDotIdx > 0) {
                return fileName.substring(lastDotIdx + 1);
            }
        }
        return fileName;
    }

    public static String getFilterFileStr(String imgStr) {
        String localFileStr = imgStr;
        // File URL statement starts with "file://", it means from local
        if (imgStr.startsWith("file://") && !imgStr.startsWith("file:///android_asset/")) {
            int queryIdx = imgStr.indexOf("?");
            if (queryIdx > -1) {
                localFileStr = localFileStr.substring(0, queryIdx);
            }

            localFileStr = localFileStr.substring(7);

        } else if (imgStr.startsWith("file:///android_asset/")) {
            Uri uri = Uri.parse(imgStr);
            localFileStr =
                    uri.getPath().substring(15);
        }

        return localFileStr;
    }

    public static String getImageType(String imgStr) {
        int idx = imgStr.indexOf(JPG);
        if (idx <= 0) {
            idx = imgStr.indexOf(JPEG);
        }
        // Defaults to JPEG; a ".png" or ".bmp" found after the first character overrides it, and
        // ".bmp" wins if both appear.
        String type = "image/jpeg";

        if (imgStr.indexOf(PNG) > 0) {
            type = "image/png";
        }

        if (imgStr.indexOf(BMP) > 0) {
            type = "image/bmp";
        }
        return type;
    }
}
