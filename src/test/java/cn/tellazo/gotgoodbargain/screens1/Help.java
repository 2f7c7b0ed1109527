package cn.tellazo.gotgoodbargain.screens1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import java.util.List;

import stubserver.ApiServer;

/** What the tests of these screens share: a logged-in user, and the rows a list shows. */
final class Help {

    private Help() {
    }

    /**
     * Logs in a new user of the stand-in server, registered through its SMS gateway; returns the
     * user's phone.
     */
    static String login() throws IOException {
        String phone = String.format("137%08d", System.nanoTime() / 1000 % 100_000_000);
        post("/api/login/sms_send", "phone", phone, "type", "yq_register");
        JsonObject answer = post("/api/login/reg", "type", "1", "phone", phone, "pwd", "pwd123456",
                "sms_code", ApiServer.shared().lastSmsCode(phone));
        GotGoodBargainApplication.saveUserInfo(new Gson().fromJson(answer.get("data"), UserInfoBean.class));
        return phone;
    }

    /**
     * Taps the view and lets the main looper run, as the time between two taps does: ButterKnife
     * drops a tap that comes before the last one's click has settled.
     */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out on a tall screen and returns the text of each shown row's view of this id. */
    static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString().trim());
            }
        }
        return texts;
    }

    private static JsonObject post(String path, String... params) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.shared().baseUrl() + path).openConnection();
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
