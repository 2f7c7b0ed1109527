package com.sdk.mobile.manager.oauth.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;

/**
 * Stand-in for the CUCC (China Unicom) login SDK. There is no carrier gateway here:
 * getAuthoriseCode always answers "no SIM / not signed in" through onFailed.
 */
public class OauthManager {
    private static final OauthManager instance = new OauthManager();

    public static OauthManager getInstance(Context context) {
        return instance;
    }

    /**
     * timeoutSeconds is ignored, and onFailed runs on the calling thread before this returns,
     * unlike the real SDK, which answers later.
     */
    public void getAuthoriseCode(int timeoutSeconds, CallBack<Object> callBack) {
        callBack.onFailed(1, 1, "无SIM卡或未开启移动数据", "");
    }
}
