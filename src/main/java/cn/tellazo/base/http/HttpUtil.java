package cn.tellazo.base.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP layer. A request is a form POST of the caller's params, plus token when a user is
 * logged in, to the full url; the answer is {"code":"200","msg":"...","data":...}. Code "200"
 * hands data on as JSON text (a string value without quotes, no data as ""); any other code, a
 * transport failure or an unreadable answer ("-1") goes to onError with the message.
 */
public class HttpUtil {

    /**
     * One client for every request, so its connections and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Sends off the main thread; the callback runs on the main thread of context.
     */
    public static void request(Context context, String url, RequestCallback callback, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A param without a value is left out: a form field cannot carry null.
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
        }
        // Read on each request, so a login or logout applies to the very next call.
        String token = GotGoodBargainApplication.getToken();
        if (!TextUtils.isEmpty(token)) {
            form.add("token", token);
        }
        // OkHttp calls back on its own threads; every callback method is posted here so it may
        // touch views.
        Handler mainHandler = new Handler(context.getMainLooper());
        // Runs on the caller's thread, before the call is queued, so only a main-thread caller
        // gets it on the main thread.
        callback.onStart();
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> deliver(callback, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on OkHttp's thread; only the finished text crosses to the
                    // main thread.
                    String body = response.body().string();
                    mainHandler.post(() -> deliver(callback, body, null));
                } catch (IOException e) {
                    // A body that cannot be read is handled as a transport failure: onError with
                    // "-1".
                    onFailure(call, e);
                } finally {
                    // Releases the connection whether the read worked or not.
                    response.close();
                }
            }
        });
    }

    private static void deliver(RequestCallback callback, String body, IOException failure) {
        if (failure != null) {
            callback.onError("-1", failure.getMessage());
        } else {
            try {
                // A body that is not JSON, such as an HTML error page, throws here and reports
                // "-1".
                JSONObject answer = new JSONObject(body);
                String code = answer.optString("code");
                Object data = answer.opt("data");
                if ("200".equals(code)) {
                    // Example: data "abc" gives abc, {"a":1} gives {"a":1}, and a missing or null
                    // data gives "".
                    callback.onSuccess(data == null || data == JSONObject.NULL ? "" : data.toString());
                } else {
                    // A missing code reads as "" and so also lands here.
                    callback.onError(code, answer.optString("msg"));
                }
            } catch (JSONException e) {
                callback.onError("-1", e.getMessage());
            }
        }
        // Both run after success and error alike, so JsonCallback's dialog closes either way.
        callback.onFinish();
        callback.onComplete();
    }
}
