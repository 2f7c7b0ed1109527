package com.chuanglan.shanyan_sdk.d;

/**
 * Stand-in for the one-key login SDK's login listener (shrunk package d): code 1000 carries
 * {"token": ...} for the app's server, any other code a failure.
 */
public interface g {
    void a(int code, String result);
}
