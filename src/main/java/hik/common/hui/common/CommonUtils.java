package hik.common.hui.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description : Common utils for HUI
 * keep the HUI settings (color, font, dimension as JSON) in one SharedPreferences file
 */
public class CommonUtils {

    // The SharedPreferences file for HUI
    private static final String SP_NAME = "HUICommon";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Get the value saved for the key, or the default value when nothing is saved
     */
    public static String getSharedPreferenceValue(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * Save the value for the key
     */
    public static void putSharedPreferenceValue(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Remove the value saved for the key
     */
    public static void removeSharedPreference(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }
}
