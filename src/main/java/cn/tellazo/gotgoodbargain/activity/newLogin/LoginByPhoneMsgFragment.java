/*
 * SMS-code sign-in page inside the phone login pager. Typing exactly 11 characters enables the
 * login icon. The get-code button checks the phone format, starts a 60-second countdown that
 * disables it, and requests a code; the login icon posts the phone and code to LOGIN_URL. On
 * success the returned user is saved, the activity stack is closed and MainActivity is opened from
 * the host activity, which must implement both LoadingDialogView and BaseActivity. The countdown
 * timer is a fragment field, so it keeps running when the view is recreated and is cancelled only
 * in onDestroy.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.interfaces.LoadingDialogView;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;
import cn.tellazo.gotgoodbargain.services.MyIntentService;

import com.norvelix.android.base.fragment.BaseFragment;
import com.google.gson.Gson;

import java.util.HashMap;

public class LoginByPhoneMsgFragment extends BaseFragment {
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    Unbinder unbinder;
    @BindView(R.id.etMsgCode)
    EditText mEtMsgCode;
    @BindView(R.id.tvGetMsg)
    TextView mTvGetMsg;
    @BindView(R.id.ivConfig)
    ImageView mIvConfig;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_login_by_phone_msg, container, false);
        // The unbinder is kept so onDestroyView can release the views; the timer callbacks check
        // for the resulting null state.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIvConfig.setEnabled(false);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here, so a ten-character entry keeps the icon
                // disabled. The leading 1 is checked only when requesting a code.
                mIvConfig.setEnabled(s.toString().length() == 11);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tvGetMsg, R.id.ivConfig})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetMsg:
                String phone = mEtPhone.getText().toString();
                // An empty field is ignored without a message.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                // Accepts only a leading 1 and exactly 11 characters. A 1 followed by ten digits
                // passes; a 10-character entry, or one starting with 2, gets the format toast.
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtils.show("手机号码格式不正确");
                    return;
                }
                // Taps during a running countdown are ignored once the first tick has set
                // canSendCode to false.
                if (canSendCode) {
                    sendSmsCode(phone);
                }
                break;
            case R.id.ivConfig:
                // Both fields are sent as typed; the code is not checked locally.
                loginWithSmsCode(mEtPhone.getText().toString(), mEtMsgCode.getText().toString());
                break;
        }
    }

    private void loginWithSmsCode(String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("sms_code", code);
        params.put("type", "4");
        HttpUtil.request(getContext(), ApiConstants.LOGIN_URL, new JsonCallback((LoadingDialogView) getActivity()) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UserInfoBean userInfo = new Gson().fromJson(result, UserInfoBean.class);
                if (userInfo != null) {
                    // 同步客户端推送token到服务器
                    MyIntentService.startUpdateDeviceToken(getContext());
                    // 保存用户信息
                    GotGoodBargainApplication.saveUserInfo(userInfo);
                    //移除登录页面以及底下的页面
                    GotGoodBargainApplication.finishAllActivities();
                    // 等级为1的用户额外请求登录记录接口
                    if (userInfo.level == 1) {
                        // Sent with no parameters and a plain RequestCallback, so its outcome does
                        // not affect the navigation below.
                        HttpUtil.request(getContext(), ApiConstants.LOGIN_RECORD_URL, new RequestCallback(), null);
                    }
                    // 跳入主页
                    ((BaseActivity) getActivity()).jumpActivity(MainActivity.class, false);
                    getActivity().finish();


                } else {
                    ((BaseActivity) getActivity()).show("服务器错误");
                }
            }
        }, params);
    }

    /**
     * tickCount counts ticks since the last start, and the label shows 60 minus it: the first tick
     * displays "59s" and the tenth "50s".
     */
    private int tickCount = 0;
    /**
     * False from the first tick until onFinish; checked before every code request.
     */
    private boolean canSendCode = true;
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick rather than at start, so the flag becomes false only after the
            // timer's first tick has run.
            canSendCode = false;
            tickCount++;
            // The view is gone (null) between onDestroyView and a new onCreateView; the count goes on.
            if (mTvGetMsg == null) return;
            mTvGetMsg.setText((60 - tickCount) + "s");
            mTvGetMsg.setEnabled(false);
        }

        @Override
        public void onFinish() {
            canSendCode = true;
            if (mTvGetMsg == null) return;
            mTvGetMsg.setText("获取验证码");
            mTvGetMsg.setEnabled(true);
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling here rather than in onDestroyView lets the countdown outlive a view rebuild
        // while the fragment itself exists.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void sendSmsCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The countdown is reset and started before the request is made, so it runs whether or not
        // the SMS request succeeds.
        tickCount = 0;
        countDownTimer.start();
        params.put("type", "yq_register");

        // The callback adds nothing to JsonCallback, so the response body is not used here.
        HttpUtil.request(getContext(), ApiConstants.SMS_SEND_URL, new JsonCallback((LoadingDialogView) getActivity()) {
        }, params);
    }
}
