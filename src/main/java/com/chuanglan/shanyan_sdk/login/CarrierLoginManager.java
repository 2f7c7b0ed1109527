/*
 * Runs one-tap login against the device's mobile operator. checkConfigAsync runs on a supplied
 * executor and checks that the stored app ids and keys are present and that SdkConfig.configState
 * allows login. Then loadOperatorConfig picks that operator's stored credentials and startLogin
 * dispatches to the matching operator SDK. Each operator callback yields an access code or token,
 * which buildAccessToken wraps with stored ids, encrypts with a key and IV derived from secretKey,
 * and delivers as code 2000 through notifyError. init must run first so context, authHelper and
 * secretKey are set, and all paths share the singleton's fields.
 */
package com.chuanglan.shanyan_sdk.login;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.utils.CryptoUtils;
import com.chuanglan.shanyan_sdk.utils.JsonUtils;
import com.chuanglan.shanyan_sdk.utils.OperatorUtils;
import com.chuanglan.shanyan_sdk.utils.SdkLogger;
import com.chuanglan.shanyan_sdk.utils.SpUtils;
import com.chuanglan.shanyan_sdk.utils.StringUtils;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.sdk.base.api.CallBack;
import com.sdk.base.api.ToolUtils;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.oauth.cucc.OauthManager;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as one shared instance, so operatorType, appId, appKey and startTime are overwritten by
 * each run and any overlapping runs share them.
 */
public class CarrierLoginManager {

    /**
     * volatile is what makes the double-checked locking in getInstance correct, so another thread
     * never sees a partly constructed instance.
     */
    private static volatile CarrierLoginManager instance;
    private Context context;
    private AuthnHelper authHelper;
    private ResultCallback callback;
    /**
     * Each operator path resets this to SystemClock.uptimeMillis() before calling its SDK, and
     * every duration sent from the operator callbacks is an uptime difference from that reset.
     */
    private long startTime = System.currentTimeMillis();
    private static final String TAG = "ProcessLogger";

    /**
     * These three are filled by loadOperatorConfig. operatorType stays null until that runs, which
     * startLogin reports as 2020.
     */
    private String operatorType = null;
    private String appId = null;
    private String appKey = null;
    /**
     * Set by init. buildAccessToken derives the encryption key and IV from it on every call.
     */
    private String secretKey;

