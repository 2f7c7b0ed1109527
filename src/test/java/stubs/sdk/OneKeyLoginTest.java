package stubs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.tellazo.gotgoodbargain.Waits;

import com.chuanglan.shanyan_sdk.a_2;
import com.cmic.sso.sdk.auth.AuthnHelper;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The one-key login hands on to CarrierLoginManager; its token names the SIM's number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyLoginTest {
    private Integer pageCode;
    private String loginResult;

    @Before
    public void initSdk() {
        a_2.a().a(RuntimeEnvironment.getApplication(), "", (code, result) -> { });
    }

    @After
    public void removeSim() {
        AuthnHelper.setAccount(null);
    }

    private void login() {
        a_2.a().a(true, (code, result) -> pageCode = code, (code, result) -> loginResult = result);
        Waits.until(() -> pageCode != null);
    }

    @Test
    public void numberOnTheSimGivesATokenThatNamesIt() throws Exception {
        AuthnHelper.setAccount("13800001111");
        login();
        assertEquals(1000, (int) pageCode);
        String token = new JSONObject(loginResult).getString("token");
        assertTrue(token, token.startsWith("A1-"));

        StringBuilder keyIv = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(a_2.APP_KEY.getBytes("utf-8"))) {
            keyIv.append(String.format("%02x", b));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyIv.substring(0, 16).getBytes("utf-8"), "AES"),
                new IvParameterSpec(keyIv.substring(16).getBytes("utf-8")));
        byte[] plain = cipher.doFinal(Base64.getUrlDecoder().decode(token.substring(3)));
        assertEquals("13800001111", new JSONObject(new String(plain, "utf-8")).getString("tk"));
    }

    @Test
    public void noSimFailsWithoutAToken() {
        login();
        assertNotEquals(1000, (int) pageCode);
        assertNull(loginResult);
    }
}
