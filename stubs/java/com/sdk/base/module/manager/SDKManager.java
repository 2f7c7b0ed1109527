package com.sdk.base.module.manager;

import android.content.Context;

/**
 * Stand-in for the CUCC login SDK's set-up. The stand-in talks to no gateway, so it keeps nothing.
 */
public class SDKManager {

    public static void init(Context context, String appKey, String appId) {
    }
}
