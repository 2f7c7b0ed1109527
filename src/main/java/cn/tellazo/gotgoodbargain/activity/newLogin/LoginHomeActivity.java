/*
 * Login entry screen offering one-tap carrier login, regular phone login and WeChat login. A
 * HotPointBean passed in the intent under "jumper" is read at creation, and after a one-tap login
 * the user is routed to it instead of MainActivity. The phone button opens the one-tap
 * authorization page when the application reports it ready. The token that page returns is first
 * exchanged through FLASH_CHECK_URL: unregistered numbers go to the binding screen, and registered
 * ones log in with type 5. WeChat login asks for storage permission and fetches the WeChat
 * profile, then logs in by openid. An error code of 402 sends that profile on to WeChat
 * registration.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.interfaces.PermissionRequestCallback;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.model.FlashCheckBean;
import cn.tellazo.gotgoodbargain.model.HotPointBean;
import cn.tellazo.gotgoodbargain.model.ThridPartLoginUserInfoBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;
import cn.tellazo.gotgoodbargain.services.MyIntentService;

import com.blankj.utilcode.util.SizeUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHomeActivity extends NetBaseAppCompatActivity {

  /**
   * Optional target read from the intent. It is null when none was passed, and then a one-tap
   * login lands on MainActivity.
   */
  private HotPointBean jumpPoint;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_home);
    ButterKnife.bind(this);
    readJumperFromIntent();
  }

  private void readJumperFromIntent() {
    // getSerializableExtra returns null when the extra is absent; an extra of another type would
    // throw ClassCastException at this cast.
    jumpPoint = (HotPointBean) getIntent().getSerializableExtra("jumper");
  }

  @OnClick({R.id.ivBack, R.id.ivClose, R.id.ivLoginByPhone, R.id.ivLoginByWechat})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivBack:
        finish();
        break;
      case R.id.ivClose:
        // Close leaves the whole flow through the application-wide finishAllActivities, while back
        // finishes only this screen.
        GotGoodBargainApplication.finishAllActivities();
        break;
      case R.id.ivLoginByPhone:
        startPhoneLogin();
        break;
      case R.id.ivLoginByWechat:
        loginByWechat();
        break;
    }
  }

  /**
   * Falls back to LoginByPhoneActivity when oneKeyReady is false. Otherwise it builds the
   * authorization page theme and opens that page.
   */
  private void startPhoneLogin() {
    if (!GotGoodBargainApplication.oneKeyReady) {
      jumpActivity(LoginByPhoneActivity.class, false);
    } else {
      // Link below the one-tap login button that falls back to the regular phone login
      TextView textView = new TextView(this);
      textView.setText("其他登录方式");
      textView.setTextSize(16);
      textView.setTextColor(Color.BLACK);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      // 305dp is converted to pixels for the current screen density and used as the top margin,
      // with the link centered horizontally.
      params.setMargins(0, SizeUtils.dp2px(305.0F), 0, 0);
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      // Tapping this link on the authorization page opens LoginByPhoneActivity, through the
      // callback passed to addCustomView.
      textView.setLayoutParams(params);

      ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder().setNavText(" ")
          .setNavReturnImgPath(getResources().getDrawable(R.mipmap.ic_close_black))
          .e(14).g(20)
          .f(14)
          .setLogoImgPath(getResources().getDrawable(R.mipmap.logo))
          .n(150)
          .r(235)
          .w(260)
          .setLogBtnImgPath(getResources().getDrawable(R.mipmap.bg_login_btn))
          .addCustomView(textView, true, false, (c, v) -> jumpActivity(LoginByPhoneActivity.class, false))
          .G(80)
          .setAppPrivacyOne("注册协议", ApiConstants.RICH_INDEX_URL + "type=zcxy")
          .setAppPrivacyTwo("隐私协议", "http://h5.shop.example/privacy-protocol ")
          .build();

      // Set before openLoginAuth below so the authorization page opens with this theme.
      OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig);

      // The first listener only logs the page's open status. The second handles the result and
      // acts only on code 1000; every other code is just logged.
      OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
        @Override
        public void getOpenLoginAuthStatus(int i, String s) {
          LogUtils.e("闪验授权页面", s + ">>" + i);
        }
      }, (i, s) -> {
        LogUtils.e("闪验授权状态", s + ">>" + i);

        // For example, code 1000 with a body holding a "token" key leads to loginByOneTapToken. A
        // body without that key throws JSONException and falls back to regular phone login.
        if (i == 1000) {
          try {
            JSONObject object = new JSONObject(s);
            String token = object.getString("token");
            loginByOneTapToken(token);
          } catch (JSONException e) {
            e.printStackTrace();
            jumpActivity(LoginByPhoneActivity.class, false);
          }

        }

      });
    }
  }

  /**
   * Sends the one-tap token to FLASH_CHECK_URL and reads back the phone number, a token and isReg,
   * which then decide between binding and direct login.
   */
  private void loginByOneTapToken(String token) {

    HashMap<String, String> params = new HashMap<>(1);
    params.put("token", token);
    params.put("isAndroid", "1");
    params.put("isNoAdd", "1");

    HttpUtil.request(this, ApiConstants.FLASH_CHECK_URL, new JsonCallback(this) {
      @Override
      public void onSuccess(String responseData) {
        FlashCheckBean flashCheckBean = new Gson().fromJson(responseData, FlashCheckBean.class);
        // Unregistered numbers go to the binding screen, registered ones log in directly
        if (flashCheckBean.isReg == 0) {
          jumpToBindIvCode(flashCheckBean.phone, flashCheckBean.token);
        } else {
          loginByPhoneWithToken(flashCheckBean.phone, flashCheckBean.token);

        }
      }
    }, params);
  }

  /**
   * Opens BindIvCodeActivity with type "phone" plus the number and token returned by the flash
   * check.
   */
  private void jumpToBindIvCode(String phone, String token) {
    Bundle bundle = new Bundle();
    bundle.putString("type", "phone");
    bundle.putString("phone", phone);
    bundle.putString("token", token);
    jumpActivity(BindIvCodeActivity.class, bundle, false);
  }

  /**
   * Logs in with type 5, using the phone and token returned by the flash check for an already
   * registered number.
   */
  private void loginByPhoneWithToken(String phone, String token) {
    // Clears any stored invite code before logging in, as the password login does.
    PreferenceHelper.putString("inviteCode",null);
    HashMap<String, String> param = new HashMap<>();
    param.put("type", "5");
    param.put("phone", phone);
    param.put("token", token);
    param.put("isNoAdd", "1");

    HttpUtil.request(this, ApiConstants.LOGIN_URL, new JsonCallback(this) {
      @Override
      public void onSuccess(String responseData) {
        UserInfoBean userInfoBean = new Gson().fromJson(responseData, UserInfoBean.class);
        if (userInfoBean != null) {
          MyIntentService.startUpdateDeviceToken(LoginHomeActivity.this);
          GotGoodBargainApplication.saveUserInfo(userInfoBean);
          GotGoodBargainApplication.finishAllActivities();
          if (userInfoBean.level == 1) {
            HttpUtil.request(LoginHomeActivity.this, ApiConstants.LOGIN_RECORD_URL, new RequestCallback(), null);
          }

          // With a jump target the user is routed there instead of MainActivity; either way this
          // screen then finishes.
          if (jumpPoint != null) {
            HotPointRouter.jumpByHotPoint(LoginHomeActivity.this, jumpPoint);
          } else {
            jumpActivity(MainActivity.class, false);
          }
          finish();
        } else {
          show("服务器发生错误");
        }
      }
    }, param);
  }

  /**
   * Receives the result of the WeChat profile fetch. Only onComplete continues the login; an error
   * or a cancel just shows a message.
   */
  private UMAuthListener authListener = new UMAuthListener() {
    @Override
    public void onStart(SHARE_MEDIA media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
      handleWechatUserInfo(data);
    }

    @Override
    public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
      show("授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA media, int action) {
      show("取消了");
    }
  };

  private void loginByWechat() {
    // The WeChat profile fetch starts only inside hasGotPermissions, which receives request code
    // 2001 for this storage permission request.
    String[] permissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    requestPermissions(permissionList, 2001,
        "第三方登录需要以下权限", new PermissionRequestCallback() {
          @Override
          public void hasGotPermissions(int requestCode) {
            UMShareAPI.get(LoginHomeActivity.this).getPlatformInfo(LoginHomeActivity.this, SHARE_MEDIA.WEIXIN, authListener);
          }
        });

  }

  /**
   * Logs in by openid with type 2. Success saves the profile and opens MainActivity. Error 402
   * keeps the WeChat profile for registration.
   */
  private void handleWechatUserInfo(Map<String, String> map) {
    ThridPartLoginUserInfoBean bean = new ThridPartLoginUserInfoBean();

    // unionid is stored on the bean, but only openid is sent with the login request.
    bean.openid = map.get("openid");
    bean.unionid = map.get("unionid");

    LogUtils.e("adfaf", "uid = " + map.get("uid"));
    LogUtils.e("adfaf", "openid = " + map.get("openid"));
    LogUtils.e("adfaf", "unionid = " + map.get("unionid"));

    HashMap<String, String> params = new HashMap<>();
    params.put("type", "2");
    params.put("openid", bean.openid);
    HttpUtil.request(this, ApiConstants.LOGIN_URL, new JsonCallback(this) {
      @Override
      public void onSuccess(String responseData) {
        UserInfoBean userInfoBean = new Gson().fromJson(responseData, UserInfoBean.class);
        if (userInfoBean != null) {
          MyIntentService.startUpdateDeviceToken(LoginHomeActivity.this);
          GotGoodBargainApplication.saveUserInfo(userInfoBean);
          // Unlike the one-tap path, MainActivity is always launched here, and a jump target, if
          // present, is routed to as well.
          jumpActivity(MainActivity.class, false);
          GotGoodBargainApplication.finishAllActivities();
          if (jumpPoint != null)
            HotPointRouter.jumpByHotPoint(LoginHomeActivity.this, jumpPoint);
        } else {
          show("服务器发生错误");
        }
      }

      @Override
      public void onError(String errorCode, String message) {
        // super.onError runs first for every error; only code 402 goes any further.
        super.onError(errorCode, message);
        // 402: continue with the WeChat registration using the authorized profile
        if (errorCode.equals("402")) {
          // Name, gender and avatar are copied only in this branch, so the persisted string
          // carries the full profile only on the registration path.
          bean.name = map.get("name");
          bean.gender = map.get("gender");
          bean.iconurl = map.get("iconurl");
          // Persisted under the key ThirdPartLoginUserInfo before the WeChat registration screen
          // is opened.
          PreferenceHelper.putString("ThirdPartLoginUserInfo", bean.toString());
          Bundle bundle = new Bundle();
          bundle.putBoolean("isFromWechatThirdPartLogin", true);
          // Forwards the jump target under the same "jumper" key that readJumperFromIntent reads.
          if (jumpPoint != null) {
            bundle.putSerializable("jumper", jumpPoint);
          }
          jumpActivity(RegisterByWechatActivity.class, bundle, false);
        }
      }
    }, params);
  }
}
