package cn.magicwindow.mlink;

import android.content.Context;

/**
 * Stand-in for the MagicWindow SDK's app-store link check result.
 */
public interface YYBCallback {
    void onFailed(Context context);

    void onSuccess();
}
