package com.chuanglan.shanyan_sdk.d;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the click listener of a view the app adds to the one-key login page (shrunk
 * package d). The stand-in shows no page, so it is never called.
 */
public interface h {
    void a(Context context, View view);
}
