package com.sdk.base.api;

import android.content.Context;

/**
 * Stand-in for the CUCC login SDK's tools. The stand-in caches nothing, so clearing does nothing.
 */
public class ToolUtils {

    public static void clearCache(Context context) {
    }
}
