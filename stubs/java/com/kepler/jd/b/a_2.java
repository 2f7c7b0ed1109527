package com.kepler.jd.b;

import android.app.Application;

import com.kepler.jd.a.b_2;

/**
 * Stand-in for the Kepler (JD) SDK's start (shrunk name). There is no JD service to authorise the
 * app against, so init always reports failure through b().
 */
public class a_2 {

    public static void a(Application application, String appKey, String appSecret, b_2 listener) {
        listener.b();
    }
}
