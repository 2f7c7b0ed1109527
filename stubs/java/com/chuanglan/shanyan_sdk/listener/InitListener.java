package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the one-key login SDK's init listener: code 1022 means ready.
 */
public interface InitListener {
    void getInitStatus(int code, String result);
}
