/*
 * Turns the library's neutral palette and brand color into ARGB ints through ContextCompat, with
 * each neutral getter tied to one fixed color resource. The brand color can be overridden for the
 * whole process with setBrandColor, and getBrand then prefers that value over the resource.
 */
package hik.hui.calendar.utils;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import hik.hui.calendar.R;

public class ColorUtils {

    /**
     * Zero is read as unset, so passing 0 (transparent black) to setBrandColor brings back the
     * resource color.
     */
    private static int brandColor;

    /**
     * 更改全局默认品牌色
     */
    public static void setBrandColor(@ColorInt int color) {
        // The value is static, so it affects every later getBrand call; colors already read and
        // applied keep their old value.
        brandColor = color;
    }

    public static int getNeutral(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_100);
    }

    public static int getNeutral1(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_90);
    }

    public static int getNeutral2(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_70);
    }

    public static int getNeutral3(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_40);
    }

    public static int getNeutral4(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_30);
    }

    public static int getNeutral5(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_20);
    }

    public static int getNeutral6(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_12);
    }

    public static int getNeutral7(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_8);
    }

    public static int getNeutral8(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_6);
    }

    public static int getNeutral9(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_4);
    }

    public static int getNeutralf(Context context) {
        return ContextCompat.getColor(context, R.color.hui_neutral_f);
    }

    public static int getBrand(Context context) {
        // For example, after setBrandColor(0xFF1E88E5) this returns that value for any Context,
        // and before any call it returns hui_brand.
        return brandColor == 0 ? ContextCompat.getColor(context, R.color.hui_brand) : brandColor;
    }
}
