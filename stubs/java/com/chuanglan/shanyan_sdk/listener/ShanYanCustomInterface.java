package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the click listener of a view the app adds to the one-key login page. The stand-in
 * shows no page, so it is never called.
 */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
