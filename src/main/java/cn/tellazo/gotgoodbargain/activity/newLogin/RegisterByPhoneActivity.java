/*
 * Lets a user register with a phone number. The confirm label is enabled only while the phone
 * field holds exactly 11 characters. The get-code label requests an SMS code and starts a
 * 60-second countdown that blocks new requests. Confirm checks the code with the server before
 * passing phone, code and password on to BindIvCodeActivity. The click handler and the timer
 * callbacks share countDownTimer, canSendCode and tickCount.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;

import java.util.HashMap;

public class RegisterByPhoneActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.etMsgCode)
    EditText mEtMsgCode;
    @BindView(R.id.tvGetMsg)
    TextView mTvGetMsg;
    @BindView(R.id.ivAvatar)
    ImageView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvConfig)
    TextView mTvConfig;

    /**
     * Counts ticks since the last start. requestSmsCode resets it to 0 so each countdown label
     * starts again from 59s.
     */
    private int tickCount = 0;
    /**
     * Turns false on the first tick of a countdown and back to true in onFinish; onViewClicked
     * checks it so a click during a running countdown starts no new request.
     */
    private boolean canSendCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_by_phone);
        ButterKnife.bind(this);

        // Starts disabled; only the watcher below turns it on, and only at 11 characters, so 10
        // digits keep it off.
        mTvConfig.setEnabled(false);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is the only test here. The leading-1 rule is checked on click, so 11
                // characters starting with 2 enable the label but then show the format toast.
                mTvConfig.setEnabled(s.toString().length() == 11);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the label of a destroyed screen, and the
        // null check makes a repeat call harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.tvConfig, R.id.tvGetMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfig:
                String phone = mEtPhone.getText().toString();
                String msgCode = mEtMsgCode.getText().toString();
                // An empty phone returns silently, with no toast, unlike the format and code
                // checks below.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }

                // A valid number here is 11 characters starting with 1. The other characters are
                // not checked, so any 11-character text beginning with 1 passes.
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtils.show("手机号码格式不正确");
                    return;
                }

                if (TextUtils.isEmpty(msgCode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                submitRegister(phone, msgCode);
                break;
            case R.id.tvGetMsg:
                String phoneNumber = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }

                if (!phoneNumber.startsWith("1") || phoneNumber.length() != 11) {
                    ToastUtils.show("手机号码格式不正确");
                    return;
                }

                // While a countdown runs, this click is ignored.
                if (canSendCode) {
                    requestSmsCode(phoneNumber);
                }

                break;
            default:
                break;
        }
    }

    private void submitRegister(String phone, String smsCode) {
        String password = mEtPassword.getText().toString();
        // The password is checked only here, after the phone and code checks in onViewClicked. It
        // is captured for the success callback and not sent with the code check.
        if (password.isEmpty()) {
            ToastUtils.show("密码不能为空");
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("sms_code", smsCode);

        // Only phone and SMS code go to the code-check endpoint. On success the three values plus
        // type phone2 are handed to BindIvCodeActivity, which is where registration continues.
        HttpUtil.request(this, ApiConstants.CHECK_SMS_CODE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Bundle bundle = new Bundle();
                bundle.putString("type", "phone2");
                bundle.putString("phone", phone);
                bundle.putString("sms_code", smsCode);
                bundle.putString("password", password);
                jumpActivity(BindIvCodeActivity.class, bundle, false);
            }
        }, param);
    }

    private void requestSmsCode(final String phone) {
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        // Resetting tickCount before start makes the label count down from 59s again. The timer
        // starts before the request is sent and runs however the request ends.
        tickCount = 0;
        countDownTimer.start();
        param.put("type", "yq_register");

        HttpUtil.request(this, ApiConstants.SMS_SEND_URL, new JsonCallback(this) {

        }, param);
    }

    /**
     * A 60-second countdown with 1-second ticks, created as a field initializer so it exists
     * before onCreate and is reused on each start. Each tick raises tickCount before writing, so
     * the first tick shows 59s and the fifth shows 55s.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            canSendCode = false;
            tickCount++;
            mTvGetMsg.setText((60 - tickCount) + "s");
        }

        @Override
        public void onFinish() {
            canSendCode = true;
            mTvGetMsg.setText("获取验证码");
        }
    };

}
