package com.chuanglan.shanyan_sdk.login;

import android.os.SystemClock;

/**
 * Stand-in for the one-key login SDK's process reporter. There is no report server here. The one
 * report CarrierLoginManager sends (a login with no configuration) ends that login with a failure,
 * as the SDK does when it cannot load its configuration.
 */
public class AuthReporter {
    private static final AuthReporter instance = new AuthReporter();

    public static AuthReporter getInstance() {
        return instance;
    }

    public void report(int status, long startUptime, long startTime) {
        CarrierLoginManager.getInstance().notifyResult(1023, "未初始化，请先调用初始化", status,
                "1023", "check_error", SystemClock.uptimeMillis() - startUptime);
    }
}
