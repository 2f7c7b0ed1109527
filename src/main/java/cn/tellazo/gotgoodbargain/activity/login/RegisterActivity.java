/*
 * Collects a phone number and an invite code, checks them locally, asks the server about them
 * through CHECK_IVCODE_OR_PHONE_URL, and on the right answer forwards to PhoneCheckActivity with
 * the phone, code, entry flags and jump target in a bundle. Entry from WeChat login shows a
 * new/old account chooser. The chooser's isNewUser flag decides whether the invite code is
 * required and how the server reply is read. For a new account a success reply moves on. For an
 * existing account an error with code "102" moves on and a success reply means the phone is not
 * registered. The invite code can arrive as the "ivCode" extra or from a QR scan handled in
 * onActivityResult.
 */
package cn.tellazo.gotgoodbargain.activity.login;

import android.content.Intent;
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
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.google.zxing.activity.CaptureActivity;

import java.util.HashMap;

public class RegisterActivity extends NetBaseAppCompatActivity {

    public static final int REQUEST_CODE = 9716;

    @BindView(R.id.closeBtn)
    LinearLayout closeBtn;
    @BindView(R.id.titleBarFrame)
    LinearLayout titleBarFrame;
    @BindView(R.id.tv_titleBarText)
    TextView titleBarText;
    @BindView(R.id.et_phone)
    EditText inputPhone;
    @BindView(R.id.et_code)
    EditText inputCode;
    @BindView(R.id.tv_nextStep)
    TextView nextStep;
    @BindView(R.id.regTypeFrame)
    LinearLayout regTypeFrame;
    @BindView(R.id.isNew)
    TextView isNew;
    @BindView(R.id.isOld)
    TextView isOld;
    @BindView(R.id.invateCodeFrame)
    LinearLayout invateCodeFrame;

    /**
     * Read from the "isFromWechatThirdPartLogin" extra in onCreate. It sets the WeChat title,
     * shows the new/old chooser, and lets an existing-account submit skip the invite code checks.
     */
    private boolean isFromWechatLogin = false;
    /**
     * Starts true, so plain phone registration, where the chooser stays hidden, always takes the
     * new-user path. Only a tap on isOldFrame sets it false.
     */
    private boolean isNewUser = true;
    /**
     * Passed through unchanged to PhoneCheckActivity under "jumper", and only when it is not null.
     */
    private HotPointBean jumpTarget;
    private String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        isFromWechatLogin = getIntent().getBooleanExtra("isFromWechatThirdPartLogin", false);
        inviteCode = getIntent().getStringExtra("ivCode");
        setStatusBarColor(this, R.color.colorEC5428);
        setAndroidNativeLightStatusBar(this, true);
        // Binding has to happen before any view field is touched below, since every field stays
        // null until bind runs.
        ButterKnife.bind(this);
        jumpTarget = (HotPointBean) getIntent().getSerializableExtra("jumper");
        closeBtn.setVisibility(View.VISIBLE);
        titleBarText.setText("手机快速注册");
        titleBarText.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        // Overrides the phone registration title set just above whenever the screen was entered
        // from WeChat login.
        if (isFromWechatLogin)
            titleBarText.setText("微信快速注册");
        if (isFromWechatLogin) {
            nextStep.setBackgroundResource(R.drawable.left_right_ring_red_to_orange_bg);
            regTypeFrame.setVisibility(View.VISIBLE);
        }
        GotGoodBargainApplication.addActivity(this);

