/*
 * Static helpers that pass a tag and message unchanged to android.util.Log's error and debug
 * calls.
 */
package cn.tellazo.base.util;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
