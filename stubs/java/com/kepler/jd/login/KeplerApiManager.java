package com.kepler.jd.login;

import android.app.Application;

import com.kepler.jd.Listener.AsyncInitListener;

/**
 * Stand-in for the Kepler (JD) SDK's start. There is no JD service to authorise the app against,
 * so asyncInitSdk always reports failure through onFailure().
 */
public class KeplerApiManager {

    public static void asyncInitSdk(Application application, String appKey, String appSecret, AsyncInitListener listener) {
        listener.onFailure();
    }
}
