package com.umeng.socialize;

/**
 * Stand-in for the Umeng social SDK's platform keys (WeChat, QQ): the stand-in talks to neither
 * platform, so it keeps none.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
