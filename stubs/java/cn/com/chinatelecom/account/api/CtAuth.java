package cn.com.chinatelecom.account.api;

import android.content.Context;

import cn.com.chinatelecom.account.api.report.EventCache;

import java.util.UUID;

/**
 * Stand-in for the CTCC (China Telecom) login SDK. There is no carrier gateway here:
 * requestPreLogin always answers "no SIM / not signed in" (result -8001). Each request's report
 * is kept through EventCache (entry, result, delayed flush to ReportSender), as the SDK does.
 */
public class CtAuth {
    public static Context mContext;
    private static final CtAuth instance = new CtAuth();

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appSecret) {
        mContext = context.getApplicationContext();
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        String requestId = UUID.randomUUID().toString();
        String result = "{\"result\":-8001,\"msg\":\"无SIM卡或未开启移动数据\"}";
        EventCache.handleResult(requestId, result, "preLogin");
        EventCache.scheduleFlush(requestId);
        listener.onResult(result);
    }
}
