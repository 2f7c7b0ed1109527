package cn.tellazo.base.util;

import android.widget.Toast;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;

/**
 * Short toasts over the application context, so any code can show one.
 */
public class ToastUtils {

    public static void show(String text) {
        // Needs a thread with a looper, normally the main thread, where HttpUtil's callbacks run.
        Toast.makeText(GotGoodBargainApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showShort(String text) {
        show(text);
    }
}