        //邀请码
        if (!TextUtils.isEmpty(inviteCode)) {
            // Prefills the field from the extra, then overwrites the stored "inviteCode"
            // preference with null once the code is in the field.
            inputCode.setText(inviteCode);
            PreferenceHelper.putString("inviteCode", null);
        }
    }

    /**
     * Click handler for six views. The generated binding attaches a debounced listener to each of
     * them, and every listener forwards here.
     */
    @OnClick({R.id.iv_back, R.id.iv_scan, R.id.tv_nextStep, R.id.closeBtn, R.id.isNewFrame, R.id.isOldFrame})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Removes this screen from the application's activity list before going back, so a
                // later finishAllActivities does not reach it.
                GotGoodBargainApplication.removeActivity(this);
                onBackPressed();
                break;
            case R.id.tv_nextStep:
                submitRegister();
                break;
            case R.id.closeBtn:
                // Closes every activity the application tracks, not just this screen.
                GotGoodBargainApplication.finishAllActivities();
                break;
            // Choosing a new account shows the invite code frame. submitRegister then requires a
            // code of at least 5 characters.
            case R.id.isNewFrame:
                isNew.setVisibility(View.VISIBLE);
                isOld.setVisibility(View.GONE);
                invateCodeFrame.setVisibility(View.VISIBLE);
                isNewUser = true;
                break;
            // Choosing an existing account hides the invite code frame. submitRegister then skips
            // the code checks and expects the phone to be registered already.
            case R.id.isOldFrame:
                isNew.setVisibility(View.GONE);
                isOld.setVisibility(View.VISIBLE);
                invateCodeFrame.setVisibility(View.GONE);
                isNewUser = false;

                break;

            case R.id.iv_scan:
                startScan();
                //打开扫描界面
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 161 is handled, and requestCode is not compared, so any result with that
        // code is read as a scan.
        if (resultCode == 161) {
            Bundle bundle = data.getExtras();
            String code = bundle.getString("qr_scan_result");

            if (code.contains("iv_code=")) {
                // Everything after the key is taken, and 8 is the length of "iv_code=". For
                // example, "abc?iv_code=AB123" gives "AB123". Any text after the code, such as
                // further parameters, is included as well.
                String inviteCode = code.substring(code.indexOf("iv_code=") + 8);
                inputCode.setText(inviteCode);
            } else {
                show("请扫描惠己达人app中的二维码");
            }
        }

    }

    private void startScan() {
        // Asks for the camera with request code 2987. The lambda then opens CaptureActivity, and
        // its reply returns through onActivityResult.
        requestPermissions(new String[]{"android.permission.CAMERA"}, 2987, "需要摄像头权限，请授予", granted -> {
            Intent intent = new Intent(RegisterActivity.this, CaptureActivity.class);
            startActivityForResult(intent, 10989);
        });
    }

    /**
     * Checks run in a fixed order: invite code, then phone, then one server request. The first
     * failure shows a message and returns without any request.
     */
    private void submitRegister() {
        //邀请码检测
        String code = inputCode.getText().toString().trim();
        // WeChat entry checks the code only for a new account. Plain registration always checks
        // it.
        if (isFromWechatLogin) {
            if (isNewUser) {
                if (TextUtils.isEmpty(code)) {
                    show("请输入邀请码");
                    return;
                }
                // "ABCD" (4 characters) is rejected here and "ABCDE" passes.
                if (code.length() < 5) {
                    show("邀请码不少于5位");
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(code)) {
                show("请输入邀请码");
                return;
            }
            if (code.length() < 5) {
                show("邀请码不少于5位");
                return;
            }
        }

        //判断手机
        final String phone = inputPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            show("请输入手机号");
            return;
        }
        // The phone must be exactly 11 digits. "1380013800" (10 digits) or "1380013800a" fails,
        // and "13800138000" passes.
        if(phone.length() != 11 || !TextUtils.isDigitsOnly(phone)){
            show("手机格式错误");
            return;
        }

        if (isNewUser) {
            HashMap<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(code))
                params.put("iv_code", code);
            params.put("phone", phone);

            // On the new-account path a success reply means the code and phone were accepted, so
            // the flow moves to the SMS step.
            HttpUtil.request(this, ApiConstants.CHECK_IVCODE_OR_PHONE_URL, new JsonCallback(this) {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("phone", phone);
                    if (!TextUtils.isEmpty(code))
                        bundle.putString("code", code);
                    bundle.putBoolean("isFromWechatThirdPartLogin", isFromWechatLogin);
                    // Carries the chooser's choice forward. SetPasswordActivity reads it to choose
                    // between registering and binding a phone.
                    bundle.putBoolean("isThirdPartLoginRegNew", isNewUser);
                    if (jumpTarget != null)
                        bundle.putSerializable("jumper", jumpTarget);
                    jumpActivity(PhoneCheckActivity.class, bundle, false);
                }

                @Override
                public void onError(String code, String message) {
                    super.onError(code, message);
                    // Error "102" is shown as a message here only for WeChat entry. Plain
                    // registration shows nothing beyond what super.onError does.
                    if (code.equals("102")) {
                        if (isFromWechatLogin) {
                            show(message);
                        }
                    }
                }

            }, params);
        } else {

            // An existing account is checked by phone alone, with no invite code sent.
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);

            HttpUtil.request(this, ApiConstants.CHECK_IVCODE_OR_PHONE_URL, new JsonCallback(this) {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // On this path a success reply means the phone is unknown to the server, so
                    // the flow stops with a message.
                    show("该手机号未注册");
                }

                @Override
                public void onError(String code, String message) {
                    // Error "102" is treated here as "phone already registered", and it is the
                    // only reply that continues to PhoneCheckActivity. super.onError is not called
                    // on this path.
                    if (code.equals("102")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("phone", phone);
                        if (!TextUtils.isEmpty(code))
                            bundle.putString("code", code);
                        bundle.putBoolean("isFromWechatThirdPartLogin", isFromWechatLogin);
                        bundle.putBoolean("isThirdPartLoginRegNew", isNewUser);
                        if (jumpTarget != null)
                            bundle.putSerializable("jumper", jumpTarget);
                        jumpActivity(PhoneCheckActivity.class, bundle, false);

                    }
                }
            }, params);
        }

    }
}
