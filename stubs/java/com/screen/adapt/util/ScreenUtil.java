package com.screen.adapt.util;

import android.content.Context;

/**
 * Small working replacement of screen.adapt's ScreenUtil: a length in pixels as a share of the
 * screen width.
 */
public class ScreenUtil {

    public static int getWidthByRatio(Context context, float ratio) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
    }
}
