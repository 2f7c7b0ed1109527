package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng social SDK's share. Nothing leaves the device: share() adds this action
 * (platform and media, a UMImage or UMWeb) to the record {@link #sent}, which tests read, and
 * reports onStart then onResult to the listener, if one is set, as the SDK does after a share.
 */
public class ShareAction {
    public static final List<ShareAction> sent = new ArrayList<>();
    public SHARE_MEDIA platform;
    public Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        sent.add(this);
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
