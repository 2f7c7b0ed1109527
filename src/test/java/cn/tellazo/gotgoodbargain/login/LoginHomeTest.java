/*
 * Tests one-key login from the login home screen, where the SIM's number is used without typing. A
 * SIM with a random number goes in before any test and comes out after all, so the one-key service
 * is ready when the app starts. openLogin puts in the number a test needs, waits for
 * GotGoodBargainApplication.oneKeyReady and opens LoginActivity with an optional jumper. A
 * registered number logs in and goes to the jumper's screen; a new one must first bind an invite
 * code.
 */
package cn.tellazo.gotgoodbargain.login;

import static cn.tellazo.gotgoodbargain.login.Screens.loggedInPhone;
import static cn.tellazo.gotgoodbargain.Steps.newPhone;
import static cn.tellazo.gotgoodbargain.login.Screens.next;
import static cn.tellazo.gotgoodbargain.Steps.register;
import static cn.tellazo.gotgoodbargain.login.Screens.root;
import static cn.tellazo.gotgoodbargain.login.Screens.started;
import static cn.tellazo.gotgoodbargain.login.Screens.tap;
import static cn.tellazo.gotgoodbargain.login.Screens.text;
import static cn.tellazo.gotgoodbargain.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.LoginActivity;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MyInviteCodeActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.BindIvCodeActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.LoginHomeActivity;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.cmic.sso.sdk.auth.AuthnHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * The login home's one-key login. A SIM is in the device before the app starts (so the
 * one-key service reports ready); each test puts in the number it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest {

    @BeforeClass
    public static void putSimIn() {
        ApiServer.shared();
        // The SIM number is set before the app starts in any test, so the one-key service can
        // report ready.
        AuthnHelper.setAccount(newPhone());
    }

    @AfterClass
    public static void takeSimOut() {
        // Setting null takes the SIM out, so later test classes run without one.
        AuthnHelper.setAccount(null);
    }

    /** The login screen as a link that needs login opens it, with the link as its jumper; the SIM holds this number. */
    private static LoginHomeActivity openLogin(String sim, HotPointBean jumper) {
        AuthnHelper.setAccount(sim);
        // Waits for the application's ready flag, so the phone button uses one-key login and not
        // the phone login screen.
        Waits.until(() -> GotGoodBargainApplication.oneKeyReady);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("jumper", jumper);
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return next(LoginHomeActivity.class);
    }

    @Test
    public void oneKeyLoginLogsTheSimNumberInAndOpensTheJumper() throws Exception {
        String sim = newPhone();
        register(sim, "pwd123456", "");
        HotPointBean invite = new HotPointBean();
        // The jumper with link_type "999" is the link the test expects, after login, to open
        // MyInviteCodeActivity.
        invite.link_type = "999";
        LoginHomeActivity home = openLogin(sim, invite);

        tap(root(home), R.id.ivLoginByPhone);
        started(MyInviteCodeActivity.class);
        assertEquals(sim, loggedInPhone());
    }

    @Test
    public void oneKeyLoginOfANewNumberRegistersItWithAnInviteCode() {
        String sim = newPhone();
        LoginHomeActivity home = openLogin(sim, null);

        tap(root(home), R.id.ivLoginByPhone);
        // An unregistered number leads to the invite-code binding screen instead of straight in.
        BindIvCodeActivity bind = next(BindIvCodeActivity.class);
        type(root(bind), R.id.etCode, "HHS888");
        tap(root(bind), R.id.tvConfig);
        // Once the code is accepted the button's text becomes "登录"; the second tap on the same
        // button logs in.
        Waits.until(() -> text(root(bind), R.id.tvConfig).equals("登录"));
        tap(root(bind), R.id.tvConfig);
        started(MainActivity.class);
        assertEquals(sim, loggedInPhone());
        // The new user's stored state carries pid "10001", the value expected after binding the
        // code HHS888.
        assertTrue(ApiServer.shared().userState(sim).contains("\"pid\":\"10001\""));
    }
}
