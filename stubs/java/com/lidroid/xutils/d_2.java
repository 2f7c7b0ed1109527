package com.lidroid.xutils;

import android.app.Activity;

/**
 * Small working replacement of xUtils' ViewUtils under its shrunk name d_2: a(activity) injects
 * the activity's @ViewInject views and @OnClick methods, as ViewUtils.inject does.
 */
public class d_2 {

    public static void a(Activity activity) {
        ViewUtils.inject(activity);
    }
}
