package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * Small working replacement of blankj utilcode's SPUtils: a named SharedPreferences file of the
 * app ("spUtils" when no name is given) with string, int and long values; a missing string reads
 * "", a missing long -1.
 */
public class SPUtils {

    private final SharedPreferences preferences;

    private SPUtils(String name) {
        preferences = application().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The default file. */
    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    /** The file of this name. */
    public static SPUtils getInstance(String name) {
        // Makes a new object each call and keeps a blank name as given; utilcode caches one per
        // name and uses "spUtils" for a blank name.
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** "" when missing. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /** -1 when missing. */
    public long getLong(String key) {
        return preferences.getLong(key, -1L);
    }

    /** The running app, found as utilcode finds it when it was not initialised. */
    @SuppressLint("PrivateApi")
    private static Context application() {
        try {
            Method current = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            return (Context) current.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
