package com.chuanglan.shanyan_sdk.d;

/**
 * Stand-in for the one-key login SDK's listener of its authorisation page (shrunk name): code 1000
 * means the page opened, any other code that it could not open (no carrier number).
 */
public interface f {
    void a(int code, String result);
}
