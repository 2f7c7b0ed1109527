package cn.tellazo.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.tellazo.base.interfaces.LoadingDialogView;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private final String phone = String.format("136%08d", new Random().nextInt(100_000_000));

    @Before
    public void startServer() {
        ApiServer.shared();
    }

    @Test
    public void handsOnTheDataAndSendsTheUsersToken() {
        List<String> registered = register();
        assertEquals("start", registered.get(0));
        assertEquals("[finish, complete]", registered.subList(2, 4).toString());
        UserInfoBean user = new Gson().fromJson(registered.get(1).substring("success ".length()), UserInfoBean.class);
        assertEquals(phone, user.phone);

        GotGoodBargainApplication.saveUserInfo(user);
        String center = call(ApiConstants.USER_INDEX_URL, null).get(1);
        assertEquals(phone, JsonParser.parseString(center.substring("success ".length()))
                .getAsJsonObject().getAsJsonObject("user").get("phone").getAsString());
    }

    @Test
    public void reportsAnErrorCodeWithItsMessage() {
        register();
        assertEquals("[start, error 102 该手机号已注册, finish, complete]", register().toString());
        assertEquals("[start, error 401 请先登录, finish, complete]", call(ApiConstants.USER_INDEX_URL, null).toString());
        assertTrue(call("http://127.0.0.1:1/api/user/index", null).get(1).startsWith("error -1 "));
    }

    @Test
    public void jsonCallbackShowsLoadingWhileItRunsAndTheErrorAsToast() {
        register();
        List<String> loading = new ArrayList<>();
        LoadingDialogView view = new LoadingDialogView() {
            @Override
            public Dialog getLoadingDialog() {
                return null;
            }

            @Override
            public void showLoading() {
                loading.add("show");
            }

            @Override
            public void hideLoading() {
                loading.add("hide");
            }
        };
        boolean[] done = {false};
        HttpUtil.request(RuntimeEnvironment.getApplication(), ApiConstants.REG_URL, new JsonCallback(view) {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        }, registration());
        assertEquals("[show]", loading.toString());
        Waits.until(() -> done[0]);
        assertEquals("[show, hide]", loading.toString());
        assertTrue(ShadowToast.showedToast("该手机号已注册"));
    }

    /** Registers the phone through the stand-in SMS gateway; the callback's events. */
    private List<String> register() {
        Map<String, String> sms = new HashMap<>();
        sms.put("phone", phone);
        sms.put("type", "yq_register");
        call(ApiConstants.SMS_SEND_URL, sms);
        return call(ApiConstants.REG_URL, registration());
    }

    private Map<String, String> registration() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("phone", phone);
        params.put("pwd", "pwd123456");
        params.put("sms_code", ApiServer.shared().lastSmsCode(phone));
        return params;
    }

    private static List<String> call(String url, Map<String, String> params) {
        List<String> events = new ArrayList<>();
        HttpUtil.request(RuntimeEnvironment.getApplication(), url, new RequestCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(String data) {
                events.add("success " + data);
            }

            @Override
            public void onError(String code, String msg) {
                events.add("error " + code + " " + msg);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        }, params);
        Waits.until(() -> events.contains("complete"));
        return events;
    }
}
