package com.chuanglan.shanyan_sdk.d;

/**
 * Stand-in for the one-key login SDK's init listener (shrunk package d): code 1022 means ready.
 */
public interface e {
    void a(int code, String result);
}