    // 单例
    public static CarrierLoginManager getInstance() {
        // The first check skips locking once the instance exists, and the second, under the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CarrierLoginManager.class) {
                if (instance == null) {
                    instance = new CarrierLoginManager();
                }
            }
        }
        return instance;
    }


    /**
     * 构造结果 JSON
     */
    private String buildResultJson(int code, String msg, int status, String seq) {
        // Code and status are stored as strings, and msg and seq are left out when null. For
        // example, code 1, status 3, msg null and seq "s" give the fields code "1", status "3" and
        // seq "s".
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code + "");
            obj.put("status", status + "");
            if (msg != null) obj.put("msg", msg);
            if (seq != null) obj.put("seq", seq);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed put is reported as 2003, but the partly filled object is still returned to
            // the caller.
            notifyResult(2003, "CUCCtoJsonString" + e.toString(), 11,
                    "2003", e.getClass().getName(), SystemClock.uptimeMillis() - startTime);
        }
        return obj.toString();
    }


    /**
     * 电信 预登录
     */
    private void preLoginCt(String operatorAppId, String operatorAppKey) {
        // Restarts the duration clock for this telecom run.
        startTime = SystemClock.uptimeMillis();
        // The timeout is stored in seconds, defaults to 4, and the null guard also covers a stored
        // null.
        Integer time = (Integer) SpUtils.getValue(context, "getPhoneInfoTimeOut", 4);
        if (time == null) time = 4;
        // Seconds are turned into milliseconds and split. With the default 4, connect and read get
        // 2000 each and the whole request gets 4000.
        int connectTimeout = time * 1000 / 2;
        int readTimeout = time * 1000 / 2;
        int resTimeout = time * 1000;
        CtSetting ctSetting = new CtSetting(connectTimeout, readTimeout, resTimeout);
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    if (StringUtils.isNotEmpty(result)) {
                        JSONObject jobj = new JSONObject(result);
                        // Only a result of 0 with a data object goes on to build a token. An empty
                        // result, a non-zero result or missing data each report 2003 with the raw
                        // result as both message and description.
                        if (jobj.optInt("result") == 0) {
                            JSONObject data = jobj.optJSONObject("data");
                            if (data != null) {
                                data.optString("number");
                                String accessCode = data.optString("accessCode");
                                String gwAuth = data.optString("gwAuth");
                                // Type "3" makes buildAccessToken add gwAuth to the payload.
                                buildAccessToken(accessCode, gwAuth, "3");
                            } else {
                                notifyResult(2003, result, 11,
                                        "2003", result, SystemClock.uptimeMillis() - startTime);
                            }
                        } else {
                            notifyResult(2003, result, 11,
                                    "2003", result, SystemClock.uptimeMillis() - startTime);
                        }
                    } else {
                        notifyResult(2003, result, 11,
                                "2003", result, SystemClock.uptimeMillis() - startTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON from the operator is reported as 2003, with the exception
                    // class as description.
                    notifyResult(2003, "mCTCCAuth()" + e.toString(), 11,
                            "2003", e.getClass().getName(), SystemClock.uptimeMillis() - startTime);
                }
            }
        });
    }


    /**
     * 构造 access_token
     */
    private void buildAccessToken(String accessCode, String gwAuth, String type) {
        try {
            // Read on every call, so changes to the stored appId or accountFlag affect the next
            // token.
            String appid = (String) SpUtils.getValue(context, "appId", "");
            final String accountFlag = (String) SpUtils.getValue(context, "accountFlag", "");
            JSONObject tokenObj = new JSONObject();
            tokenObj.put("ap", appid);
            tokenObj.put("tk", accessCode);
            // The gwAuth entry is added only on the telecom path, which passes type "3"; the other
            // paths pass "2" or "1" with an empty gwAuth.
            if (type != null && "3".equals(type)) {
                tokenObj.put("au", gwAuth);
            }
            tokenObj.put("dd", SpUtils.getValue(context, "DID", ""));
            tokenObj.put("ud", SpUtils.getValue(context, "uuid", ""));
            tokenObj.put("vs", "2.3.0.1");
            //由 secretKey 生成 KEY_IV
            String infoStr = CryptoUtils.generateKeyIv(secretKey);
            String key = infoStr.substring(0, 16);
            String iv = infoStr.substring(16);

            // URL-safe Base64 without padding or line breaks keeps the encrypted part free of '=',
            // '+', '/' and newlines.
            String encrypt = Base64.encodeToString(
                    CryptoUtils.encrypt(tokenObj.toString().getBytes("utf-8"), key, iv),
                    Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE
            );
            JSONObject finalObj = new JSONObject();
            // Worked example: with accountFlag "1", type "3" and appid "abc" the token is "A3abc-"
            // followed by the encrypted text. Any other accountFlag gives "A3-" followed by the
            // encrypted text.
            finalObj.put("token", StringUtils.isNotEmpty(accountFlag) && ("1".equals(accountFlag))
                    ? "A" + type + appid + "-" + encrypt
                    : "A" + type + "-" + encrypt);
            // Success is delivered through notifyError with code 2000, and the operator access
            // code is passed in the seq position.
            notifyError(2000, finalObj.toString(), accessCode,
                    SystemClock.uptimeMillis() - startTime);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building, including a missing encryption result or an encoding
            // error, ends as a 2003 result.
            notifyResult(2003, "phoneNumVerify()" + e.toString(), 11,
                    "2003", e.getClass().getName(), SystemClock.uptimeMillis() - startTime);
        }
    }


    /**
     * 联通自登录获取 accessCode → token
     */
    private void loginCucc(String appId, String appKey) {
        // Restarts the duration clock for this unicom run before the SDK is initialised with the
        // stored key and id.
        startTime = SystemClock.uptimeMillis();
        SDKManager.init(context, appKey, appId);
        SdkLogger.debug(TAG, "mCUCCLogin（）方法   operatorAppId==" + appId);
        // Same stored seconds value as the telecom path, defaulting to 4, but it is passed on
        // unscaled rather than multiplied by 1000.
        Integer cuTime = (Integer) SpUtils.getValue(context, "getPhoneInfoTimeOut", 4);
        if (cuTime == null) cuTime = 4;
        OauthManager.getInstance(context).getAuthoriseCode(cuTime, new CallBack<Object>() {
            @Override
            public void onSuccess(int code, String msg, int status, Object response, String seq) {
                try {
                    SdkLogger.debug(TAG, "mCUCCLogin（）onSuccess（）方法  seq=" + seq + "    msg=" + msg + "      code=" + code + "     status=" + status + "       response=" + response);
                    // Code 0 is the only success case, and even then an empty accessCode is
                    // treated as a failure.
                    if (code == 0) {
                        // Assumes response is non-null when code == 0. A null response throws a
                        // NullPointerException here, which the catch reports as 2003.
                        String resp = response.toString();
                        JSONObject json = new JSONObject(resp);
                        String accessCode = json.optString("accessCode");

                        if (!accessCode.isEmpty()) {
                            buildAccessToken(accessCode, "", "2");
                            // The operator SDK cache is cleared only after a token has been built
                            // from a non-empty access code.
                            ToolUtils.clearCache(context);
                        } else {
                            // The operator's code, msg, status and seq are packed into the message
                            // JSON, and the operator status is passed in the seq position.
                            notifyResult(2003, buildResultJson(code, msg, status, seq), 11,
                                    status + "", msg, SystemClock.uptimeMillis() - startTime);
                        }
                    } else {
                        notifyResult(2003, buildResultJson(code, msg, status, seq), 11,
                                status + "", msg, SystemClock.uptimeMillis() - startTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyResult(2003, "mCUCCAuth()" + e.toString(), 11,
                            "2003", e.getClass().getName(), SystemClock.uptimeMillis() - startTime);
                }
            }

            @Override
            public void onFailed(int code, int status, String msg, String seq) {
                // Failures forward the operator's own code rather than 2003, so callers can see
                // codes outside this class's set.
                notifyResult(code, msg, 11,
                        status + "", msg, SystemClock.uptimeMillis() - startTime);
                // Logged only after the caller has been notified.
                SdkLogger.debug(TAG, "mCUCCLogin（）onFailed（）方法  code==" + code + " status==" + status + "  s==" + msg + "  seq=" + seq);
            }
        });
    }


    /**
     * 移动 mobileAuth 登录
     */
    private void loginCmcc(String appId, String appKey) {
        // Restarts the duration clock for this mobile run. authHelper must have been supplied
        // through init.
        startTime = SystemClock.uptimeMillis();
        authHelper.mobileAuth(appId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(int requestCode, JSONObject jobj) {
                try {
                    if (jobj != null) {
                        SdkLogger.debug(TAG, "mCMCCLogin（）onGetTokenComplete（）方法  jobj=" + jobj.toString() + "i=" + requestCode);
                        if (jobj.has("token")) {
                            String token = jobj.optString("token");
                            int type = jobj.optInt("resultCode");
                            // Success needs both a non-empty token and resultCode 103000, and the
                            // token is then built with type "1".
                            if (!token.isEmpty() && type == 103000) {
                                buildAccessToken(token, "", "1");
                            } else {
                                // A token key that is present but failed passes the operator
                                // resultCode as seq, so callers can tell operator failures apart.
                                notifyResult(2003, jobj.toString(), 11, type + "", JsonUtils.toDescription(jobj), SystemClock.uptimeMillis() - startTime);
                            }
                        } else {
                            // A reply without a token key reports 2003, with a description taken
                            // from the reply.
                            notifyResult(2003, jobj.toString(), 11,
                                    "2003", JsonUtils.toDescription(jobj), SystemClock.uptimeMillis() - startTime);
                        }
                    } else {
                        // A null reply gets a fixed message in both the message and description
                        // fields.
                        notifyResult(2003, "SDK获取token失败", 11,
                                "2003", "SDK获取token失败", SystemClock.uptimeMillis() - startTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyResult(2003, "mCMCCAuth()" + e.toString(), 11,
                            "2003", e.getClass().getName(), SystemClock.uptimeMillis() - startTime);
                }
            }
        });
    }


    //按当前运营商读取对应的 appId 和 appKey
    private void loadOperatorConfig() {
        // Clearing first stops credentials from an earlier run from being reused if the lookup
        // below throws.
        operatorType = null;
        appId = null;
        appKey = null;
        String carr = OperatorUtils.getOperatorType(context);
        switch (carr) {
            case "CMCC":
                operatorType = "CMCC";
                appId = (String) SpUtils.getValue(context, "cmccAppid", "");
                appKey = (String) SpUtils.getValue(context, "cmccAppkey", "");
                break;

            case "CUCC":
                operatorType = "CUCC";
                appId = (String) SpUtils.getValue(context, "cuccAppid", "");
                appKey = (String) SpUtils.getValue(context, "cuccAppkey", "");
                break;

            case "CTCC":
                operatorType = "CTCC";
                appId = (String) SpUtils.getValue(context, "ctccAppid", "");
                appKey = (String) SpUtils.getValue(context, "ctccAppkey", "");
                break;

            // An unrecognised operator falls back to the CMCC credentials. After a normal return
            // operatorType is therefore never null.
            default:
                operatorType = "CMCC";
                appId = (String) SpUtils.getValue(context, "cmccAppid", "");
                appKey = (String) SpUtils.getValue(context, "cmccAppkey", "");
        }
    }


    // 结果回调
    public void notifyResult(int code, String msg, int status, String seq, String des, long duration) {
        // With no callback set, results are dropped silently.
        if (callback != null) {
            callback.onResult(code, msg, status, seq, des, duration);
        }
    }

    /**
     * In this class the only call uses code 2000 and carries the finished token.
     */
    public void notifyError(int code, String msg, String seq, long duration) {
        if (callback != null) {
            callback.onError(code, msg, seq, duration);
        }
    }

    /**
     * Must be called before checkConfigAsync or startLogin, because every path reads context and
     * secretKey and the CMCC path calls authHelper.
     */
    public void init(Context context, AuthnHelper authnHelper,String secretKey) {
        this.context = context;
        this.authHelper = authnHelper;
        this.secretKey = secretKey;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }


    /**
     * onStart fires at the start of every startLogin call, onResult carries failures, and onError
     * carries the successful 2000 token.
     */
    public interface ResultCallback {
        void onStart();

        void onResult(int code, String msg, int status, String seq, String des, long duration);

        void onError(int code, String msg, String seq, long duration);
    }

    /**
     * 业务配置校验
     */
    public void checkConfigAsync(ExecutorService pool) {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The run's start times are recorded in SdkConfig. Later durations in
                // checkConfigAsync and startLogin are measured from authStartUptime.
                SdkConfig.authStartTime = System.currentTimeMillis();
                SdkConfig.authStartUptime = SystemClock.uptimeMillis();
                try {
                    String cmccAppid = (String) SpUtils.getValue(context, "cmccAppid", "");
                    String cmccAppkey = (String) SpUtils.getValue(context, "cmccAppkey", "");
                    String ctccAppid = (String) SpUtils.getValue(context, "ctccAppid", "");
                    String ctccAppkey = (String) SpUtils.getValue(context, "ctccAppkey", "");
                    String cuccAppid = (String) SpUtils.getValue(context, "cuccAppid", "");
                    String cuccAppkey = (String) SpUtils.getValue(context, "cuccAppkey", "");
                    String appid = (String) SpUtils.getValue(context, "appId", "");

                    // All seven stored values must be non-empty, and configState must not be 0,
                    // before login can proceed.
                    if (StringUtils.isEmpty(cmccAppid) || StringUtils.isEmpty(cmccAppkey) || StringUtils.isEmpty(ctccAppid) ||
                            StringUtils.isEmpty(ctccAppkey) || StringUtils.isEmpty(cuccAppid) || StringUtils.isEmpty(cuccAppkey) || StringUtils.isEmpty(appid) ||
                            SdkConfig.configState.get() == 0) {  //参数未配置，或者配置状态为 0
                        // A stored accOff of 1 reports 1032 and leaves configState unchanged.
                        // Otherwise configState is forced to 0 and the attempt is reported.
                        Integer accOff = (Integer) SpUtils.getValue(context, "accOff", 0);
                        if (1 == accOff) {//用户被停用。
                            notifyResult(1032, "用户被禁用", 11,
                                    "1032", "check_error", SystemClock.uptimeMillis() - SdkConfig.authStartUptime);
                        } else {//参数未配置。
                            SdkConfig.configState.set(0);
                            AuthReporter.getInstance().report(11, SystemClock.uptimeMillis(), System.currentTimeMillis());
                        }
                    } else {//参数已配置
                        // configState 2 loads the operator and logs in now, and 1 only marks the
                        // login as pending. Any other value does nothing.
                        if (SdkConfig.configState.get() == 2) {
                            loadOperatorConfig();
                            // The pending flag is cleared before the login starts, so the same
                            // request is not started a second time.
                            SdkConfig.loginPending.set(false);
                            //登录逻辑
                            getInstance().startLogin();
                        } else if (SdkConfig.configState.get() == 1) {
                            SdkConfig.loginPending.set(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the check, including one thrown inside loadOperatorConfig
                    // or startLogin, is reported as 1014.
                    notifyResult(1014, "openLoginAuthMethod()" + e.toString(), 11,
                            "1014", e.getClass().getName(), SystemClock.uptimeMillis() - SdkConfig.authStartUptime);
                }
            }
        };
        // Without an executor the check never runs, and 1014 is reported at once. That duration
        // uses whatever authStartUptime an earlier run left behind.
        if (pool != null) {
            pool.execute(r);
        } else {
            notifyResult(1014, "AuthStart()未初始化", 11,
                    "1014", "AuthStart()未初始化", SystemClock.uptimeMillis() - SdkConfig.authStartUptime);
        }
    }


    /**
     * 执行一键登录入口
     */
    public void startLogin() {
        // onStart fires before any check, so callers see it even when the result is an immediate
        // failure.
        notifyStart();
        try {
            // Null here means loadOperatorConfig has not run, because its default branch always
            // sets an operator.
            if (operatorType == null) {
                notifyResult(2020, "非三大运营商，无法使用一键登录",
                        11,
                        "1020", "check_error",
                        SystemClock.uptimeMillis() - SdkConfig.authStartUptime);
                return;
            }

            SdkLogger.debug(TAG, "start（）方法  operatorType=" + operatorType);

            switch (operatorType) {
                case "CMCC":
                    // Each channel switch defaults to 1, so a channel counts as enabled unless a
                    // different value has been stored.
                    Integer cSwitch = (Integer) SpUtils.getValue(context, "cmccSwitch", 1);
                    if (1 == cSwitch) {
                        loginCmcc(appId, appKey);
                    } else {
                        // A disabled channel reports 1001 without contacting the operator.
                        notifyResult(1001, "移动运营商通道未开启", 11,
                                "1020", "check_error",
                                SystemClock.uptimeMillis() - SdkConfig.authStartUptime);
                    }
                    break;

                case "CUCC":
                    Integer uSwitch = (Integer) SpUtils.getValue(context, "cuccSwitch", 1);
                    if (1 == uSwitch) {
                        loginCucc(appId, appKey);
                    } else {
                        notifyResult(1001, "联通运营商通道未开启", 11,
                                "1020", "check_error",
                                SystemClock.uptimeMillis() - SdkConfig.authStartUptime);
                    }
                    break;

                case "CTCC":
                    Integer tSwitch = (Integer) SpUtils.getValue(context, "ctccSwitch", 1);
                    if (1 == tSwitch) {
                        // The telecom path goes through a pre-login step, and that step's callback
                        // builds the token.
                        preLoginCt(appId, appKey);
                    } else {
                        notifyResult(1001, "电信运营商通道未开启", 11,
                                "1020", "check_error",
                                SystemClock.uptimeMillis() - SdkConfig.authStartUptime);
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions here are only printed, and no result callback is sent for them.
            e.printStackTrace();
        }
    }

    /**
     * Dropped when no callback has been set, like the other notifications.
     */
    public void notifyStart() {
        if (callback != null) {
            callback.onStart();
        }
    }
}
