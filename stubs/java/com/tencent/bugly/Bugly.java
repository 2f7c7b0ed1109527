package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for the Bugly crash-report SDK: there is no Bugly server, so it reports nothing.
 */
public class Bugly {

    public static void init(Context context, String appId, boolean debug) {
    }
}
