package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.chinatelecom.account.api.CtAuth;

import com.chuanglan.shanyan_sdk.d.b_2;
import com.chuanglan.shanyan_sdk.d.e;
import com.chuanglan.shanyan_sdk.d.f;
import com.chuanglan.shanyan_sdk.d.g;
import com.chuanglan.shanyan_sdk.login.CarrierLoginManager;
import com.chuanglan.shanyan_sdk.utils.SpUtils;
import com.cmic.sso.sdk.auth.AuthnHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the one-key login SDK's entry point (shrunk name a_2). It has no server and shows
 * no authorisation page.
 * - init stores the carrier configuration the SDK would fetch (made-up ids and keys, whatever
 *   appId the app gives) and reports 1022.
 * - Pre-fetch and login both hand on to CarrierLoginManager, which asks the carrier SDK of the
 *   SIM. The carriers answer "no SIM" unless a test sets an account (AuthnHelper.setAccount);
 *   then the login yields the token the app sends to its server.
 * - openLoginAuth reports the page as opened (1000) and at once the login's token (1000,
 *   {"token": ...}), as if the user tapped the login button; a failure goes to the page listener.
 * Results come on the main thread. The page's look (login.a_2) is taken and not used.
 */
public class a_2 {
    /** The app's secret with the SDK; the token is encrypted with it (see CryptoUtils). */
    public static final String APP_KEY = "shanyan-stand-in";

    private static final a_2 instance = new a_2();
    private final ExecutorService pool = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "shanyan");
        thread.setDaemon(true);
        return thread;
    });

    public static a_2 a() {
        return instance;
    }

    public void a(Context context, String appId, e listener) {
        Context app = context.getApplicationContext();
        String[] keys = {"appId", "cmccAppid", "cmccAppkey", "cuccAppid", "cuccAppkey", "ctccAppid", "ctccAppkey"};
        for (String key : keys) {
            SpUtils.putString(app, key, "stand-in");
        }
        CtAuth.getInstance().init(app, "stand-in", "stand-in");
        CarrierLoginManager.getInstance().init(app, AuthnHelper.getInstance(app), APP_KEY);
        SdkConfig.configState.set(2);
        post(() -> listener.a(1022, "初始化成功"));
    }

    public void a(b_2 listener) {
        login((code, result) -> listener.a(code == 1000 ? 1022 : code, result));
    }

    public void a(com.chuanglan.shanyan_sdk.login.a_2 config) {
    }

    public void a(boolean finishAfterLogin, f pageListener, g loginListener) {
        login((code, result) -> {
            if (code == 1000) {
                pageListener.a(1000, "授权页拉起成功");
                loginListener.a(1000, result);
            } else {
                pageListener.a(code, result);
            }
        });
    }

    private void login(g done) {
        CarrierLoginManager manager = CarrierLoginManager.getInstance();
        manager.setCallback(new CarrierLoginManager.ResultCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult2(int code, String msg, int status, String seq, String des, long duration) {
                post(() -> done.a(code, msg));
            }

            // CarrierLoginManager hands its token over here, with code 2000.
            @Override
            public void onError(int code, String msg, String seq, long duration) {
                post(() -> done.a(1000, msg));
            }
        });
        manager.checkConfigAsync(pool);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
