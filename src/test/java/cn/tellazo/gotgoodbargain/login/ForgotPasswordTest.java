/*
 * Tests password recovery end to end against the stub server. A registered number is typed into
 * the phone-registration check screen opened in forgot-password mode, which leads to the SMS code
 * screen titled for password recovery with the phone field locked. The code read through smsCode
 * is typed, a new password is set twice on the set-password screen, and the app returns to
 * LoginActivity. A direct login post with the new password then confirms the server stored it.
 */
package cn.tellazo.gotgoodbargain.login;

import static cn.tellazo.gotgoodbargain.Steps.newPhone;
import static cn.tellazo.gotgoodbargain.login.Screens.next;
import static cn.tellazo.gotgoodbargain.Steps.register;
import static cn.tellazo.gotgoodbargain.login.Screens.root;
import static cn.tellazo.gotgoodbargain.login.Screens.smsCode;
import static cn.tellazo.gotgoodbargain.login.Screens.startedLater;
import static cn.tellazo.gotgoodbargain.login.Screens.tap;
import static cn.tellazo.gotgoodbargain.login.Screens.text;
import static cn.tellazo.gotgoodbargain.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.activity.LoginActivity;
import cn.tellazo.gotgoodbargain.activity.login.PhoneCheckActivity;
import cn.tellazo.gotgoodbargain.activity.login.PhoneRegisteCheckActivity;
import cn.tellazo.gotgoodbargain.activity.login.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A forgotten password is set anew after an SMS code to the registered phone. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() throws Exception {
        String phone = newPhone();
        register(phone, "pwd123456", "");
        // The isFromForgetPwd extra puts the registration check screen into forgot-password mode.
        Intent forgot = new Intent(RuntimeEnvironment.getApplication(), PhoneRegisteCheckActivity.class).putExtra("isFromForgetPwd", true);
        View check = root(Robolectric.buildActivity(PhoneRegisteCheckActivity.class, forgot).setup().get());
        type(check, R.id.et_phone, phone);
        // The number is already registered, so this step leads on to the code screen.
        tap(check, R.id.tv_nextStep);

        View code = root(next(PhoneCheckActivity.class));
        assertEquals("找回密码", text(code, R.id.tv_titleBarText));
        // The phone carried over from the previous step cannot be edited here.
        assertFalse(code.findViewById(R.id.et_phone).isEnabled());
        tap(code, R.id.tv_requestCode);
        type(code, R.id.et_code, smsCode(phone));
        tap(code, R.id.tv_nextStep);

        View password = root(next(SetPasswordActivity.class));
        type(password, R.id.et_pwd, "new654321");
        type(password, R.id.et_repwd, "new654321");
        tap(password, R.id.tv_nextStep);
        startedLater(LoginActivity.class);
        // Logging in through the API with the new password and getting code "200" shows the reset
        // reached the server.
        assertEquals("200", Steps.post(ApiConstants.LOGIN_URL, "type", "1", "phone", phone, "pwd", "new654321").get("code").getAsString());
    }
}
