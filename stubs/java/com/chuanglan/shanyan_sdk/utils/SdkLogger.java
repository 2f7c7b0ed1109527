package com.chuanglan.shanyan_sdk.utils;

import android.util.Log;

/**
 * Stand-in for the one-key login SDK's logger: writes to the Android log.
 */
public class SdkLogger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
