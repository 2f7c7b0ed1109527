/*
 * Takes a phone number, an SMS code and a password, asks the server to send a code, then checks
 * the code and, on success, opens BindIvCodeActivity with type "weChat" plus all three entered
 * values. The views are bound in onCreateView and unbound in onDestroyView. One 60-second
 * CountDownTimer field lives for the whole fragment and is cancelled only in onDestroy.
 * requestSmsCode resets the counter and starts that timer, and the timer's canResend flag decides
 * whether a further code request is sent. Both network calls cast the host activity to
 * LoadingDialogView, and the register path also casts it to BaseActivity.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.interfaces.LoadingDialogView;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.fragment.BaseFragment;

import java.util.HashMap;

public class WechatRegiestAccountFragment extends BaseFragment {
    Unbinder unbinder;

    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etMsgCode)
    EditText mEtMsgCode;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.tvGetMsg)
    TextView mTvGetMsg;
    @BindView(R.id.tvConfig)
    TextView mTvConfig;

    /**
     * Counts ticks of the current countdown, and the label shows 60 minus this, so after 10 ticks
     * it reads "50s". It must be reset before each start or the next run would continue from the
     * last count and show numbers below zero.
     */
    private int elapsedSeconds = 0;
    /**
     * False from the first tick until onFinish; while false, a tap on tvGetMsg sends nothing.
     */
    private boolean canResend = true;

    /**
     * Runs 60 000 ms with a tick every 1 000 ms. It keeps running after the view is torn down and
     * is stopped only in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            canResend =false;
            elapsedSeconds ++;
            // The view is gone (null) between onDestroyView and a new onCreateView; the count goes on.
            if (mTvGetMsg != null) mTvGetMsg.setText((60-elapsedSeconds) + "s");

        }

        @Override
        public void onFinish() {
            canResend = true;
            if (mTvGetMsg != null) mTvGetMsg.setText("获取验证码");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle bundle) {
        View view = inflater.inflate( R.layout.fragment_wechat_regiest_account, container, false);

        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvConfig.setSelected(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound field back to null, which is why the timer callbacks check mTvGetMsg
        // before using it.
        unbinder.unbind();
    }

    /**
     * An empty phone field makes both buttons do nothing, with no message. A number passes only if
     * it has 11 characters and starts with "1": "12345678901" passes, while "1234567890" is
     * rejected.
     */
    @OnClick({R.id.tvConfig, R.id.tvGetMsg})
    public void onViewClicked(View view) {
       switch (view.getId()){
           case R.id.tvConfig:
               String phone = mEtPhone.getText().toString();
               String smsCode = mEtMsgCode.getText().toString();
               if(!TextUtils.isEmpty(phone)){
                   if(phone.startsWith("1") && phone.length()==11 ){
                       if(!TextUtils.isEmpty(smsCode)){
                           submitRegister(phone,smsCode);
                       }else{
                           ToastUtils.show("请输入验证码");
                       }
                   }else{
                       ToastUtils.show("手机号码格式不正确");
                   }
               }

               break;
           case R.id.tvGetMsg:
               phone = mEtPhone.getText().toString();
               if(!TextUtils.isEmpty(phone)){
                   if(phone.startsWith("1") && phone.length()==11 ){
                       // A tap during a countdown is ignored without a message.
                       if(canResend){
                           requestSmsCode(phone);
                       }
                   }else{
                       ToastUtils.show("手机号码格式不正确");
                   }
               }

               break;

       }
    }

    /**
     * The password is checked only after phone and code have passed. It is not sent in this
     * request but carried forward in the bundle, so the next screen gets phone, code and password
     * together.
     */
    private void submitRegister(final String phone, final String smsCode) {
        final String password=mEtPassword.getText().toString();
        if(password.isEmpty()){
            ToastUtils.show("密码不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("sms_code", smsCode);
        // The callback is built with the host activity cast to LoadingDialogView, so a host of any
        // other type fails here with a ClassCastException.
        HttpUtil.request(getContext(), ApiConstants.CHECK_SMS_CODE_URL, new JsonCallback((LoadingDialogView) getActivity()){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Bundle  bundle=new Bundle();
                bundle.putString("type","weChat");
                bundle.putString("phone",phone);
                bundle.putString("sms_code",smsCode);
                bundle.putString("password",password);

                ((BaseActivity)WechatRegiestAccountFragment.this.getActivity()).jumpActivity(BindIvCodeActivity.class,bundle,false);

            }
        }, params);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks that would otherwise keep arriving after the fragment is
        // gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;

        }
    }

    private void requestSmsCode(String phone){
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Reset before start so the first tick, which comes at once, shows "59s" again. The timer
        // starts before the request is sent, so the countdown runs whether or not the send
        // succeeds.
        elapsedSeconds = 0;
        countDownTimer.start();
        params.put("type", "yq_register");
        // The anonymous callback adds nothing to JsonCallback, so the response gets only its
        // default handling.
        HttpUtil.request(getContext(), ApiConstants.SMS_SEND_URL, new JsonCallback((LoadingDialogView) getActivity()) {
        }, params);
    }




}
