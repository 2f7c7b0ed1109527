/*
 * Drives the account security screen through SMS-verified flows against the stub server: setting a
 * pay password and then a new login password, changing the phone (refused for a registered number,
 * accepted for a fresh one), and binding Taobao. passSmsCheck taps an entry, checks the code
 * screen shows the user's phone, requests a code and types the one smsCode reads for that phone;
 * setPassword fills the set-password screen that follows. Outcomes are confirmed on the server,
 * through userState or a direct login post, and not only in the UI. Each test uses numbers from
 * newPhone, so tests don't share accounts.
 */
package cn.tellazo.gotgoodbargain.login;

import static cn.tellazo.gotgoodbargain.Steps.newPhone;
import static cn.tellazo.gotgoodbargain.login.Screens.next;
import static cn.tellazo.gotgoodbargain.Steps.login;
import static cn.tellazo.gotgoodbargain.Steps.post;
import static cn.tellazo.gotgoodbargain.Steps.register;
import static cn.tellazo.gotgoodbargain.login.Screens.root;
import static cn.tellazo.gotgoodbargain.login.Screens.smsCode;
import static cn.tellazo.gotgoodbargain.login.Screens.startedLater;
import static cn.tellazo.gotgoodbargain.login.Screens.tap;
import static cn.tellazo.gotgoodbargain.login.Screens.text;
import static cn.tellazo.gotgoodbargain.login.Screens.type;
import static cn.tellazo.gotgoodbargain.login.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.LoginActivity;
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;
import cn.tellazo.gotgoodbargain.activity.login.PhoneCheckActivity;
import cn.tellazo.gotgoodbargain.activity.login.SetPasswordActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.AccountSecurityActivity;
import cn.tellazo.gotgoodbargain.views.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** Account security: pay password, password and phone, each after an SMS code, and the Taobao binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /** Taps the entry, then gets and types the SMS code sent to the user's phone on the screen it opens. */
    private static void passSmsCheck(View security, int entry, String phone) {
        tap(security, entry);
        View check = root(next(PhoneCheckActivity.class));
        // The code screen opens with the logged-in user's phone already filled in.
        assertEquals(phone, text(check, R.id.et_phone));
        // The code is requested before smsCode looks it up, in the order a user follows.
        tap(check, R.id.tv_requestCode);
        type(check, R.id.et_code, smsCode(phone));
        tap(check, R.id.tv_nextStep);
    }

    private static void setPassword(String pwd) {
        View password = root(next(SetPasswordActivity.class));
        type(password, R.id.et_pwd, pwd);
        // Both fields get the same value, so the repeat check passes.
        type(password, R.id.et_repwd, pwd);
        tap(password, R.id.tv_nextStep);
    }

    @Test
    public void payPasswordAndPasswordAreSetAfterTheSmsCode() throws Exception {
        String phone = newPhone();
        register(phone, "pwd123456", "");
        login(phone, "pwd123456");
        View security = root(Robolectric.buildActivity(AccountSecurityActivity.class).setup().get());
        passSmsCheck(security, R.id.payPwd, phone);
        setPassword("135790");
        // The pay password is confirmed by the server's stored user state, not by a screen.
        Waits.until(() -> ApiServer.shared().userState(phone).contains("\"has_pay_pwd\":true"));

        passSmsCheck(security, R.id.pwd, phone);
        setPassword("new654321");
        // Setting a new login password leads to LoginActivity; the direct login post that follows
        // confirms the server took the new password, code "200" being the expected response.
        startedLater(LoginActivity.class);
        assertEquals("200", post(ApiConstants.LOGIN_URL, "type", "1", "phone", phone, "pwd", "new654321").get("code").getAsString());
    }

    @Test
    public void phoneChangesToANewVerifiedNumberOnly() throws Exception {
        String phone = newPhone();
        String registered = newPhone();
        // Three numbers: the user's own, one registered to another account, and one never used.
        String fresh = newPhone();
        register(phone, "pwd123456", "");
        login(phone, "pwd123456");
        register(registered, "pwd123456", "");
        View security = root(Robolectric.buildActivity(AccountSecurityActivity.class).setup().get());
        passSmsCheck(security, R.id.phone, phone);

        // After the current phone is verified, a second PhoneCheckActivity asks for the new
        // number.
        View newNumber = root(next(PhoneCheckActivity.class));
        type(newNumber, R.id.et_phone, registered);
        tap(newNumber, R.id.tv_requestCode);
        type(newNumber, R.id.et_code, smsCode(registered));
        tap(newNumber, R.id.tv_nextStep);
        // A number that already has an account is refused with the server's message.
        waitForToast("该手机号已注册");

        // Sixty seconds of main-looper time pass before a code is requested again, so timed work
        // started by the first request has run.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        type(newNumber, R.id.et_phone, fresh);
        tap(newNumber, R.id.tv_requestCode);
        type(newNumber, R.id.et_code, smsCode(fresh));
        tap(newNumber, R.id.tv_nextStep);
        // Success needs both the fresh number known to the server and an AlertDialog on screen.
        Waits.until(() -> ApiServer.shared().userState(fresh) != null
                && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The old number no longer has a user state, so the account moved rather than gaining a
        // second number.
        assertNull(ApiServer.shared().userState(phone));
    }

    @Test
    public void taobaoAuthorizationBindsTheAccount() throws Exception {
        login();
        ActivityController<AccountSecurityActivity> security = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        TextView bound = security.get().findViewById(R.id.tbBinded);
        // The screen first shows the account as unbound.
        Waits.until(() -> "未绑定".contentEquals(bound.getText()));

        security.get().findViewById(R.id.tbAuth).performClick();
        // The authorization page may start after asynchronous work; peeking leaves the intent
        // queued for the next line to take.
        Waits.until(() -> shadowOf(security.get()).peekNextStartedActivity() != null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(security.get()).getNextStartedActivity()).setup().get();
        // The user agrees on the page the web view loaded.
        Steps.send(shadowOf((MyWebView) page.findViewById(R.id.webView)).getLastLoadedUrl(), "agree", "1");

        // A pause and resume cycle lets the screen show the new binding, which is waited for
        // below.
        security.pause().resume();
        Waits.until(() -> "已绑定".contentEquals(bound.getText()));
    }
}
