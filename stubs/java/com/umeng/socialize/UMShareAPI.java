package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's sign-in (WeChat, QQ). There is no WeChat or QQ here:
 * getPlatformInfo answers onCancel (not signed in) unless a test has set that platform's account
 * with setAccount; then onComplete with the profile the test gave (openid, unionid, name, ...).
 * isInstall asks the device's package manager for the platform's client.
 */
public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** Stand-in only: the profile a sign-in to the platform gives, null for none. */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        accounts.put(platform, profile);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = accounts.get(platform);
        listener.onStart(platform);
        if (profile == null) {
            listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
        } else {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String client = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(client, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Empty here; the real SDK needs this call to deliver sign-in and share results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
