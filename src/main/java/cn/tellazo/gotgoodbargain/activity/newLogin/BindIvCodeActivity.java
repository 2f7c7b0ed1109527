/*
 * Second step of sign-in: it asks for an iv code, looks it up, then finishes one of three sign-in
 * flows. The intent extras read in onCreate fix the flow ("type") and supply phone, token, SMS
 * code and password. The iv code typed into mEtCode becomes ivCode only after the server's lookup
 * succeeds. The tvConfig button is used twice. While its label is "下一步" a tap runs fetchIvInfo,
 * whose success shows the matched user's avatar and name and relabels the button "登录". After that,
 * a tap sends the phone, the stored credentials and ivCode to the flow chosen by loginType; every
 * successful flow saves the returned user, closes the activity stack and opens MainActivity.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.model.IvInfoBean;
import cn.tellazo.gotgoodbargain.model.ThridPartLoginUserInfoBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;
import cn.tellazo.gotgoodbargain.services.MyIntentService;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class BindIvCodeActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.ivAvatar)
    ImageView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvConfig)
    TextView mTvConfig;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.layoutUser)
    ConstraintLayout mLayoutUser;
    /**
     * phone, smsCode, token and password are copied from the intent extras and not changed
     * afterwards; loginType decides which of them are sent.
     */
    private String phone;
    private String smsCode;
    private String token;
    /**
     * Set only in fetchIvInfo's success callback, to the exact code that was sent for the lookup.
     */
    private String ivCode;
    /**
     * Value of the "type" extra: "phone" selects token login, "phone2" selects phone registration,
     * and any other value selects third-party registration.
     */
    private String loginType;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_iv_code);
        ButterKnife.bind(this);
        // Extras are read before the listeners are attached, so loginType and the credentials are
        // in place before any click can run.
        readIntentExtras();
        setupListeners();
    }

    private void setupListeners() {
        // The button starts disabled, and the watcher below is the only code that enables it.
        mTvConfig.setEnabled(false);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled from five characters up, the same minimum that fetchIvInfo checks:
                // "abcd" (4) keeps it disabled and "abcde" (5) enables it. This still runs after
                // the label has switched, so clearing the field also disables the sign-in tap.
                mTvConfig.setEnabled(s.toString().length() > 4);
            }
        });
        mTvConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label doubles as the step marker. It is changed to "登录" only in
                // fetchIvInfo's success callback, so before that every tap performs the lookup and
                // afterwards every tap performs the final sign-in.
                if (mTvConfig.getText().toString().equals("下一步")) {
                    fetchIvInfo();
                } else {
                    if (loginType.equals("phone")) {
                        loginByToken(phone, token, ivCode);
                    } else if (loginType.equals("phone2")) {
                        registerByPhone(phone, password, ivCode, smsCode);
                    } else {
                        registerThirdParty(phone, password, ivCode, smsCode);
                    }
                }


            }
        });
    }

    private void readIntentExtras() {

        loginType = getIntent().getStringExtra("type");

        phone = getIntent().getStringExtra("phone");

        token = getIntent().getStringExtra("token");

        smsCode = getIntent().getStringExtra("sms_code");

        password = getIntent().getStringExtra("password");
    }


    private void fetchIvInfo() {
        // Cleared before validation, so ivCode is non-empty only once this lookup's success
        // callback has run.
        ivCode = "";
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            show("请输入邀请码");
            return;
        }
        // Same five-character floor as the enable rule; the empty case is tested first so it gets
        // its own message.
        if (code.length() < 5) {
            show("邀请码不少于5位");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Only the code is sent; the response is parsed as IvInfoBean to show the avatar and
        // nickname that belong to the code.
        params.put("iv_code", code);

        HttpUtil.request(this, ApiConstants.CHECK_IVCODE_OR_PHONE_URL, new JsonCallback(this) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                IvInfoBean info = new Gson().fromJson(result, IvInfoBean.class);

                // Stores the code captured when the request was built, not the field's current
                // text, so edits made while the request was running are not used.
                ivCode = code;

                // The user panel is revealed and the button relabelled, which switches the next
                // tap to the sign-in branch.
                mLayoutUser.setVisibility(View.VISIBLE);

                new ImageLoader().loadImage(mIvAvatar, info.headimg);
                mTvName.setText(info.nickname);
                mTvConfig.setText("登录");
            }
        }, params);
    }

    /**
     * Phone registration: type "1" on REG_URL. All four values must pass the StringUtils.isEmpty
     * check, otherwise only a toast is shown.
     */
    private void registerByPhone(String phone, String pwd, String iv, String code) {
        if (StringUtils.isEmpty(phone) ||
                StringUtils.isEmpty(pwd) ||
                StringUtils.isEmpty(iv) ||
                StringUtils.isEmpty(code)) {
            ToastUtils.show("数据不完整");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("pwd", pwd);
            // registerThirdParty posts the same fields to the same URL with "2", plus the stored
            // third-party profile.
            params.put("type", "1");
            params.put("iv_code", iv);
            params.put("sms_code", code);

            HttpUtil.request(this, ApiConstants.REG_URL, new JsonCallback(this) {
                @Override
                public void onSuccess(String result) {
                    UserInfoBean infoBean = new Gson().fromJson(result, UserInfoBean.class);
                    // A null bean (Gson returns null for an empty result string) is reported as a
                    // server problem. Otherwise the steps below run in order, and the user is
                    // saved before the activity stack is cleared and MainActivity is opened.
                    if (infoBean != null) {
                        // 同步客户端推送token到服务器
                        MyIntentService.startUpdateDeviceToken(BindIvCodeActivity.this);
                        // 保存用户信息
                        GotGoodBargainApplication.saveUserInfo(infoBean);
                        //移除登录页面以及底下的页面
                        GotGoodBargainApplication.finishAllActivities();
                        // 跳入主页
                        jumpActivity(MainActivity.class, false);
                        finish();
                    } else {
                        show("服务器出现问题。");
                    }
                }
            }, params);

        }
    }


    /**
     * 使用token登录
     */
    private void loginByToken(String phone, String token, String iv) {

        // Needs phone and token from the extras and the looked-up ivCode; no password or SMS code
        // is sent on this path.
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(token) || StringUtils.isEmpty(iv)) {
            ToastUtils.show("数据不完整");
        } else {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("token", token);
            params.put("phone", phone);
            params.put("iv_code", iv);
            //不允许自动注册
            params.put("isNoAdd", "1");

            // Posts to FLASH_REG_URL instead of REG_URL; the success handling is the same as in
            // the two registration methods.
            HttpUtil.request(this, ApiConstants.FLASH_REG_URL, new JsonCallback(this) {

                @Override
                public void onSuccess(String result) {
                    UserInfoBean infoBean = new Gson().fromJson(result, UserInfoBean.class);
                    if (infoBean != null) {
                        // 同步客户端推送token到服务器
                        MyIntentService.startUpdateDeviceToken(BindIvCodeActivity.this);
                        // 保存用户信息
                        GotGoodBargainApplication.saveUserInfo(infoBean);
                        //移除登录页面以及底下的页面
                        GotGoodBargainApplication.finishAllActivities();
                        // 跳入主页
                        jumpActivity(MainActivity.class, false);
                        finish();
                    } else {
                        show("服务器出现问题。");
                    }
                }
            }, params);


        }
    }

    private void registerThirdParty(String phone, String pwd, String iv, String code) {
        if (StringUtils.isEmpty(phone) ||
                StringUtils.isEmpty(pwd) ||
                StringUtils.isEmpty(iv) ||
                StringUtils.isEmpty(code)) {
            ToastUtils.show("数据不完整");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("pwd", pwd);
            params.put("type", "2");
            params.put("iv_code", iv);
            params.put("sms_code", code);
            // The third-party profile is read back as JSON from preferences under this key. If it
            // is absent or parses to null, the request goes out with only the five base fields.
            String extraInfo = PreferenceHelper.getString("ThirdPartLoginUserInfo");
            if(!TextUtils.isEmpty(extraInfo)){
                ThridPartLoginUserInfoBean infoBean = new Gson().fromJson(extraInfo, ThridPartLoginUserInfoBean.class);
                if(infoBean!=null){
                    // Each profile value is added only when it is non-empty, under the server's
                    // names: name becomes nickname and iconurl becomes headimg, while openid and
                    // unionid keep their names.
                    if(!TextUtils.isEmpty(infoBean.openid)){
                        params.put("openid",infoBean.openid);
                    }
                    if(!TextUtils.isEmpty(infoBean.name)){
                        params.put("nickname",infoBean.name);
                    }
                    if(!TextUtils.isEmpty(infoBean.iconurl)){
                        params.put("headimg",infoBean.iconurl);
                    }
                    if(!TextUtils.isEmpty(infoBean.unionid)){
                        params.put("unionid",infoBean.unionid);
                    }
                }
            }
            HttpUtil.request(this, ApiConstants.REG_URL, new JsonCallback(this) {
                @Override
                public void onSuccess(String result) {
                    UserInfoBean infoBean = new Gson().fromJson(result, UserInfoBean.class);
                    if (infoBean != null) {
                        // 同步客户端推送token到服务器
                        MyIntentService.startUpdateDeviceToken(BindIvCodeActivity.this);
                        // 保存用户信息
                        GotGoodBargainApplication.saveUserInfo(infoBean);
                        //移除登录页面以及底下的页面
                        GotGoodBargainApplication.finishAllActivities();
                        // 跳入主页
                        jumpActivity(MainActivity.class, false);
                        finish();
                    } else {
                        show("服务器出现问题。");
                    }
                }
            }, params);

        }
    }
}
