package cn.tellazo.gotgoodbargain;

import android.view.View;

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
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ApiServer;

/** What the app tests share: users made on the stand-in server, form posts to it, and taps. */
public final class Steps {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private Steps() {
    }

    /** A phone number that no user of the stand-in server has. */
    public static String newPhone() {
        String phone;
        do {
            phone = String.format("136%04d%04d", System.nanoTime() / 1000 % 10_000, COUNT.incrementAndGet() % 10_000);
        } while (ApiServer.shared().userState(phone) != null);
        return phone;
    }

    /** Registers the phone through the stand-in SMS gateway, invited by inviteCode ("" for none); the server's answer. */
    public static JsonObject register(String phone, String pwd, String inviteCode) throws IOException {
        post(ApiConstants.SMS_SEND_URL, "phone", phone, "type", "yq_register");
        return post(ApiConstants.REG_URL, "type", "1", "phone", phone, "pwd", pwd, "sms_code", ApiServer.shared().lastSmsCode(phone),
                "iv_code", inviteCode);
    }

    /** Logs in with LOGIN_URL and keeps the user as the app keeps its login answer. */
    public static UserInfoBean login(String phone, String pwd) throws IOException {
        UserInfoBean user = new Gson().fromJson(post(ApiConstants.LOGIN_URL, "type", "1", "phone", phone, "pwd", pwd).get("data"), UserInfoBean.class);
        GotGoodBargainApplication.saveUserInfo(user);
        return user;
    }

    /** Registers a new user and logs it in; returns its phone. */
    public static String login() throws IOException {
        String phone = newPhone();
        register(phone, "pwd123456", "");
        login(phone, "pwd123456");
        return phone;
    }

    /** The stand-in server's whole answer to this form post. */
    public static JsonObject post(String url, String... params) throws IOException {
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

    /**
     * Taps and lets the main looper run, as the time between two taps does: ButterKnife drops a
     * tap that comes before the last one's click has settled.
     */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
