/*
 * Forgot-password entry screen: the user types a phone number, and after a length check the screen
 * sends it to CHECK_IVCODE_OR_PHONE_URL. Only server error code 102 moves on, opening
 * PhoneCheckActivity in forgot-password mode with the typed number. A successful response changes
 * nothing on screen.
 */
package cn.tellazo.gotgoodbargain.activity.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;

import java.util.HashMap;

public class PhoneRegisteCheckActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.titleBarFrame)
    LinearLayout titleBarFrame;
    @BindView(R.id.tv_titleBarText)
    TextView titleBarText;
    @BindView(R.id.et_phone)
    EditText phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusBarColor(this, R.color.colorEC5428);
        this.setAndroidNativeLightStatusBar(this, true);

        setContentView(R.layout.activity_phone_registe_check);
        ButterKnife.bind(this);

        titleBarText.setText("找回密码");
        titleBarText.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        //把处于登录状态的Activity加入栈中
        GotGoodBargainApplication.addActivity(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_nextStep})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Removes the screen from the list it joined in onCreate before going back.
                GotGoodBargainApplication.removeActivity(this);
                onBackPressed();
                break;
            case R.id.tv_nextStep:
                requestPhoneCheck();
                break;
        }
    }

    private  void requestPhoneCheck() {
        String phoneNum = phone.getText().toString();
        // Checks only the length: any non-empty 11-character entry passes, while an empty field or
        // a 10-character entry shows the message.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 ) {
            show("手机号码位数不对");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phoneNum);
            // phoneNum is effectively final, so the callback below can use it to build the next
            // screen's extras.
            HttpUtil.request(this, ApiConstants.CHECK_IVCODE_OR_PHONE_URL, new JsonCallback(this) {
                @Override
                public void onSuccess(String result) {
                    // Success runs only the default handling and opens no screen.
                    super.onSuccess(result);
                }

                @Override
                public void onError(String code, String message) {
                    //在错误的回调中进行页面的跳转
                    // Only "102" (the phone is registered) goes on; other failures show their message.
                    if (!code.equals("102")) {
                        super.onError(code, message);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // With isFromForgetPwd set, PhoneCheckActivity shows the 找回密码 title, locks the
                    // phone field, skips the invite-code warning and requests yq_resetpwd codes.
                    bundle.putBoolean("isFromForgetPwd",true);
                    bundle.putString("phone",phoneNum);
                    PhoneRegisteCheckActivity.this.jumpActivity(PhoneCheckActivity.class,bundle,false);
                }
            }, params);

        }
    }

}
