/*
 * Reads the screen's width in pixels from the display metrics DensityUtil gets for the context.
 */
package cn.tellazo.base.util;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DensityUtil.getDisplayMetrics(context).widthPixels;
    }
}
