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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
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

import java.util.Map;

import stubserver.ApiServer;

/** A WeChat account registers or binds a phone, then logs in by WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WechatTest {

    @Before
    public void grantStorage() {
        ApiServer.shared();
        // The login home asks for it before the WeChat sign-in; the user grants it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void signOutOfWechat() {
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
    }

    /** Signs in to WeChat as a new account (openid from the phone) from the login home. */
    private static LoginHomeActivity wechatLogin(String phone) {
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx" + phone, "unionid", "un" + phone, "name", "微信" + phone.substring(7)));
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        tap(root(home), R.id.ivLoginByWechat);
        return home;
    }

    private static void wechatLogsStraightIn(String phone) {
        GotGoodBargainApplication.clearUserInfo();
        wechatLogin(phone);
        started(MainActivity.class);
        assertEquals(phone, loggedInPhone());
    }

    @Test
    public void newWechatAccountRegistersAPhone() {
        String phone = newPhone();
        wechatLogin(phone);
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
        assertEquals("微信" + phone.substring(7), GotGoodBargainApplication.getUserInfo().nickname);

        wechatLogsStraightIn(phone);
    }

    @Test
    public void newWechatAccountBindsARegisteredPhone() throws Exception {
        String phone = newPhone();
        register(phone, "pwd123456", "");
        wechatLogin(phone);
        RegisterByWechatActivity screen = next(RegisterByWechatActivity.class);
        tap(root(screen), R.id.tvBind);
        View page = page(screen, WechatBindAccountFragment.class);
        type(page, R.id.etPhone, phone);
        tap(page, R.id.tvGetMsg);
        type(page, R.id.etMsgCode, smsCode(phone));
        tap(page, R.id.ivConfig);
        started(MainActivity.class);
        assertEquals(phone, loggedInPhone());

        wechatLogsStraightIn(phone);
    }
}
