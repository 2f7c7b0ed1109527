package cn.tellazo.gotgoodbargain.login;

import static cn.tellazo.gotgoodbargain.Steps.newPhone;
import static cn.tellazo.gotgoodbargain.login.Screens.next;
import static cn.tellazo.gotgoodbargain.login.Screens.passwordLogin;
import static cn.tellazo.gotgoodbargain.Steps.register;
import static cn.tellazo.gotgoodbargain.login.Screens.registerAndLogin;
import static cn.tellazo.gotgoodbargain.login.Screens.root;
import static cn.tellazo.gotgoodbargain.login.Screens.smsCode;
import static cn.tellazo.gotgoodbargain.login.Screens.startedLater;
import static cn.tellazo.gotgoodbargain.login.Screens.tap;
import static cn.tellazo.gotgoodbargain.login.Screens.text;
import static cn.tellazo.gotgoodbargain.login.Screens.type;
import static cn.tellazo.gotgoodbargain.login.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.LoginActivity;
import cn.tellazo.gotgoodbargain.activity.login.PhoneCheckActivity;
import cn.tellazo.gotgoodbargain.activity.login.SetPasswordActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.AccountSecurityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/**
 * Job 25: account security: pay password, password and phone, each after an SMS code (its Taobao
 * binding is serverfix.LiveAndTaobaoAuthTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /** Taps the entry, then gets and types the SMS code sent to the user's phone on the screen it opens. */
    private static void passSmsCheck(View security, int entry, String phone) {
        tap(security, entry);
        View check = root(next(PhoneCheckActivity.class));
        assertEquals(phone, text(check, R.id.et_phone));
        tap(check, R.id.tv_requestCode);
        type(check, R.id.et_code, smsCode(phone));
        tap(check, R.id.tv_nextStep);
    }

    private static void setPassword(String pwd) {
        View password = root(next(SetPasswordActivity.class));
        type(password, R.id.et_pwd, pwd);
        type(password, R.id.et_repwd, pwd);
        tap(password, R.id.tv_nextStep);
    }

    @Test
    public void payPasswordAndPasswordAreSetAfterTheSmsCode() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone, "pwd123456");
        View security = root(Robolectric.buildActivity(AccountSecurityActivity.class).setup().get());
        passSmsCheck(security, R.id.payPwd, phone);
        setPassword("135790");
        Waits.until(() -> ApiServer.shared().userState(phone).contains("\"has_pay_pwd\":true"));

        passSmsCheck(security, R.id.pwd, phone);
        setPassword("new654321");
        startedLater(LoginActivity.class);
        assertEquals("200", passwordLogin(phone, "new654321").get("code").getAsString());
    }

    @Test
    public void phoneChangesToANewVerifiedNumberOnly() throws Exception {
        String phone = newPhone();
        String registered = newPhone();
        String fresh = newPhone();
        registerAndLogin(phone, "pwd123456");
        register(registered, "pwd123456", "");
        View security = root(Robolectric.buildActivity(AccountSecurityActivity.class).setup().get());
        passSmsCheck(security, R.id.phone, phone);

        View newNumber = root(next(PhoneCheckActivity.class));
        type(newNumber, R.id.et_phone, registered);
        tap(newNumber, R.id.tv_requestCode);
        type(newNumber, R.id.et_code, smsCode(registered));
        tap(newNumber, R.id.tv_nextStep);
        waitForToast("该手机号已注册");

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        type(newNumber, R.id.et_phone, fresh);
        tap(newNumber, R.id.tv_requestCode);
        type(newNumber, R.id.et_code, smsCode(fresh));
        tap(newNumber, R.id.tv_nextStep);
        Waits.until(() -> ApiServer.shared().userState(fresh) != null
                && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(ApiServer.shared().userState(phone));
    }
}
