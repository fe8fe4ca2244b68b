package com.common.hatom.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

/**
 * The pages' persistent key/value store (DataSharePlugin). Values are kept as text: a string as
 * it is, anything else as its JSON.
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "mellera_data_share";

    public static void putValue(Context context, String key, Object value) {
        String text = value == null || value instanceof String ? (String) value : JSON.toJSONString(value);
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, text).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
