package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CMCC (China Mobile) login SDK. There is no carrier gateway here: mobileAuth
 * answers "no SIM" (200010) unless a test has set the device's number with setAccount; then it
 * answers 103000 with a token that is the number itself (the stand-in server, playing the
 * carrier's server, reads it back from there).
 */
public class AuthnHelper {
    private static final AuthnHelper instance = new AuthnHelper();
    private static volatile String account;

    public static AuthnHelper getInstance(Context context) {
        return instance;
    }

    /** Stand-in only: the number of the SIM a test puts in the device, null for none. */
    public static void setAccount(String phone) {
        account = phone;
    }

    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        JSONObject result = new JSONObject();
        try {
            if (account == null) {
                result.put("resultCode", 200010).put("desc", "无法识别sim卡或没有sim卡");
            } else {
                result.put("resultCode", 103000).put("desc", "成功").put("token", account);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Answers at once, on the caller's thread; the CMCC SDK answers later, after asking its
        // gateway.
        listener.onGetTokenComplete(0, result);
    }
}
