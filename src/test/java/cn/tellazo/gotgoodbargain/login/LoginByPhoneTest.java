/*
 * Tests phone login from the login home screen with no SIM, where the phone button opens the phone
 * login screen. Each test registers a fresh number, then logs in on the password page and on the
 * SMS code page, reached by switching tabs on the same LoginByPhoneActivity. A good login is
 * checked by MainActivity starting and loggedInPhone matching; a bad one by the server's toast
 * text and by nothing having started or been logged in.
 */
package cn.tellazo.gotgoodbargain.login;

import static cn.tellazo.gotgoodbargain.login.Screens.loggedInPhone;
import static cn.tellazo.gotgoodbargain.Steps.newPhone;
import static cn.tellazo.gotgoodbargain.login.Screens.next;
import static cn.tellazo.gotgoodbargain.Steps.page;
import static cn.tellazo.gotgoodbargain.Steps.register;
import static cn.tellazo.gotgoodbargain.login.Screens.root;
import static cn.tellazo.gotgoodbargain.login.Screens.smsCode;
import static cn.tellazo.gotgoodbargain.login.Screens.started;
import static cn.tellazo.gotgoodbargain.login.Screens.tap;
import static cn.tellazo.gotgoodbargain.login.Screens.type;
import static cn.tellazo.gotgoodbargain.login.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.LoginActivity;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.LoginByPhoneActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.LoginByPhoneMsgFragment;
import cn.tellazo.gotgoodbargain.activity.newLogin.LoginByPhonePasswordFragment;
import cn.tellazo.gotgoodbargain.activity.newLogin.LoginHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Login by phone and password or SMS code; no SIM, so the login home's phone button opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneTest {

    @BeforeClass
    public static void startServer() {
        // Calls ApiServer.shared() before any test so the shared server instance exists before any
        // request.
        ApiServer.shared();
    }

    private static LoginByPhoneActivity openFromLoginHome() {
        // LoginActivity hands off to LoginHomeActivity; with no SIM the phone button leads to
        // LoginByPhoneActivity.
        Robolectric.buildActivity(LoginActivity.class).setup();
        tap(root(next(LoginHomeActivity.class)), R.id.ivLoginByPhone);
        return next(LoginByPhoneActivity.class);
    }

    @Test
    public void passwordAndSmsCodeLogTheUserIn() throws Exception {
        String phone = newPhone();
        register(phone, "pwd123456", "");
        // page returns the view of the given fragment on the screen, so fields are found within
        // that tab only.
        View byPassword = page(openFromLoginHome(), LoginByPhonePasswordFragment.class);
        type(byPassword, R.id.etPhone, phone);
        type(byPassword, R.id.etPassword, "pwd123456");
        // ivConfig is the submit button on both tabs.
        tap(byPassword, R.id.ivConfig);
        started(MainActivity.class);
        assertEquals(phone, loggedInPhone());

        // The second login starts again from a new login home screen, after the first login
        // succeeded.
        LoginByPhoneActivity screen = openFromLoginHome();
        tap(root(screen), R.id.tvLoginByMsg);
        View bySms = page(screen, LoginByPhoneMsgFragment.class);
        type(bySms, R.id.etPhone, phone);
        tap(bySms, R.id.tvGetMsg);
        type(bySms, R.id.etMsgCode, smsCode(phone));
        tap(bySms, R.id.ivConfig);
        started(MainActivity.class);
        assertEquals(phone, loggedInPhone());
    }

    @Test
    public void wrongPasswordOrSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        String phone = newPhone();
        register(phone, "pwd123456", "");
        LoginByPhoneActivity screen = openFromLoginHome();
        View byPassword = page(screen, LoginByPhonePasswordFragment.class);
        type(byPassword, R.id.etPhone, phone);
        type(byPassword, R.id.etPassword, "pwd654321");
        tap(byPassword, R.id.ivConfig);
        waitForToast("密码错误");

        tap(root(screen), R.id.tvLoginByMsg);
        View bySms = page(screen, LoginByPhoneMsgFragment.class);
        type(bySms, R.id.etPhone, phone);
        tap(bySms, R.id.tvGetMsg);
        // Picks a code that cannot match the real one: if the sent code is "000000", "111111" is
        // typed, otherwise "000000".
        String wrong = smsCode(phone).equals("000000") ? "111111" : "000000";
        type(bySms, R.id.etMsgCode, wrong);
        tap(bySms, R.id.ivConfig);
        waitForToast("验证码错误");
        // Nothing started on the application and no logged-in phone: neither refused attempt
        // logged the user in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(loggedInPhone());
    }
}
