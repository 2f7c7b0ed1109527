package com.sch.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Stand-in for the multi-picture moments share kit's helper. The kit shares through an
 * accessibility service of its own, which the system must have switched on: isServiceEnabled
 * says whether it is on (read from the system's list of enabled accessibility services);
 * openService opens the accessibility settings and, back in the activity, tells the listener
 * whether it is on now.
 */
public class WXShareMultiImageHelper {

    private static final String SERVICE = "com.sch.share.service.ShareService";

    public interface OnOpenServiceListener {
        void onResult(boolean enabled);
    }

    public static boolean isServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return enabled != null && enabled.contains(context.getPackageName() + "/" + SERVICE);
    }

    public static void openService(final Activity activity, final OnOpenServiceListener listener) {
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    listener.onResult(isServiceEnabled(activity));
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
