package cn.magicwindow;

import android.app.Activity;

/**
 * Stand-in for the MagicWindow SDK's page-visit statistics: counts nothing and sends nothing.
 */
public class Session {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
