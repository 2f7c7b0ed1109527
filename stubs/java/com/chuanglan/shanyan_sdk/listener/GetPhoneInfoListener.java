package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the one-key login SDK's pre-fetch listener: code 1022 means the device's carrier
 * has a number to log in with, any other code names the failure.
 */
public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
