package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * Small working replacement of blankj utilcode's SizeUtils (shrunk name ay): a(dp) is the pixel
 * length of dp density-independent pixels on this screen, rounded.
 */
public class ay {

    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
