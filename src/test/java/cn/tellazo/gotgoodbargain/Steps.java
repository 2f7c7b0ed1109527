package cn.tellazo.gotgoodbargain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ApiServer;

/**
 * What the app tests share: users made on the stand-in server, form posts to it, taps, the texts a
 * screen or list shows, the page of a screen and the screens an activity opened.
 */
public final class Steps {
    /**
     * Makes phones created within the same clock tick still differ.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private Steps() {
    }

    /** A phone number that no user of the stand-in server has. */
    public static String newPhone() {
        String phone;
        do {
            // "136" plus 4 digits from the microsecond clock and 4 from the counter. For example,
            // 4821 and call 7 give 13648210007.
            phone = String.format("136%04d%04d", System.nanoTime() / 1000 % 10_000, COUNT.incrementAndGet() % 10_000);
        } while (ApiServer.shared().userState(phone) != null);
        return phone;
    }

    /** Registers the phone through the stand-in SMS gateway, invited by inviteCode ("" for none); the server's answer. */
    public static JsonObject register(String phone, String pwd, String inviteCode) throws IOException {
        // The SMS send comes first so that the server has a code to return through lastSmsCode.
        post(ApiConstants.SMS_SEND_URL, "phone", phone, "type", "yq_register");
        return post(ApiConstants.REG_URL, "type", "1", "phone", phone, "pwd", pwd, "sms_code", ApiServer.shared().lastSmsCode(phone),
                "iv_code", inviteCode);
    }

    /** Logs in with LOGIN_URL and keeps the user as the app keeps its login answer. */
    public static UserInfoBean login(String phone, String pwd) throws IOException {
        // Only the answer's "data" member is mapped to the user.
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
        // The answer must be a JSON object, or parsing fails.
        return JsonParser.parseString(send(url, params)).getAsJsonObject();
    }

    /** The stand-in server's answer to this form post as text (a page's HTML). */
    public static String send(String url, String... params) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        // params are name/value pairs; only values are URL-encoded, and an odd count throws.
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // Writing a body with doOutput set sends the request as a POST.
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // A status of 400 or above makes getInputStream throw an IOException.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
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

    /**
     * The texts of the shown text views of these ids under root, in tree order (every non-empty
     * text when no id is given). A list is first laid out on a tall screen, so that it shows all
     * its rows.
     */
    public static List<String> texts(View root, int... ids) {
        // Only a root that is itself a list is laid out; a list deeper in the tree keeps its
        // current layout.
        if (root instanceof RecyclerView) {
            layOut(root);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, ids, texts);
        return texts;
    }

    /** Lays the view out 1080 by 8000, so that a list or grid shows all its rows. */
    public static <T extends View> T layOut(T view) {
        // Both dimensions are EXACTLY, so the view takes the full 8000 px height whatever its
        // content.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
        return view;
    }

    private static void collectTexts(View view, int[] ids, List<String> texts) {
        // An invisible or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // With ids given, a matching view's text is kept even when it is empty.
            boolean wanted = ids.length == 0 && !text.isEmpty();
            for (int id : ids) {
                wanted |= view.getId() == id;
            }
            if (wanted) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), ids, texts);
            }
        }
    }

    /** The view of the activity's page (fragment) of this class, or null while it has none. */
    public static View page(FragmentActivity activity, Class<? extends Fragment> page) {
        // Returns the first fragment of the class or a subclass.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The screens the activity opened since the last call, as "ClassSimpleName" or "ClassSimpleName:extra" for the named extra. */
    public static List<String> started(Activity activity, String extra) {
        List<String> out = new ArrayList<>();
        // Drains the started queue, so the next call sees only later starts. Intents without a
        // component are consumed but not listed.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                // Keeps only the part after the last dot: ".activity.MainActivity" becomes
                // "MainActivity".
                String name = i.getComponent().getShortClassName().replaceAll(".*\\.", "");
                out.add(extra != null && i.hasExtra(extra) ? name + ":" + i.getStringExtra(extra) : name);
            }
        }
        return out;
    }
}
