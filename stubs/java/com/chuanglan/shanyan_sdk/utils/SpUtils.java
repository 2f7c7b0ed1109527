package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the one-key login SDK's settings store: values in the SDK's own SharedPreferences
 * file; the type of the default (Integer or String) says which kind is read.
 */
public class SpUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shanyan_share_data", Context.MODE_PRIVATE);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return prefs(context).getInt(key, (Integer) defaultValue);
        }
        return prefs(context).getString(key, (String) defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
