package com.chuanglan.shanyan_sdk.utils;

import android.text.TextUtils;

/**
 * Stand-in for the one-key login SDK's string checks.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
