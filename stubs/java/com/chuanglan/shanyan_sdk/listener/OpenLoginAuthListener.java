package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the one-key login SDK's listener of its authorisation page: code 1000 means the
 * page opened, any other code that it could not open (no carrier number).
 */
public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
