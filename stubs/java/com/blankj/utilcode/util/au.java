package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * Small working replacement of blankj utilcode's SPUtils (shrunk name au): a named
 * SharedPreferences file of the app ("spUtils" when no name is given) with string, int and long
 * values; a missing string reads "", a missing long -1.
 */
public class au {

    private final SharedPreferences preferences;

    private au(String name) {
        preferences = application().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The default file. */
    public static au a() {
        return a("spUtils");
    }

    /** The file of this name. */
    public static au a(String name) {
        return new au(name);
    }

    /** Puts a string. */
    public void a(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Puts a long. */
    public void a(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** Reads a string, "" when missing. */
    public String b(String key) {
        return preferences.getString(key, "");
    }

    /** Puts an int. */
    public void b(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** Reads an int, defaultValue when missing. */
    public int c(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /** Reads a long, -1 when missing. */
    public long d(String key) {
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
