package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/**
 * Stand-in for the CMCC login SDK's token listener.
 */
public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
