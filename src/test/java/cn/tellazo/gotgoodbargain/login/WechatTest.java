/*
 * Drives the WeChat sign-in from the login home, with a WeChat account set on UMShareAPI and
 * derived from a fresh phone, against the shared ApiServer. An account the server does not know
 * lands on the WeChat register screen. There it either registers a new phone and then enters an
 * invite code, or binds a phone that is already registered. Both paths end on MainActivity, and
 * then wechatLogsStraightIn checks that the same account goes straight to the main screen on its
 * next sign-in. The WeChat account set for a test is cleared after it, and the storage permission
 * is granted before each test.
 */
package cn.tellazo.gotgoodbargain.login;

import static cn.tellazo.gotgoodbargain.login.Screens.loggedInPhone;
import static cn.tellazo.gotgoodbargain.Steps.newPhone;
import static cn.tellazo.gotgoodbargain.login.Screens.next;
import static cn.tellazo.gotgoodbargain.Steps.page;
import static cn.tellazo.gotgoodbargain.Steps.post;
import static cn.tellazo.gotgoodbargain.Steps.register;
import static cn.tellazo.gotgoodbargain.login.Screens.root;
import static cn.tellazo.gotgoodbargain.login.Screens.smsCode;
import static cn.tellazo.gotgoodbargain.login.Screens.started;
import static cn.tellazo.gotgoodbargain.login.Screens.tap;
import static cn.tellazo.gotgoodbargain.login.Screens.text;
import static cn.tellazo.gotgoodbargain.login.Screens.type;
import static cn.tellazo.gotgoodbargain.login.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.login.SetPasswordActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.BindIvCodeActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.LoginHomeActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.RegisterByWechatActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.WechatBindAccountFragment;
import cn.tellazo.gotgoodbargain.activity.newLogin.WechatRegiestAccountFragment;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** A WeChat account registers or binds a phone, then logs in by WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WechatTest {

    @Before
    public void grantStorage() {
        // Reaches the shared ApiServer before each test, so it exists before the first request.
        ApiServer.shared();
        // The login home asks for it before the WeChat sign-in; the user grants it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void signOutOfWechat() {
        // Clears the account that wechatLogin set, so a later test does not sign in with it.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
    }

    /** Signs in to WeChat as a new account (openid from the phone) from the login home. */
    private static LoginHomeActivity wechatLogin(String phone) {
        // The account's ids and name come from the phone; for an 11-character phone such as
        // 13800001234, openid is wx13800001234 and name is 微信 plus 1234, since substring(7) keeps
        // the characters from index 7 on.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx" + phone, "unionid", "un" + phone, "name", "微信" + phone.substring(7)));
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        tap(root(home), R.id.ivLoginByWechat);
        return home;
    }

    private static void wechatLogsStraightIn(String phone) {
        // Drops the saved user, so loggedInPhone below can only reflect this second sign-in, which
        // must reach MainActivity without the register screen.
        GotGoodBargainApplication.clearUserInfo();
        wechatLogin(phone);
        started(MainActivity.class);
        assertEquals(phone, loggedInPhone());
    }

    @Test
    public void newWechatAccountRegistersAPhone() {
        String phone = newPhone();
        wechatLogin(phone);
        // A WeChat account the server has not seen is sent to RegisterByWechatActivity.
        RegisterByWechatActivity screen = next(RegisterByWechatActivity.class);
        View page = page(screen, WechatRegiestAccountFragment.class);
        type(page, R.id.etPhone, phone);
        type(page, R.id.etPassword, "pwd123456");
        tap(page, R.id.tvGetMsg);
        type(page, R.id.etMsgCode, smsCode(phone));
        tap(page, R.id.tvConfig);
        View bind = root(next(BindIvCodeActivity.class));
        type(bind, R.id.etCode, "HHS888");
        tap(bind, R.id.tvConfig);
        Waits.until(() -> text(bind, R.id.tvConfig).equals("登录"));
        tap(bind, R.id.tvConfig);
        started(MainActivity.class);
        assertEquals(phone, loggedInPhone());
        // The nickname comes from the WeChat name, not from the phone registration.
        assertEquals("微信" + phone.substring(7), GotGoodBargainApplication.getUserInfo().nickname);

        wechatLogsStraightIn(phone);
    }

    @Test
    public void newWechatAccountBindsARegisteredPhone() throws Exception {
        String phone = newPhone();
        register(phone, "pwd123456", "");
        wechatLogin(phone);
        RegisterByWechatActivity screen = next(RegisterByWechatActivity.class);
        // tvBind switches the screen to its bind page; page() then finds that fragment's view.
        tap(root(screen), R.id.tvBind);
        View page = page(screen, WechatBindAccountFragment.class);
        type(page, R.id.etPhone, phone);
        tap(page, R.id.tvGetMsg);
        type(page, R.id.etMsgCode, smsCode(phone));
        tap(page, R.id.ivConfig);
        started(MainActivity.class);
        assertEquals(phone, loggedInPhone());
        // Binding keeps the account's own password.
        assertEquals("200", post(ApiConstants.LOGIN_URL, "type", "1", "phone", phone, "pwd", "pwd123456").get("code").getAsString());

        // The bound phone now signs in by WeChat without the register screen.
        wechatLogsStraightIn(phone);
    }

    @Test
    public void aRefusedRegistrationKeepsTheWechatAccountForTheBinding() throws Exception {
        String phone = newPhone();
        register(phone, "pwd123456", "");
        wechatLogin(phone);
        // Only checks that the register screen was started; the test then drives
        // SetPasswordActivity itself with the extras that screen would pass.
        started(RegisterByWechatActivity.class);
        // Makes the server send a reset-type code to the phone, so smsCode has one to return.
        post(ApiConstants.SMS_SEND_URL, "phone", phone, "type", "yq_resetinfo");
        Intent set = new Intent().putExtra("isFromWechatThirdPartLogin", true).putExtra("phone", phone)
                .putExtra("code", smsCode(phone)).putExtra("invateCode", "HHS888");
        // As a new account the registered phone is refused; the user binds it instead.
        setPassword(set);
        waitForToast("该手机号已注册");
        // putExtra changes and returns the same intent, so the second try keeps every extra and
        // only adds isThirdPartLoginRegNew=false, which takes the binding path.
        setPassword(set.putExtra("isThirdPartLoginRegNew", false));
        started(MainActivity.class);

        wechatLogsStraightIn(phone);
    }

    @Test
    public void theCodeCountdownGoesOnWhileAPageHasNoView() {
        String phone = newPhone();
        wechatLogin(phone);
        RegisterByWechatActivity screen = next(RegisterByWechatActivity.class);
        // Walks a copy of the fragment list, so the loop is not over the manager's own list while
        // the detach and attach transactions run.
        for (Fragment page : new ArrayList<>(screen.getSupportFragmentManager().getFragments())) {
            type(page.getView(), R.id.etPhone, phone);
            tap(page.getView(), R.id.tvGetMsg);
            // A pager drops the view of a page out of reach (detach) and makes it anew on return.
            screen.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            // The clock moves 3 s while the page has no view and 1 s after it is rebuilt; the
            // label then reading 55s shows the ticks made while detached were kept.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            screen.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("55s", text(page.getView(), R.id.tvGetMsg));
        }
    }

    /**
     * Opens the password screen with the given intent and types the same new password in both
     * fields before confirming.
     */
    private static void setPassword(Intent intent) {
        View set = root(Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get());
        type(set, R.id.et_pwd, "pwd654321");
        type(set, R.id.et_repwd, "pwd654321");
        tap(set, R.id.tv_nextStep);
    }
}
