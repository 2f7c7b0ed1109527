package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * Small working replacement of blankj utilcode's SizeUtils: dp2px(dp) is the pixel length of dp
 * density-independent pixels on this screen, rounded.
 */
public class SizeUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
