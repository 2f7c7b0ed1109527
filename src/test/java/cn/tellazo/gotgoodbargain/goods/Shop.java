package cn.tellazo.gotgoodbargain.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ApiServer;

/** What the goods tests share: a new user logged in, taps, the rows a list shows, the screens an activity opened. */
final class Shop {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private Shop() {
    }

    /** Registers a new user through the stand-in's SMS gateway and saves its LOGIN_URL answer as the app does. */
    static UserInfoBean login() throws IOException {
        String phone = String.format("135%04d%04d", System.nanoTime() / 1000 % 10_000, COUNT.incrementAndGet());
        post(ApiConstants.BASE_URL + "/api/login/sms_send", "phone", phone, "type", "yq_register");
        post(ApiConstants.REG_URL, "type", "1", "phone", phone, "pwd", "pwd123456", "sms_code", ApiServer.shared().lastSmsCode(phone));
        UserInfoBean user = new Gson().fromJson(post(ApiConstants.LOGIN_URL, "type", "1", "phone", phone, "pwd", "pwd123456"), UserInfoBean.class);
        GotGoodBargainApplication.saveUserInfo(user);
        return user;
    }

    /** The data of the stand-in server's answer to this form post. */
    static JsonElement post(String url, String... params) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /** Taps and lets the main looper run (ButterKnife drops a tap too close to the last one). */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets a second of the app's time pass, in steps, for work started on other threads and delayed posts. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Lays the list out on a tall screen; the text of each shown row's views of these ids, row by row. */
    static List<String> texts(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null && text.isShown()) {
                    texts.add(text.getText().toString().trim());
                }
            }
        }
        return texts;
    }

    /** The screens the activity opened since the last call, as "ClassSimpleName" or "ClassSimpleName:extra" for the named extra. */
    static List<String> started(Activity activity, String extra) {
        List<String> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                String name = i.getComponent().getShortClassName().replaceAll(".*\\.", "");
                out.add(extra != null && i.hasExtra(extra) ? name + ":" + i.getStringExtra(extra) : name);
            }
        }
        return out;
    }
}
