package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platforms, the ones the app uses.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
