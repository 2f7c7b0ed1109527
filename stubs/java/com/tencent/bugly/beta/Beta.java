package com.tencent.bugly.beta;

/**
 * Stand-in for the Bugly upgrade SDK: the app's settings are kept as fields; there is no upgrade
 * server, so checkUpgrade finds nothing and shows nothing.
 */
public class Beta {
    public static boolean autoInit;
    public static long initDelay;

    public static void checkUpgrade(boolean manual, boolean silent) {
    }
}
