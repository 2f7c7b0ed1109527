/*
 * Final password step shared by several flows, chosen by boolean intent extras read in onCreate.
 * The flags set the title, restrict input to 6 digits for a withdraw password, and decide which
 * missing extras to report. On submit, withdraw entry only shows a success dialog. The
 * withdraw-password and ZFB flags post to SET_PAY_PWD_URL. Forgot and reset post to RESET_PWD_URL
 * and return to login after 3 seconds. Every other case registers through REG_URL, or binds
 * through BIND_PHONE_URL for an existing WeChat account, then saves the returned user and opens
 * MainActivity. Third-party profile data is read from the "ThirdPartLoginUserInfo" preference as
 * JSON.
 */
package cn.tellazo.gotgoodbargain.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.ClipboardHelper;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.LoginActivity;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.model.HotPointBean;
import cn.tellazo.gotgoodbargain.model.ThridPartLoginUserInfoBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;
import cn.tellazo.gotgoodbargain.services.MyIntentService;

import com.google.gson.Gson;

import java.util.HashMap;

public class SetPasswordActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.closeBtn)
    LinearLayout closeBtn;
    @BindView(R.id.titleBarFrame)
    LinearLayout titleBarFrame;
    @BindView(R.id.tv_titleBarText)
    TextView titleBarText;
    @BindView(R.id.et_pwd)
    EditText inputPwd;
    @BindView(R.id.et_repwd)
    EditText inputRePwd;
    @BindView(R.id.tv_nextStep)
    TextView nextStep;

    private String phone;
    private String invateCode;
    /**
     * Read from the "code" extra and sent as sms_code on every request.
     */
    private String smsCode;
    private boolean isSettingWithdrawPwd = false;
    private boolean isFromWechatLogin = false;
    private boolean isFromBindingZFB = false;
    private boolean isFromForgetPwd = false;
    private boolean isFromWithdraw = false;
    /**
     * Defaults to true, so a missing extra means creating a new account rather than binding a
     * phone.
     */
    private boolean isThirdPartLoginRegNew = true;
    private boolean isResetPwd = false;
    /**
     * Parsed in onCreate only for WeChat entry. A parse failure only prints the stack trace and
     * leaves this null.
     */
    private ThridPartLoginUserInfoBean thirdPartUserInfo;
    private HotPointBean jumpTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        setStatusBarColor(this, R.color.colorEC5428);
        setAndroidNativeLightStatusBar(this, true);
        ButterKnife.bind(this);
        jumpTarget = (HotPointBean) getIntent().getSerializableExtra("jumper");
        closeBtn.setVisibility(View.VISIBLE);
        isSettingWithdrawPwd = getIntent().getBooleanExtra("isSettingWithdrawPwd", false);
        isFromWechatLogin = getIntent().getBooleanExtra("isFromWechatThirdPartLogin", false);
        isThirdPartLoginRegNew = getIntent().getBooleanExtra("isThirdPartLoginRegNew", true);
        isFromBindingZFB = getIntent().getBooleanExtra("isFromBindingZFB", false);
        isFromForgetPwd = getIntent().getBooleanExtra("isFromForgetPwd", false);
        isFromWithdraw = getIntent().getBooleanExtra("isFromWithdraw",false);
        isResetPwd = getIntent().getBooleanExtra("isResetPwd", false);

        LogUtils.e("aa", "isFromWithdraw = " + isFromWithdraw);

        if (isFromWechatLogin){
            String thirdPartLoginUserInfoStr = PreferenceHelper.getString("ThirdPartLoginUserInfo");
            if (!TextUtils.isEmpty(thirdPartLoginUserInfoStr)) {
                try {
                    thirdPartUserInfo = new Gson().fromJson(thirdPartLoginUserInfoStr, ThridPartLoginUserInfoBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // Later assignments override earlier ones, so reset beats forgot, forgot beats WeChat, and
        // WeChat beats the withdraw title. For example, WeChat entry with isFromForgetPwd set
        // shows the forgot password title.
        titleBarText.setText((isSettingWithdrawPwd || isFromBindingZFB) ? "设置提现密码" : "手机快速注册");
        if (isFromWechatLogin)
            titleBarText.setText("微信快速注册");
        if (isFromForgetPwd)
            titleBarText.setText("找回密码");
        if (isResetPwd)
            titleBarText.setText("修改密码");

        if (isSettingWithdrawPwd || isResetPwd || isFromWechatLogin || isFromBindingZFB)
            nextStep.setBackgroundResource(R.drawable.left_right_ring_red_to_orange_bg);
        // For a withdraw password, LengthFilter(6) caps input at 6 characters and
        // DigitsKeyListener(false, false) allows digits only, with no sign or decimal point.
        // Together with the minimum length in submitPassword, this means exactly 6 digits.
        if (isSettingWithdrawPwd || isFromBindingZFB) {
            inputPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            inputRePwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            inputPwd.setKeyListener(new DigitsKeyListener(false, false));
            inputRePwd.setKeyListener(new DigitsKeyListener(false, false));
        }

        phone = getIntent().getStringExtra("phone");
        invateCode = getIntent().getStringExtra("invateCode");
        smsCode = getIntent().getStringExtra("code");

        // Missing extras only produce a message. The screen stays open, and a later submit sends
        // whatever values were read.
        if (TextUtils.isEmpty(phone))
            show("手机号码丢失！");
        // An invite code is expected only when an account is being created: plain registration, or
        // WeChat entry choosing a new account.
        if (!isSettingWithdrawPwd && !isResetPwd && !isFromBindingZFB && !isFromForgetPwd) {
            if (!isFromWechatLogin || isThirdPartLoginRegNew) {
                if (TextUtils.isEmpty(invateCode))
                    show("邀请码丢失！");
            }
        }
        if (TextUtils.isEmpty(smsCode))
            show("验证码丢失！");
    }

    @OnClick({R.id.iv_back, R.id.tv_nextStep, R.id.closeBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_nextStep:
                submitPassword();
                break;
            case R.id.closeBtn:
                GotGoodBargainApplication.finishAllActivities();
                // Runs after finishing every tracked activity, so this screen is also left through
                // the back path.
                onBackPressed();
                break;
        }
    }

    /**
     * Local checks run in order: empty password, length, empty repeat, mismatch. After that,
     * isFromWithdraw is tested first, so it takes priority over every other flag.
     */
    private void submitPassword() {
        String pwd = inputPwd.getText().toString().trim();
        String re_pwd = inputRePwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            show("请输入密码");
            return;
        }
        // "12345" is rejected. Any 6 or more characters pass, and for a withdraw password the
        // input filters stop it at 6.
        if(pwd.length() < 6){
            show("密码长度不能少于6位");
            return;
        }
        if (TextUtils.isEmpty(re_pwd)) {
            show("请再次输入密码");
            return;
        }
        if (!pwd.equals(re_pwd)) {
            show("两次输入的密码不一致");
            return;
        }

        // Withdraw entry makes no request. It shows the success dialog and closes everything once
        // it is confirmed.
        if (isFromWithdraw) {
            ClipboardHelper.showSuccessWithCallback(this, new ClipboardHelper.Callback() {
                @Override
                public void onConfirm() {
                    GotGoodBargainApplication.finishAllActivities();
                    finish();
                }
            }, false);
        }else if (isSettingWithdrawPwd || isFromBindingZFB) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("pwd", pwd);
            params.put("sms_code", smsCode);
            // Withdraw password and ZFB binding both post the password with phone and sms_code to
            // the pay-password endpoint.
            HttpUtil.request(this, ApiConstants.SET_PAY_PWD_URL, new JsonCallback(this) {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    ClipboardHelper.showSuccessWithCallback(SetPasswordActivity.this, new ClipboardHelper.Callback() {
                        @Override
                        public void onConfirm() {
                            GotGoodBargainApplication.finishAllActivities();
                            finish();
                        }
                    }, false);
                }

            }, params);
        } else {
            if (!isFromForgetPwd && !isResetPwd) {
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("pwd", pwd);
                // "1" marks phone registration and "2" marks WeChat entry. Third-party profile
                // fields are added only when the type is not "1".
                String type = "1";
                if (isFromWechatLogin)
                    type = "2";
                params.put("type", type);
                if (!TextUtils.isEmpty(invateCode))
                    params.put("iv_code", invateCode);
                params.put("sms_code", smsCode);
                if (type.equals("2") || type.equals("3")) {
                    String thirdPartLoginUserInfoStr = PreferenceHelper.getString("ThirdPartLoginUserInfo");
                    if (!TextUtils.isEmpty(thirdPartLoginUserInfoStr)) {
                        ThridPartLoginUserInfoBean thirdPartUserInfo = new Gson().fromJson(thirdPartLoginUserInfoStr, ThridPartLoginUserInfoBean.class);
                        if (thirdPartUserInfo != null) {
                            // Each profile field is sent only when it is non-empty, so the server
                            // may receive any subset of these fields.
                            if (!TextUtils.isEmpty(thirdPartUserInfo.openid))
                                params.put("openid", thirdPartUserInfo.openid);
                            if (!TextUtils.isEmpty(thirdPartUserInfo.name))
                                params.put("nickname", thirdPartUserInfo.name);
                            if (!TextUtils.isEmpty(thirdPartUserInfo.iconurl))
                                params.put("headimg", thirdPartUserInfo.iconurl);
                            if (isFromWechatLogin) {
                                if (!TextUtils.isEmpty(thirdPartUserInfo.unionid))
                                    params.put("unionid", thirdPartUserInfo.unionid);
                            }
                        }
                    }
                }

                // REG_URL creates an account. WeChat entry that chose an existing account posts
                // the same parameters to BIND_PHONE_URL instead.
                String targetURL = ApiConstants.REG_URL;
                if (isFromWechatLogin) {
                    if (!isThirdPartLoginRegNew) {
                        targetURL = ApiConstants.BIND_PHONE_URL;
                    }
                }
                HttpUtil.request(this, targetURL, new JsonCallback(this) {
                    @Override
                    public void onSuccess(String result) {
                        // super.onSuccess is not called here. The raw result is parsed directly
                        // into a UserInfoBean, and a null result only shows a server error
                        // message.
                        UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                        if (userInfoBean != null) {

                            // Requests a device token update and stores the new user before any
                            // activity is closed.
                            MyIntentService.startUpdateDeviceToken(SetPasswordActivity.this);
                            GotGoodBargainApplication.saveUserInfo(userInfoBean);
                            // Cleared only once the account is made or bound, so a failed request
                            // can be retried with the third-party info.
                            PreferenceHelper.putString("ThirdPartLoginUserInfo", "");
                            // Closing every tracked activity before opening MainActivity leaves
                            // the main screen as the only one reachable by back.
                            GotGoodBargainApplication.finishAllActivities();
                            jumpActivity(MainActivity.class, false);
                            finish();
                        } else {
                            show("服务器出现问题。");
                        }
                    }

                }, params);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("pwd", pwd);
                params.put("sms_code", smsCode);
                // Forgot and reset both post to the reset endpoint. Success leads to the delayed
                // move to login.
                HttpUtil.request(this, ApiConstants.RESET_PWD_URL, new JsonCallback(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        goToLoginAfterReset();
                    }

                }, params);

            }
        }
    }

    /**
     * Waits 3000 ms, ticking each 1000 ms with nothing done per tick. It then closes all tracked
     * activities, clears the stored user info and opens LoginActivity, so the new password has to
     * be used to sign in.
     */
    private void goToLoginAfterReset() {

        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                GotGoodBargainApplication.finishAllActivities();
                GotGoodBargainApplication.clearUserInfo();
                jumpActivity(LoginActivity.class, false);
                finish();
            }
        }.start();

    }

}
