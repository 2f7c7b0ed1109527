package com.chuanglan.shanyan_sdk;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the one-key login SDK's shared state, as CarrierLoginManager reads it: the start
 * times of a login and the configuration state (0 not configured, 1 loading, 2 ready). The
 * stand-in's init sets it to 2; nothing here talks to a server.
 */
public class SdkConfig {
    public static volatile long authStartTime;
    public static volatile long authStartUptime;
    public static final AtomicInteger configState = new AtomicInteger(0);
    public static final AtomicBoolean loginPending = new AtomicBoolean(false);
}
