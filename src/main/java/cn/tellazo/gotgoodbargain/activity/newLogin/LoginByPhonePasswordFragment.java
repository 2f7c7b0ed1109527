/*
 * Handles phone-and-password login. The fragment inflates its layout, binds the phone, password
 * and confirm views with Butter Knife, and keeps the confirm button disabled until the phone field
 * holds exactly 11 characters. Tapping confirm checks both inputs and posts them to the login
 * endpoint. When a user profile parses, the fragment saves it, closes the open activities and
 * opens MainActivity. The register link switches to phone registration instead. The binding made
 * in onCreateView must be released in onDestroyView.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.interfaces.LoadingDialogView;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;
import cn.tellazo.gotgoodbargain.services.MyIntentService;

import com.norvelix.android.base.fragment.BaseFragment;
import com.google.gson.Gson;

import java.util.HashMap;

public class LoginByPhonePasswordFragment extends BaseFragment {

  /**
   * Set in onCreateView and released in onDestroyView; the bound views below are usable only
   * between those two calls.
   */
  Unbinder unbinder;
  @BindView(R.id.etPhone)
  EditText mEtPhone;
  @BindView(R.id.ivConfig)
  ImageView mIvConfig;
  @BindView(R.id.etPassword)
  EditText mEtPassword;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View mRootView = inflater.inflate(R.layout.fragment_login_by_phone_password, container, false);
    unbinder = ButterKnife.bind(this, mRootView);

    return mRootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Starts disabled so an empty form cannot be submitted; the watcher below turns it on.
    mIvConfig.setEnabled(false);
    mEtPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // The check looks at length alone, so 10 characters leaves the button disabled, 11 enables
      // it and a 12th disables it again.
      @Override
      public void afterTextChanged(Editable s) {
        // Login is only possible once a full 11-digit phone number is entered
        mIvConfig.setEnabled(s.toString().length() == 11);
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound views and both click listeners so the fragment no longer refers to the
    // destroyed view hierarchy.
    unbinder.unbind();
  }

  @OnClick({R.id.ivConfig, R.id.tvRegister})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivConfig:
        login(mEtPhone.getText().toString(),mEtPassword.getText().toString());
        break;
      // Registration replaces this screen: the host activity is finished after
      // RegisterByPhoneActivity is launched. The host must be a BaseActivity, or the cast throws
      // ClassCastException.
      case R.id.tvRegister:
        ((BaseActivity) getActivity()).jumpActivity(RegisterByPhoneActivity.class,false);
        getActivity().finish();
        break;
    }
  }


  /**
   * An empty phone or password stops here with a toast and sends no request. Otherwise any stored
   * invite code is cleared before the request goes out.
   */
  private void login(final String phone, String pwd) {
    if (TextUtils.isEmpty(phone)) {
      showToast("请填写您的手机号");
      return;
    }

    if (TextUtils.isEmpty(pwd)) {
      showToast("请填写您的密码");
      return;
    }

    PreferenceHelper.putString("inviteCode",null);

    HashMap<String, String> params = new HashMap<>();
    // The type value tells this request apart from the other LOGIN_URL calls in this package,
    // which send 2 for WeChat and 5 for the one-tap token.
    params.put("type", "1");
    params.put("phone", phone);
    params.put("pwd", pwd);

    // The host activity must implement LoadingDialogView, because it is cast and handed to the
    // callback.
    HttpUtil.request(getContext(), ApiConstants.LOGIN_URL, new JsonCallback((LoadingDialogView) getActivity()) {
      @Override
      public void onSuccess(String responseData) {
        super.onSuccess(responseData);
        UserInfoBean userInfoBean = new Gson().fromJson(responseData, UserInfoBean.class);
        // Gson returns null for an empty response body, and in that case a server error is shown
        // and no login happens.
        if (userInfoBean != null) {
          MyIntentService.startUpdateDeviceToken(getContext());
          GotGoodBargainApplication.saveUserInfo(userInfoBean);
          GotGoodBargainApplication.finishAllActivities();

          // Only level 1 users trigger the extra LOGIN_RECORD_URL request, which is sent with a
          // plain RequestCallback and no parameters.
          if (userInfoBean.level == 1) {
            HttpUtil.request(getContext(), ApiConstants.LOGIN_RECORD_URL, new RequestCallback(), null);
          }

          ((BaseActivity) getActivity()).jumpActivity(MainActivity.class, false);
          getActivity().finish();
        } else {
          ((BaseActivity) getActivity()).show("服务器错误");
        }
      }
    }, params);
  }
}
