/*
 * Drives the registration screens under Robolectric against the shared ApiServer, tapping and
 * typing as a user would and moving from screen to screen through the intents each one starts.
 * Each test takes a number from newPhone and later checks the server's stored state for that
 * phone. Codes sent by SMS are read back from the server with smsCode, so the get-code button must
 * be tapped before the code field is filled. Three flows are covered: register from the phone
 * login and then enter an invite code; register from an invite link and then set a password; and
 * the refusals for a phone that is already registered and for an invite code that does not exist.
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
import static cn.tellazo.gotgoodbargain.login.Screens.text;
import static cn.tellazo.gotgoodbargain.login.Screens.type;
import static cn.tellazo.gotgoodbargain.login.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.login.PhoneCheckActivity;
import cn.tellazo.gotgoodbargain.activity.login.RegisterActivity;
import cn.tellazo.gotgoodbargain.activity.login.SetPasswordActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.BindIvCodeActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.LoginByPhoneActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.LoginByPhonePasswordFragment;
import cn.tellazo.gotgoodbargain.activity.newLogin.RegisterByPhoneActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Registration by phone, SMS code, password and invite code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void startServer() {
        // Reaches the shared ApiServer once before any test, so its instance exists before a
        // screen sends its first request.
        ApiServer.shared();
    }

    /**
     * Plain substring match on the server's JSON for the phone, so it holds only when the field is
     * written as "pid":"10001", with quoted value and no spaces around the colon.
     */
    private static boolean invitedBySeedUser(String phone) {
        return ApiServer.shared().userState(phone).contains("\"pid\":\"10001\"");
    }

    @Test
    public void registerFromThePhoneLoginWithTheInvitersCode() {
        String phone = newPhone();
        LoginByPhoneActivity login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        // The register link sits on the password page of the phone login screen, so page() finds
        // that fragment's view first.
        tap(page(login, LoginByPhonePasswordFragment.class), R.id.tvRegister);
        View register = root(next(RegisterByPhoneActivity.class));
        type(register, R.id.etPhone, phone);
        type(register, R.id.etPassword, "pwd123456");
        // Asks the server to send a code; smsCode below polls until the server has recorded one
        // for this phone.
        tap(register, R.id.tvGetMsg);
        type(register, R.id.etMsgCode, smsCode(phone));
        tap(register, R.id.tvConfig);

        View bind = root(next(BindIvCodeActivity.class));
        type(bind, R.id.etCode, "HHS888");
        tap(bind, R.id.tvConfig);
        // The confirm button changes its text only once the server has accepted the invite code,
        // and the same button is then tapped again to log in, so the wait must come first.
        Waits.until(() -> text(bind, R.id.tvConfig).equals("登录"));
        assertEquals("好划算官方", text(bind, R.id.tvName));
        tap(bind, R.id.tvConfig);
        started(MainActivity.class);
        assertEquals(phone, loggedInPhone());
        assertTrue(invitedBySeedUser(phone));
    }

    @Test
    public void registerWithTheInviteCodeOfALinkThenSetThePassword() {
        String phone = newPhone();
        // The "ivCode" extra carries the invite code into the register screen, as a link would
        // hand it in.
        Intent invited = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("ivCode", "HHS888");
        View register = root(Robolectric.buildActivity(RegisterActivity.class, invited).setup().get());
        type(register, R.id.et_phone, phone);
        tap(register, R.id.tv_nextStep);
        // next() takes the latest started intent and checks its class, so these screens must be
        // opened in this order.
        View check = root(next(PhoneCheckActivity.class));
        tap(check, R.id.tv_requestCode);
        type(check, R.id.et_code, smsCode(phone));
        tap(check, R.id.tv_nextStep);
        View password = root(next(SetPasswordActivity.class));
        type(password, R.id.et_pwd, "pwd123456");
        type(password, R.id.et_repwd, "pwd123456");
        tap(password, R.id.tv_nextStep);
        started(MainActivity.class);
        assertEquals(phone, loggedInPhone());
        assertTrue(invitedBySeedUser(phone));
    }

    @Test
    public void registeredPhoneAndUnknownInviteCodeAreRefused() throws Exception {
        String phone = newPhone();
        // Creates the account on the server with no invite code, so the register screen then sees
        // a number that is already taken.
        register(phone, "pwd123456", "");
        Intent invited = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("ivCode", "HHS888");
        View register = root(Robolectric.buildActivity(RegisterActivity.class, invited).setup().get());
        type(register, R.id.et_phone, phone);
        tap(register, R.id.tv_nextStep);
        waitForToast("该手机号已注册");

        String other = newPhone();
        // Opens the invite-code screen directly with the extras the phone register screen would
        // pass; the SMS code is not fetched, as only the invite-code refusal is checked.
        Intent byPhone = new Intent(RuntimeEnvironment.getApplication(), BindIvCodeActivity.class).putExtra("type", "phone2")
                .putExtra("phone", other).putExtra("sms_code", "123456").putExtra("password", "pwd123456");
        View bind = root(Robolectric.buildActivity(BindIvCodeActivity.class, byPhone).setup().get());
        type(bind, R.id.etCode, "NOSUCH1");
        tap(bind, R.id.tvConfig);
        waitForToast("邀请码不存在");
        // After the refusal the button keeps its first-step text and no further screen is started.
        assertEquals("下一步", text(bind, R.id.tvConfig));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
