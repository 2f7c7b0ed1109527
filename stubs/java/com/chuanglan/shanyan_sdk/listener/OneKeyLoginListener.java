package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the one-key login SDK's login listener: code 1000 carries {"token": ...} for the
 * app's server, any other code a failure.
 */
public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
