package cn.tellazo.gotgoodbargain.mycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

/** What the my-center tests share: a new user logged in through the stand-in server, and taps. */
final class Me {
    private Me() {
    }

    /** Registers a new user (through the SMS gateway), logs in with LOGIN_URL, saves the answer as the app does; returns the phone. */
    static String login() throws IOException {
        String phone = register("");
        JsonObject answer = post(ApiConstants.LOGIN_URL, "type", "1", "phone", phone, "pwd", "pwd123456");
        GotGoodBargainApplication.saveUserInfo(new Gson().fromJson(answer.get("data"), UserInfoBean.class));
        return phone;
    }

    /** Binds an Alipay account and sets the pay password 135790 for the logged-in user, on the server. */
    static void payReady(String phone) throws IOException {
        call(ApiConstants.ACCOUNT_SAVE_URL, "account", "pay@example.com", "username", "王五");
        post(ApiConstants.CHECK_PHONE_URL, "phone", phone, "type", "yq_resetinfo");
        call(ApiConstants.SET_PAY_PWD_URL, "phone", phone, "pwd", "135790", "sms_code", ApiServer.shared().lastSmsCode(phone));
    }

    /** Posts to the server as the logged-in user (with the token the app saved). */
    static JsonObject call(String url, String... params) throws IOException {
        String[] all = Arrays.copyOf(params, params.length + 2);
        all[params.length] = "token";
        all[params.length + 1] = GotGoodBargainApplication.getToken();
        return post(url, all);
    }

    /** Registers a new user with this invite code ("" for none); returns the phone. */
    static String register(String inviteCode) throws IOException {
        String phone;
        do {
            phone = String.format("136%08d", System.nanoTime() / 1000 % 100_000_000);
        } while (ApiServer.shared().userState(phone) != null);
        post(ApiConstants.CHECK_PHONE_URL, "phone", phone, "type", "yq_register");
        post(ApiConstants.REG_URL, "type", "1", "phone", phone, "pwd", "pwd123456", "sms_code", ApiServer.shared().lastSmsCode(phone),
                "iv_code", inviteCode);
        return phone;
    }

    /** The user's state on the server. */
    static JsonObject state(String phone) {
        return JsonParser.parseString(ApiServer.shared().userState(phone)).getAsJsonObject();
    }

    /** Taps and lets the main looper run (ButterKnife drops a tap too close to the last one). */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out on a tall screen; the shown rows' views of this id. */
    static List<View> rows(RecyclerView list, int id) {
        layOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                rows.add(view);
            }
        }
        return rows;
    }

    /** Lays the view out 1080 by 6000, so that a list or grid shows all its rows. */
    static <T extends View> T layOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view;
    }

    /** The texts of the rows' views of this id. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : rows(list, id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** The first view under root showing this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views under root of this class, in tree order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static JsonObject post(String url, String... params) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
