/*
 * Drives an SMS-verification screen that several account flows share: registration, WeChat
 * sign-up, forgot or reset password, withdraw password, ZFB account binding or change, phone-code
 * login and a two-step phone change. Boolean extras read in onCreate set the title, button labels
 * and whether the phone field can be edited, and they later decide which SMS type requestSmsCode
 * sends and which follow-up verifySmsCode runs once the server accepts the code. requestSmsCode
 * and a 60-second CountDownTimer share canRequestCode and tickCount, which lock the send button
 * while the countdown runs. After verification the screen calls another endpoint, logs in, reopens
 * itself for the second phone-change step, or passes the phone and code on to SetPasswordActivity.
 */
package cn.tellazo.gotgoodbargain.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.ClipboardHelper;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.HotPointBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;
import cn.tellazo.gotgoodbargain.services.MyIntentService;

import com.google.gson.Gson;

import java.util.HashMap;

public class PhoneCheckActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.titleBarFrame)
    LinearLayout titleBarFrame;
    @BindView(R.id.tv_titleBarText)
    TextView titleBarText;
    @BindView(R.id.closeBtn)
    LinearLayout closeBtn;
    @BindView(R.id.et_code)
    EditText inputCode;
    @BindView(R.id.tv_requestCode)
    TextView requestCodeBtn;//发送验证码按钮
    @BindView(R.id.et_phone)
    EditText phone;
    /**
     * Cleared while the countdown runs and set again in onFinish. requestSmsCode does nothing
     * while it is false, so extra taps during the countdown send no second request.
     */
    private boolean canRequestCode = true; //是否可以点击发送验证码
    @BindView(R.id.tv_nextStep)
    TextView nextStep;
    @BindView(R.id.phoneTitle)
    TextView phoneTitle;
    private CountDownTimer countDownTimer;
    /**
     * Counts ticks since the last countDownTimer.start(). It is reset to 0 before each start so
     * the label counts down from 59 again.
     */
    private int tickCount = 0;

    private String phoneNumber, smsCode, inviteCode, account, username;
    /**
     * Optional routing target taken from the intent. It is used after a code login, or handed on
     * to SetPasswordActivity by goToSetPassword.
     */
    private HotPointBean jumper;
    private boolean actionStarted = false;
    private boolean settingWithdrawPwd = false;
    private boolean fromWechatLogin = false;
    private boolean fromBindingZFB = false;
    private boolean fromForgetPwd = false;
    private boolean fromWithdraw = false;
    private boolean modifyZFB = false;
    /**
     * Unlike the other flags, this defaults to true when the extra is absent. When false on a
     * WeChat login, the SMS type becomes yq_resetinfo and the invite-code warning is skipped.
     */
    private boolean thirdPartRegNew = true;
    private boolean fromPhoneLogin = false;
    private boolean resetPwd = false;
    private boolean modifyPhone = false;
    private boolean modifySecondStep = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusBarColor(this, R.color.colorEC5428);
        this.setAndroidNativeLightStatusBar(this, true);
        settingWithdrawPwd = getIntent().getBooleanExtra("isSettingWithdrawPwd", false);
        fromWechatLogin = getIntent().getBooleanExtra("isFromWechatThirdPartLogin", false);
        fromBindingZFB = getIntent().getBooleanExtra("isFromBindingZFB", false);
        fromForgetPwd = getIntent().getBooleanExtra("isFromForgetPwd", false);
        fromWithdraw = getIntent().getBooleanExtra("isFromWithdraw", false);
        modifyZFB = getIntent().getBooleanExtra("isModifyZFB", false);
        thirdPartRegNew = getIntent().getBooleanExtra("isThirdPartLoginRegNew", true);
        fromPhoneLogin = this.getIntent().getBooleanExtra("fromLoginByPhone", false);
        resetPwd = getIntent().getBooleanExtra("isResetPwd", false);
        modifyPhone = getIntent().getBooleanExtra("isModifyPhone", false);
        modifySecondStep = getIntent().getBooleanExtra("modifyPhoneSecondStep", false);

        phoneNumber = getIntent().getStringExtra("phone");
        inviteCode = getIntent().getStringExtra("code");
        account = getIntent().getStringExtra("account");
        username = getIntent().getStringExtra("username");
        jumper = (HotPointBean) getIntent().getSerializableExtra("jumper");

        // These checks only show a message and the screen still opens. The phone check is skipped
        // for the flows where the user types the number on this screen.
        if (!fromForgetPwd && !fromPhoneLogin && TextUtils.isEmpty(phoneNumber) && !modifySecondStep)
            show("手机号码丢失！");
        // An invite code is expected only for a plain registration or a WeChat new-account
        // registration. Any other flow flag, or a WeChat login with isThirdPartLoginRegNew false,
        // suppresses the warning.
        if (!settingWithdrawPwd && !resetPwd && !modifyPhone && !modifySecondStep &&
                !fromBindingZFB && !fromForgetPwd &&
                !modifyZFB && (!fromWechatLogin || thirdPartRegNew) && !fromPhoneLogin &&
                TextUtils.isEmpty(inviteCode))
            show("邀请码丢失！");

        setContentView(R.layout.activity_phone_check);
        ButterKnife.bind(this);

        closeBtn.setVisibility(View.VISIBLE);
        // The ifs below overwrite this title, so the last matching flag wins. For example,
        // fromWechatLogin and fromForgetPwd both true ends with 找回密码.
        titleBarText.setText(settingWithdrawPwd ? "设置提现密码" : "手机快速注册");

        if (resetPwd)
            titleBarText.setText("修改密码");
        if (fromWechatLogin)
            titleBarText.setText("微信快速注册");
        if (fromForgetPwd)
            titleBarText.setText("找回密码");
        if (fromBindingZFB)
            titleBarText.setText("设置提现密码");
        if (modifyZFB)
            titleBarText.setText("修改支付宝账号");
        if (fromPhoneLogin) {
            titleBarText.setText("手机验证码登录");
            nextStep.setText("登录");
        }
        if (modifyPhone || modifySecondStep)
            titleBarText.setText("修改手机号");

        // Prefills the number from the intent; a missing or empty extra leaves the field as the
        // layout sets it.
        if (!TextUtils.isEmpty(phoneNumber))
            phone.setText(phoneNumber);
        if (fromPhoneLogin || modifySecondStep) {
            phoneTitle.setText("手机号");
            phone.setEnabled(true);
        }

        // This runs after the enabling block, so a flow that sets flags from both groups ends with
        // the field locked.
        if (fromForgetPwd || modifyPhone) {
            phoneTitle.setText("手机号");
            phone.setEnabled(false);
        }

        if (modifySecondStep)
            nextStep.setText("确认");

        // Runs for 60 s in total with a 1 s tick interval.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                canRequestCode = false;
                tickCount += 1;
                // The subtraction runs before the string concatenation, so after the first tick
                // tickCount is 1 and the label reads 59s.
                requestCodeBtn.setText(60 - tickCount + "s");
            }

            @Override
            public void onFinish() {
                canRequestCode = true;
                requestCodeBtn.setText("获取验证码");
            }
        };

        //把处于登录状态的Activity加入栈中
        GotGoodBargainApplication.addActivity(this);

    }

    @OnClick({R.id.iv_back, R.id.closeBtn, R.id.tv_requestCode, R.id.tv_nextStep})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Removes this screen from the list it joined in onCreate before going back.
                GotGoodBargainApplication.removeActivity(this);
                this.onBackPressed();
                break;
            case R.id.closeBtn:
                // Hands closing to GotGoodBargainApplication.finishAllActivities instead of
                // finishing only this screen.
                GotGoodBargainApplication.finishAllActivities();
                break;
            case R.id.tv_requestCode:
                // Reads the field at tap time, so a number typed or edited here replaces the value
                // from the intent.
                phoneNumber = phone.getText().toString();
                validatePhone();
                break;
            case R.id.tv_nextStep:
                onNextStep();
                break;
        }
    }

    private void validatePhone() {
        // An empty field does nothing and shows no message. A non-empty value must be 11
        // characters and start with 1, so a 10-digit entry shows the format error.
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (phoneNumber.startsWith("1") && phoneNumber.length() == 11) {
                requestSmsCode();
            } else {
                show("手机号码格式不正确");
            }

        }
    }

    private void onNextStep() {
        // Read again here because the second phone-change step sends the number the user has just
        // typed.
        phoneNumber = phone.getText().toString();

        actionStarted = true;
        if (actionStarted) {
            // The code is trimmed, and a blank code shows a prompt and sends nothing. In the
            // second phone-change step, an empty phone field is also caught before any request.
            String code = inputCode.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                if (modifySecondStep) {
                    if (!TextUtils.isEmpty(phoneNumber))
                        verifySmsCode(code);
                    else
                        show("请输入新手机号码");
                } else {
                    verifySmsCode(code);
                }
            } else {
                show("请填写手机验证码");
            }
        }
    }

    private void requestSmsCode() {
        actionStarted = true;
        if (canRequestCode) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phoneNumber);

            // Sent as the type parameter. It is yq_register by default, yq_resetpwd for forgot or
            // reset password, and yq_resetinfo for an existing-account WeChat login and for the
            // ZFB, phone-change and withdraw-password flows.
            String type = "yq_register";

            if (fromForgetPwd || resetPwd) {
                //if from forget password, type should be yq_resetpwd
                type = "yq_resetpwd";
            } else {
                canRequestCode = false;
                if (fromWechatLogin && !thirdPartRegNew) {
                    type = "yq_resetinfo";
                } else if (fromBindingZFB || modifyZFB || modifyPhone || settingWithdrawPwd){
                    type = "yq_resetinfo";
                }
            }
            // The countdown starts before the request is sent, so the button stays locked for the
            // full 60 s even if the request fails.
            canRequestCode = false;
            tickCount = 0;
            countDownTimer.start();
            params.put("type", type);

            String url = ApiConstants.CHECK_PHONE_URL;

            HttpUtil.request(this, url,new JsonCallback(this){
                @Override
                public void onError(String code, String message) {
                    // Error code 103 opens a dialog with the server's message, and confirming it
                    // opens RegisterActivity and backs out of this screen. Any other error gets
                    // the default JsonCallback handling.
                    if (code.equals("103")) {
                        ClipboardHelper.showWithCallback(PhoneCheckActivity.this, message, new ClipboardHelper.Callback() {
                            @Override
                            public void onConfirm() {
                                PhoneCheckActivity.this.jumpActivity(RegisterActivity.class, false);
                                PhoneCheckActivity.this.onBackPressed();
                            }
                        });
                    } else {
                        super.onError(code, message);
                    }

                }

            }, params);

        }
    }

    private void verifySmsCode(final String code) {
        // Kept in a field because checkAccountThenSetPassword reads it later, from a separate
        // callback.
        smsCode = code;
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("sms_code", code);
        HttpUtil.request(this, ApiConstants.CHECK_SMS_CODE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Only one follow-up runs, and the flags are checked in this order, so the
                // earliest matching flag wins when several are set.
                if (modifyZFB) {
                    // ZFB change: saves the account and username from the intent, and the success
                    // dialog's confirm then closes all registered activities.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("account", account);
                    params.put("username", username);
                    HttpUtil.request(PhoneCheckActivity.this, ApiConstants.ACCOUNT_SAVE_URL, new JsonCallback(PhoneCheckActivity.this) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            ClipboardHelper.showSuccessWithCallback(PhoneCheckActivity.this, new ClipboardHelper.Callback() {
                                @Override
                                public void onConfirm() {
                                    GotGoodBargainApplication.finishAllActivities();
                                }
                            }, true);
                        }
                    }, params);
                } else if (fromBindingZFB) {
                    checkAccountThenSetPassword();
                } else if (fromPhoneLogin) {
                    loginWithCode(code);
                } else if (modifyPhone) {
                    // Reopens this activity with only modifyPhoneSecondStep set. The second step
                    // therefore starts with an empty, editable phone field for the new number and
                    // skips the missing-phone warning.
                    Bundle data = new Bundle();
                    data.putBoolean("modifyPhoneSecondStep", true);
                    PhoneCheckActivity.this.jumpActivity(PhoneCheckActivity.class, data, false);
                } else if (modifySecondStep) {
                    // Second step: sends the new number and its just-verified code to
                    // CHANGE_PHONE_URL.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("phone", phoneNumber);
                    params.put("sms_code", code);

                    HttpUtil.request(PhoneCheckActivity.this, ApiConstants.CHANGE_PHONE_URL, new JsonCallback(PhoneCheckActivity.this) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            ClipboardHelper.showSuccessWithCallback(PhoneCheckActivity.this, new ClipboardHelper.Callback() {
                                @Override
                                public void onConfirm() {
                                    GotGoodBargainApplication.finishAllActivities();
                                }
                            }, true);
                        }
                    }, params);

                } else {
                    // Every other flow ends here, for example registration, WeChat sign-up, forgot
                    // or reset password and withdraw password.
                    goToSetPassword(code);
                }
            }
        }, params);
    }

    private void loginWithCode(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("sms_code", code);
        params.put("type", "4");
        HttpUtil.request(this, ApiConstants.LOGIN_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Gson returns null for an empty body. In that case the screen shows a server
                // error instead of logging in.
                UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                if (userInfoBean != null) {
                    // On success it registers the device token, stores the user, closes every
                    // registered activity, posts a login record for level 1 users only, and then
                    // routes to jumper when one was passed in.
                    MyIntentService.startUpdateDeviceToken(PhoneCheckActivity.this);
                    // 记录为已登录状态
                    GotGoodBargainApplication.saveUserInfo(userInfoBean);
                    GotGoodBargainApplication.finishAllActivities();
                    if (userInfoBean.level == 1) {
                        //登录之后就要调用这个接口
                        HttpUtil.request(PhoneCheckActivity.this, ApiConstants.LOGIN_RECORD_URL, new RequestCallback(), null);
                    }


                    if (PhoneCheckActivity.this.jumper != null)
                        HotPointRouter.jumpByHotPoint(PhoneCheckActivity.this, PhoneCheckActivity.this.jumper);
                } else {
                    PhoneCheckActivity.this.show("服务器发生错误");
                }
            }
        }, params);
    }

    private void goToSetPassword(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNumber);
        // The invite code is added only when non-empty, under the key invateCode, so the receiving
        // screen must read that exact key.
        if (!TextUtils.isEmpty(inviteCode)) {
            bundle.putString("invateCode", inviteCode);
        }
        bundle.putString("code", code);
        // Passes the flow flags so SetPasswordActivity can tell the flows apart. modifyZFB,
        // fromPhoneLogin and the two phone-change flags are not passed, because verifySmsCode
        // handles those flows before reaching this method.
        bundle.putBoolean("isFromWechatThirdPartLogin", fromWechatLogin);
        bundle.putBoolean("isThirdPartLoginRegNew", thirdPartRegNew);
        bundle.putBoolean("isSettingWithdrawPwd", settingWithdrawPwd);
        bundle.putBoolean("isResetPwd", resetPwd);
        bundle.putBoolean("isFromBindingZFB", fromBindingZFB);
        bundle.putBoolean("isFromForgetPwd", fromForgetPwd);
        bundle.putBoolean("isFromWithdraw", fromWithdraw);
        if (jumper != null)
            bundle.putSerializable("jumper", jumper);
        jumpActivity(SetPasswordActivity.class, bundle, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no later tick updates the button after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Used only by the ZFB binding flow: it saves the account first, then opens
     * SetPasswordActivity with the verified phone and code. Unlike goToSetPassword, it passes no
     * invite code and no jumper.
     */
    private void checkAccountThenSetPassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("username", username);
        HttpUtil.request(this, ApiConstants.ACCOUNT_SAVE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Bundle bundle = new Bundle();
                bundle.putString("phone", phoneNumber);
                // smsCode was set by verifySmsCode before this request began.
                bundle.putString("code", smsCode);
                bundle.putBoolean("isFromWechatThirdPartLogin", fromWechatLogin);
                bundle.putBoolean("isThirdPartLoginRegNew", thirdPartRegNew);
                bundle.putBoolean("isSettingWithdrawPwd", settingWithdrawPwd);
                bundle.putBoolean("isResetPwd", resetPwd);
                bundle.putBoolean("isFromBindingZFB", fromBindingZFB);
                bundle.putBoolean("isFromForgetPwd", fromForgetPwd);
                bundle.putBoolean("isFromWithdraw", fromWithdraw);

                PhoneCheckActivity.this.jumpActivity(SetPasswordActivity.class, bundle, false);
            }
        }, params);
    }
}
