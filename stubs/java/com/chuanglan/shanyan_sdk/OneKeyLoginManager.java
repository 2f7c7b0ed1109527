package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.chinatelecom.account.api.CtAuth;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.login.CarrierLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.utils.SpUtils;
import com.cmic.sso.sdk.auth.AuthnHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the one-key login SDK's entry point. It has no server and shows no authorisation
 * page.
 * - init stores the carrier configuration the SDK would fetch (made-up ids and keys, whatever
 *   appId the app gives) and reports 1022.
 * - Pre-fetch and login both hand on to CarrierLoginManager, which asks the carrier SDK of the
 *   SIM. The carriers answer "no SIM" unless a test sets an account (AuthnHelper.setAccount);
 *   then the login yields the token the app sends to its server.
 * - openLoginAuth reports the page as opened (1000) and at once the login's token (1000,
 *   {"token": ...}), as if the user tapped the login button; a failure goes to the page listener.
 * Results come on the main thread. The page's look (ShanYanUIConfig) is taken and not used.
 */
public class OneKeyLoginManager {
    /** The app's secret with the SDK; the token is encrypted with it (see CryptoUtils). */
    public static final String APP_KEY = "shanyan-stand-in";

    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private final ExecutorService pool = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "shanyan");
        thread.setDaemon(true);
        return thread;
    });

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitListener listener) {
        Context app = context.getApplicationContext();
        String[] keys = {"appId", "cmccAppid", "cmccAppkey", "cuccAppid", "cuccAppkey", "ctccAppid", "ctccAppkey"};
        for (String key : keys) {
            SpUtils.putString(app, key, "stand-in");
        }
        CtAuth.getInstance().init(app, "stand-in", "stand-in");
        CarrierLoginManager.getInstance().init(app, AuthnHelper.getInstance(app), APP_KEY);
        SdkConfig.configState.set(2);
        post(() -> listener.getInitStatus(1022, "初始化成功"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        // Unlike the SDK's pre-fetch, this runs a whole login; its code 1000 becomes 1022 and its
        // token is passed on as the result.
        login((code, result) -> listener.getPhoneInfoStatus(code == 1000 ? 1022 : code, result));
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /**
     * finishAfterLogin is ignored, since no page is shown.
     */
    public void openLoginAuth(boolean finishAfterLogin, OpenLoginAuthListener pageListener, OneKeyLoginListener loginListener) {
        login((code, result) -> {
            if (code == 1000) {
                pageListener.getOpenLoginAuthStatus(1000, "授权页拉起成功");
                loginListener.getOneKeyLoginStatus(1000, result);
            } else {
                pageListener.getOpenLoginAuthStatus(code, result);
            }
        });
    }

    private void login(OneKeyLoginListener done) {
        CarrierLoginManager manager = CarrierLoginManager.getInstance();
        manager.setCallback(new CarrierLoginManager.ResultCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(int code, String msg, int status, String seq, String des, long duration) {
                post(() -> done.getOneKeyLoginStatus(code, msg));
            }

            // CarrierLoginManager hands its token over here, with code 2000.
            @Override
            public void onError(int code, String msg, String seq, long duration) {
                post(() -> done.getOneKeyLoginStatus(1000, msg));
            }
        });
        manager.checkConfigAsync(pool);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
