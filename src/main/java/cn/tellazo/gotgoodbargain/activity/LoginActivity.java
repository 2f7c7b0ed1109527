/*
 * Handles user login for the app. On creation it forwards to LoginHomeActivity with any pending
 * jumper destination and finishes itself, but the rest of its setup still runs: it registers with
 * the application's activity list, opens registration if an invite code is stored, and starts
 * listening to the accelerometer. Login runs either with phone and password or through UMShareAPI
 * third-party authorisation, and both post to LOGIN_URL. On success they save the user, finish the
 * tracked activities and follow the jumper through HotPointRouter. When third-party login returns
 * error 402, the flow goes to RegisterActivity with the third-party profile stored.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.interfaces.PermissionRequestCallback;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.login.PhoneCheckActivity;
import cn.tellazo.gotgoodbargain.activity.login.PhoneRegisteCheckActivity;
import cn.tellazo.gotgoodbargain.activity.login.RegisterActivity;
import cn.tellazo.gotgoodbargain.activity.newLogin.LoginHomeActivity;
import cn.tellazo.gotgoodbargain.model.HotPointBean;
import cn.tellazo.gotgoodbargain.model.ThridPartLoginUserInfoBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;
import cn.tellazo.gotgoodbargain.services.MyIntentService;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends NetBaseAppCompatActivity implements SensorEventListener {

    @BindView(R.id.et_phone)
    EditText inputPhone;
    @BindView(R.id.et_password)
    EditText inputPwd;
    /**
     * Pending destination read from the launching intent. It is passed on to LoginHomeActivity and
     * RegisterActivity and routed to after a successful login.
     */
    private HotPointBean jumper;
    private UMShareAPI umShareApi;
    /**
     * Read from preferences in onCreate and passed as ivCode whenever registration is opened from
     * here.
     */
    private String inviteCode;

    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * Receives the profile map produced by umShareApi.getPlatformInfo and uses its openid to
     * attempt a login.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int actionType, Map<String, String> data) {
            final ThridPartLoginUserInfoBean infoBean = new ThridPartLoginUserInfoBean();
            infoBean.openid = data.get("openid");
            infoBean.unionid = data.get("unionid");

            LogUtils.e("adfaf", "uid = " + data.get("uid"));
            LogUtils.e("adfaf", "openid = " + data.get("openid"));
            LogUtils.e("adfaf", "unionid = " + data.get("unionid"));
            HashMap<String, String> paramsMap = new HashMap<>();
            // WeChat is sent as type 2 and every other platform as type 3; phone login uses 1.
            paramsMap.put("type", platform == SHARE_MEDIA.WEIXIN ? "2" : "3");
            paramsMap.put("openid", infoBean.openid);
            HttpUtil.request(LoginActivity.this, ApiConstants.LOGIN_URL, new JsonCallback(LoginActivity.this) {
                @Override
                public void onSuccess(String result) {
                    UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                    if (userInfoBean != null) {
                        //启动消息服务
                        MyIntentService.startUpdateDeviceToken(LoginActivity.this);

                        // On success, MainActivity is started first, then the tracked activities
                        // are finished, then the jumper is followed if present.
                        GotGoodBargainApplication.saveUserInfo(userInfoBean);
                        jumpActivity(MainActivity.class, false);
                        GotGoodBargainApplication.finishAllActivities();

                        if (jumper != null) {
                            HotPointRouter.jumpByHotPoint(LoginActivity.this, jumper);
                        }
                    } else {
                        show("服务器发生错误");
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);

                    // Only error code 402 leads to registration. The remaining profile fields are
                    // stored as text under ThirdPartLoginUserInfo, and RegisterActivity is told
                    // which platform the user came from.
                    if (errorCode.equals("402")) {
                        infoBean.name = data.get("name");
                        infoBean.gender = data.get("gender");
                        infoBean.iconurl = data.get("iconurl");
                        PreferenceHelper.putString("ThirdPartLoginUserInfo", infoBean.toString());
                        Bundle bundle = new Bundle();
                        if (SHARE_MEDIA.QQ == platform) {
                            bundle.putBoolean("isFromQQThirdPartLogin", true);
                        } else if (SHARE_MEDIA.WEIXIN == platform) {
                            bundle.putBoolean("isFromWechatThirdPartLogin", true);
                        }

                        if (jumper != null) {
                            bundle.putSerializable("jumper", jumper);
                        }
                        jumpActivity(RegisterActivity.class, bundle, false);
                    }
                }
            }, paramsMap);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            show("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int actionType) {
            show("取消了");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarColor(LoginActivity.this, android.R.color.transparent);
        setAndroidNativeLightStatusBar(LoginActivity.this, true);
        ButterKnife.bind(this);

        // May be null when the launching intent carries no jumper; it is passed on as is.
        jumper = (HotPointBean) getIntent().getSerializableExtra("jumper");

        Bundle bundle = new Bundle();
        bundle.putSerializable("jumper", jumper);
        // finish only schedules this activity's destruction, so the rest of onCreate still runs
        // after it.
        jumpActivity(LoginHomeActivity.class, bundle, false);
        finish();

        GotGoodBargainApplication.addActivity(this);

        umShareApi = UMShareAPI.get(this);
        inviteCode = PreferenceHelper.getString("inviteCode");
        // A stored invite code opens registration right away with that code as ivCode.
        if (!TextUtils.isEmpty(inviteCode)) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("ivCode", inviteCode);
            jumpActivity(RegisterActivity.class, bundle1, false);
        }

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Readings feed onSensorChanged, and the listener is removed again in onDestroy.
        if (sensorManager != null) {
            // 获取加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // 注册listener，第三个参数是采样频率
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @OnClick({R.id.iv_wechat, R.id.tv_register,
            R.id.iv_phone, R.id.tv_login, R.id.tv_forgotPwd,
            R.id.tv_rule, R.id.backBtn, R.id.closeBtn})
    public void click(View v) {
        // Every bound view comes here and is told apart by its id.
        switch (v.getId()) {
            case R.id.iv_wechat:
                loginWithThirdParty(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_register:
                Bundle bundle = new Bundle();
                bundle.putString("ivCode", inviteCode);
                jumpActivity(RegisterActivity.class, bundle, false);
                break;
            case R.id.iv_phone:
                Bundle bundle0 = new Bundle();
                bundle0.putBoolean("fromLoginByPhone", true);
                jumpActivity(PhoneCheckActivity.class, bundle0, false);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_forgotPwd:
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isFromForgetPwd", true);
                jumpActivity(PhoneRegisteCheckActivity.class, bundle1, false);
                break;
            case R.id.tv_rule:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "《登录注册协议》");
                bundle2.putString("url", ApiConstants.RICH_INDEX_URL + "type=zcxy");
                jumpActivity(WebViewActivity.class, bundle2, false);
                break;
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.closeBtn:
                // The close button finishes every tracked activity instead of only this one.
                GotGoodBargainApplication.finishAllActivities();
                break;
        }
    }

    /**
     * Checks the trimmed inputs in order. The first empty field gets a toast and focus, and login
     * stops there; for example, if both are empty only the phone prompt appears.
     */
    private void login() {
        String phone = inputPhone.getText().toString().trim();
        String pwd = inputPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            show("请填写您的手机号");
            inputPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            show("请填写您的密码");
            inputPwd.requestFocus();
            return;
        }
        loginWithPhone(phone, pwd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result must be forwarded to UMShareAPI for third-party authorisation to complete and
        // reach authListener.
        super.onActivityResult(requestCode, resultCode, data);
        //第三方登录回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void loginWithPhone(String phoneNum, String pwd) {
        // The stored invite code is cleared before the request is sent, whether or not the login
        // then succeeds.
        PreferenceHelper.putString("inviteCode", null);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "1");
        paramsMap.put("phone", phoneNum);
        paramsMap.put("pwd", pwd);

        HttpUtil.request(this, ApiConstants.LOGIN_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String result) {
                UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                if (userInfoBean != null) {
                    //启动消息服务
                    MyIntentService.startUpdateDeviceToken(LoginActivity.this);

                    GotGoodBargainApplication.saveUserInfo(userInfoBean);
                    // Unlike the third-party path, this path does not start MainActivity before
                    // finishing the tracked activities.
                    GotGoodBargainApplication.finishAllActivities();

                    // Users with level 1 also post to LOGIN_RECORD_URL, with no parameters and a
                    // plain callback.
                    if (userInfoBean.level == 1) {
                        HttpUtil.request(LoginActivity.this, ApiConstants.LOGIN_RECORD_URL, new RequestCallback(), null);
                    }
                    if (jumper != null) {
                        HotPointRouter.jumpByHotPoint(LoginActivity.this, jumper);
                    }
                } else {
                    show("服务器发生错误");
                }
            }
        }, paramsMap);
    }

    private void loginWithThirdParty(final SHARE_MEDIA platform) {
        // Authorisation starts only after the storage permission is granted under request code
        // 2001; its result then arrives in authListener.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2001, "第三方登录需要以下权限", new PermissionRequestCallback() {
            @Override
            public void hasGotPermissions(int requestCode) {
                umShareApi.getPlatformInfo(LoginActivity.this, platform, authListener);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, every tracked activity is finished as well.
        GotGoodBargainApplication.finishAllActivities();
    }

    /**
     * Latch that makes onShake run at most once for each activity instance.
     */
    private boolean shaken = false;
    private Handler killHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Process.killProcess(Process.myPid());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sensorManager != null) {
            // Matches the registration in onCreate, so the sensor stops delivering events to a
            // destroyed activity.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float x = values[0];// x轴方向的重力加速度，向右为正
            float y = values[1];// y轴方向的重力加速度，向前为正
            float z = values[2];// z轴方向的重力加速度，向上为正

            // Any axis above 17 m/s² counts as a shake. Gravity alone gives about 9.8 on one axis,
            // so a device held still does not trigger it; for example, x=18 fires, while z=9.8
            // with x and y near 0 does not.
            if ((Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17)
                    && !shaken) {
                shaken = true;
                onShake();
            }
        }
    }

    private void onShake() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
