/*
 * Shows the account security screen. Each time the activity resumes, it fetches the user's profile
 * and sets the Taobao label to bound or unbound, depending on whether tbk_relation_id is
 * non-empty. The phone, password and payment-password items open PhoneCheckActivity with one mode
 * flag and the stored phone number. The Taobao item asks for an authorization URL and opens it in
 * WebViewActivity, but only when the label does not already say bound. The activity registers
 * itself with the application's activity list in onCreate and removes itself in onBackPressed.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;
import cn.tellazo.gotgoodbargain.activity.login.PhoneCheckActivity;
import cn.tellazo.gotgoodbargain.model.MyCenterPageBean;

import com.google.gson.Gson;

public class AccountSecurityActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.titleBarLine)
    TextView line;
    @BindView(R.id.tbBinded)
    TextView tbBinded;

    private MyCenterPageBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        // Uses a light status bar with a colored background, white title text and no title divider
        // line, to match the colored header.
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        title.setText("账户安全");
        title.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        line.setVisibility(View.GONE);

        // Pairs with removeActivity in onBackPressed, so the activity stays in the application's
        // list while it is open.
        GotGoodBargainApplication.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取个人信息
        loadUserInfo();
    }

    private void loadUserInfo() {
        HttpUtil.request(this, ApiConstants.USER_INDEX_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Gson returns null for empty input, so a null bean or a null user leaves the
                // label with whatever text it already had.
                userInfo = new Gson().fromJson(data, MyCenterPageBean.class);
                if (userInfo != null && userInfo.user != null) {
                    if (!TextUtils.isEmpty(userInfo.user.tbk_relation_id)) {
                        tbBinded.setText("已绑定");
                    } else {
                        tbBinded.setText("未绑定");
                    }
                }
            }
        }, null);
    }

    @OnClick({R.id.iv_back, R.id.tbAuth, R.id.phone, R.id.pwd, R.id.payPwd})
    public void click(View v) {
        // The bundle is created on every click but is filled only by the branches that navigate to
        // another screen.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                onBackPressed();
                break;
            // 修改手机号
            case R.id.phone:
                // The three navigation branches differ only in which boolean key they set to true;
                // all of them also pass the phone number from the application.
                bundle.putBoolean("isModifyPhone", true);
                bundle.putString("phone", GotGoodBargainApplication.getUserPhone());
                jumpActivity(PhoneCheckActivity.class, bundle, true);
                break;
            // 修改密码
            case R.id.pwd:
                bundle.putBoolean("isResetPwd", true);
                bundle.putString("phone", GotGoodBargainApplication.getUserPhone());
                jumpActivity(PhoneCheckActivity.class, bundle, true);
                break;
            // 设置支付密码
            case R.id.payPwd:
                bundle.putBoolean("isSettingWithdrawPwd", true);
                bundle.putString("phone", GotGoodBargainApplication.getUserPhone());
                jumpActivity(PhoneCheckActivity.class, bundle, true);
                break;
            // 淘宝授权
            case R.id.tbAuth:
                // This checks the label's current text. Until the first profile response arrives,
                // the label keeps its layout text, so the request goes ahead unless that text
                // equals the bound string.
                if (!tbBinded.getText().toString().equals("已绑定")) {
                    loadTaobaoAuthUrl();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the activity from the application list after the back navigation that super
        // performs.
        GotGoodBargainApplication.removeActivity(this);
    }

    private void loadTaobaoAuthUrl() {
        HttpUtil.request(this, ApiConstants.TB_OAUTH_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String url) {
                super.onSuccess(url);
                // If the server returns an empty URL, nothing happens and no page is opened.
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "绑定淘宝账号");
                    bundle.putString("url", url);
                    jumpActivity(WebViewActivity.class, bundle, true);
                }
            }
        }, null);
    }
}
