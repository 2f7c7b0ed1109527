/*
 * Binds an account to the WeChat login by phone number. The user enters a phone, requests an SMS
 * code behind a 60-second countdown, and confirms. Confirming sends phone, code and the stored
 * third-party profile to the bind endpoint, and on success saves the returned user, finishes other
 * activities and opens MainActivity. The countdown timer and its flags live on the fragment, not
 * the view, so they outlast onDestroyView and are cancelled in onDestroy. The host activity must
 * implement both LoadingDialogView and BaseActivity, since it is cast to each.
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
import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.interfaces.LoadingDialogView;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.model.ThridPartLoginUserInfoBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;
import cn.tellazo.gotgoodbargain.services.MyIntentService;

import com.norvelix.android.base.fragment.BaseFragment;
import com.google.gson.Gson;

import java.util.HashMap;

public class WechatBindAccountFragment extends BaseFragment {

    /**
     * Set in onCreateView and used in onDestroyView. Unbinding there nulls the view fields, which
     * is why the timer callbacks check mTvGetMsg for null.
     */
    Unbinder unbinder;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etMsgCode)
    EditText mEtMsgCode;
    @BindView(R.id.tvGetMsg)
    TextView mTvGetMsg;
    @BindView(R.id.ivConfig)
    ImageView mIvConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wechat_bind_account, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added in onActivityCreated, after onCreateView has bound mEtPhone.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only length is tested, and the confirm click itself runs no format or code
                // check.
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
            case R.id.ivConfig:
                submitBind(mEtPhone.getText().toString(), mEtMsgCode.getText().toString());
                break;
            case R.id.tvGetMsg:
                final String phone = mEtPhone.getText().toString();
                // Same rules as the phone screen: an empty phone returns silently; otherwise it
                // must be 11 characters starting with 1.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }

                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtils.show("手机号码格式不正确");
                    return;
                }

                // Ignored while a countdown runs; canSendCode turns false on the first tick and
                // back to true in onFinish.
                if (canSendCode) {
                    requestSmsCode(phone);
                }
                break;
        }
    }

    private void bindAccount(String phone) {
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        // The SMS code is read from the field at call time, not taken from the caller.
        param.put("type", "2");
        param.put("sms_code", mEtMsgCode.getText().toString());
        // The third-party profile is stored as JSON. Each of openid, nickname, headimg and unionid
        // is added only when non-empty, so a missing or empty preference sends just phone, type
        // and code.
        String userInfoStr = PreferenceHelper.getString("ThirdPartLoginUserInfo");
        if (!TextUtils.isEmpty(userInfoStr)) {
            ThridPartLoginUserInfoBean thirdBean = new Gson().fromJson(userInfoStr, ThridPartLoginUserInfoBean.class);
            if (thirdBean != null) {
                if (!TextUtils.isEmpty(thirdBean.openid)) {
                    param.put("openid", thirdBean.openid);
                }
                if (!TextUtils.isEmpty(thirdBean.name)) {
                    param.put("nickname", thirdBean.name);
                }
                if (!TextUtils.isEmpty(thirdBean.iconurl)) {
                    param.put("headimg", thirdBean.iconurl);
                }
                if (!TextUtils.isEmpty(thirdBean.unionid)) {
                    param.put("unionid", thirdBean.unionid);
                }
            }
        }
        // The host activity serves as the loading dialog view for this request; the cast throws if
        // the host does not implement LoadingDialogView.
        HttpUtil.request(getContext(), ApiConstants.BIND_PHONE_URL, new JsonCallback((LoadingDialogView) getActivity()) {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, which takes the else branch and shows a
                // server-problem message through the host.
                UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                if (userInfoBean != null) {
                    // The device token update and the user save come first. Tracked activities are
                    // finished before MainActivity is started, and the host is finished last.
                    MyIntentService.startUpdateDeviceToken(getContext());
                    GotGoodBargainApplication.saveUserInfo(userInfoBean);
                    GotGoodBargainApplication.finishAllActivities();
                    ((BaseActivity) getActivity()).jumpActivity(MainActivity.class, false);
                    getActivity().finish();
                } else {
                    ((BaseActivity) getActivity()).show("服务器出现问题。");
                }
            }
        }, param);
    }

    /**
     * msgCode is not passed on; bindAccount reads the code field itself.
     */
    private void submitBind(final String phone, String msgCode) {
        bindAccount(phone);
    }

    /**
     * Countdown state lives on the fragment instance, so it survives a view rebuild between
     * onDestroyView and onCreateView.
     */
    private int tickCount = 0;
    private boolean canSendCode = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here rather than in onDestroyView, so the countdown keeps running while only
        // the view is rebuilt; nulling it makes a repeat call harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void requestSmsCode(final String phone) {
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        // Reset before start so the label counts down from 59s. The type yq_resetinfo is sent with
        // the phone, and the timer runs whatever the request result.
        tickCount = 0;
        countDownTimer.start();
        param.put("type", "yq_resetinfo");

        HttpUtil.request(getContext(), ApiConstants.SMS_SEND_URL, new JsonCallback((LoadingDialogView) getActivity()) {
        }, param);
    }

    /**
     * A 60-second countdown with 1-second ticks. tickCount is raised before the label is written,
     * so tick one shows 59s and tick ten shows 50s.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            canSendCode = false;
            tickCount++;
            // The view is gone (null) between onDestroyView and a new onCreateView; the count goes on.
            if (mTvGetMsg != null) mTvGetMsg.setText((60 - tickCount) + "s");
        }

        @Override
        public void onFinish() {
            canSendCode = true;
            if (mTvGetMsg != null) mTvGetMsg.setText("获取验证码");
        }
    };

}
