package com.chuanglan.shanyan_sdk.d;

/**
 * Stand-in for the one-key login SDK's pre-fetch listener (shrunk name): code 1022 means the
 * device's carrier has a number to log in with, any other code names the failure.
 */
public interface b_2 {
    void a(int code, String result);
}
