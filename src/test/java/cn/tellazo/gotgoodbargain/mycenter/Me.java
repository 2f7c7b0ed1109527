package cn.tellazo.gotgoodbargain.mycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.Steps;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

/** What the my-center tests share: invited users, a user ready to withdraw, calls as the logged-in user, its state on the server, and the views a screen shows. */
final class Me {
    private Me() {
    }

    /** Registers a new user with this invite code ("" for none); returns the phone. */
    static String register(String inviteCode) throws IOException {
        String phone = Steps.newPhone();
        // Each call gets a fresh phone, so users never collide across or within tests.
        Steps.register(phone, "pwd123456", inviteCode);
        return phone;
    }

    /** Binds an Alipay account and sets the pay password 135790 for the logged-in user, on the server. */
    static void payReady(String phone) throws IOException {
        call(ApiConstants.ACCOUNT_SAVE_URL, "account", "pay@example.com", "username", "王五");
        Steps.post(ApiConstants.CHECK_PHONE_URL, "phone", phone, "type", "yq_resetinfo");
        // Reads the code the CHECK_PHONE_URL post has just sent, so that post must come first.
        call(ApiConstants.SET_PAY_PWD_URL, "phone", phone, "pwd", "135790", "sms_code", ApiServer.shared().lastSmsCode(phone));
    }

    /** Posts to the server as the logged-in user (with the token the app saved). */
    static JsonObject call(String url, String... params) throws IOException {
        // Params are name and value pairs; the token is appended as the last pair, e.g.
        // ("trade_id", "7") becomes ("trade_id", "7", "token", t). An odd count would put the
        // token under the wrong name.
        String[] all = Arrays.copyOf(params, params.length + 2);
        all[params.length] = "token";
        all[params.length + 1] = GotGoodBargainApplication.getToken();
        return Steps.post(url, all);
    }

    /** The user's state on the server. */
    static JsonObject state(String phone) {
        return JsonParser.parseString(ApiServer.shared().userState(phone)).getAsJsonObject();
    }

    /** Lays the list out on a tall screen; the shown rows' views of this id. */
    static List<View> rows(RecyclerView list, int id) {
        // The list must be laid out first, or it has no child views to search.
        Steps.layOut(list);
        List<View> rows = new ArrayList<>();
        // Only rows with a view attached are counted; rows out of the laid-out area are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                rows.add(view);
            }
        }
        return rows;
    }

    /** The first view under root showing this text. */
    static View withText(View root, String text) {
        // Depth first, so the first match in tree order wins; null when no view shows the text.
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

}
