/*
 * Collects a ZFB account and payee name, prefilled from intent extras when present, and passes
 * them to PhoneCheckActivity for phone verification. In modify mode it goes there directly.
 * Otherwise it first posts the account to the account check endpoint and navigates only from that
 * request's onSuccess, forwarding the withdraw and modify flags. The activity also registers
 * itself with GotGoodBargainApplication.addActivity.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.login.PhoneCheckActivity;
import cn.tellazo.gotgoodbargain.ApiConstants;

import java.util.HashMap;

public class BindZFBActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.inputZFBAccount)
    EditText inputZFBAccount;
    @BindView(R.id.inputName)
    EditText inputName;
    /**
     * Read from the isFromWithdraw extra and forwarded only on the checked bind path.
     */
    private boolean fromWithdraw = false;
    private boolean modifyZfb = false;
    private String account;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_zfb);
        ButterKnife.bind(this);
        title.setText("支付宝账号绑定");
        fromWithdraw = getIntent().getBooleanExtra("isFromWithdraw", false);
        modifyZfb = getIntent().getBooleanExtra("isModifyZFB", false);
        account = getIntent().getStringExtra("account");
        username = getIntent().getStringExtra("username");
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        GotGoodBargainApplication.addActivity(this);
        // Empty or absent extras leave the inputs blank.
        if (!TextUtils.isEmpty(account)) {
            inputZFBAccount.setText(account);
        }
        if (!TextUtils.isEmpty(username)) {
            inputName.setText(username);
        }
        LogUtils.e("aa", "isFromWithdraw = " + fromWithdraw);
    }

    @OnClick({R.id.iv_back, R.id.bindBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bindBtn:
                submitBinding();
                break;
        }
    }

    private void submitBinding() {
        // Both inputs are trimmed, so text made only of whitespace counts as empty.
        String accountOfZhiFuBao = inputZFBAccount.getText().toString().trim();
        String name = inputName.getText().toString().trim();
        // The account is checked before the name, and focus goes to the first empty field.
        if (TextUtils.isEmpty(accountOfZhiFuBao)) {
            show("请输入支付宝账号");
            inputZFBAccount.requestFocus();
        } else if (TextUtils.isEmpty(name)) {
            show("请填写收款人姓名");
            inputName.requestFocus();
        } else {
            if (modifyZfb) {
                // 修改账号时直接跳转到手机号验证界面
                Bundle bundle = new Bundle();
                // Unlike the bind path, this bundle has no isFromBindingZFB or isFromWithdraw
                // entries.
                bundle.putBoolean("isModifyZFB", true);
                bundle.putString("phone", GotGoodBargainApplication.getUserPhone());
                bundle.putString("account", accountOfZhiFuBao);
                bundle.putString("username", name);
                jumpActivity(PhoneCheckActivity.class, bundle, true);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("account", accountOfZhiFuBao);
                // The next screen opens only from onSuccess, after the server has answered the
                // account check.
                HttpUtil.request(this, ApiConstants.ACCOUNT_CHECK_URL, new JsonCallback(this) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromBindingZFB", true);
                        bundle.putBoolean("isFromWithdraw", fromWithdraw);
                        // Always false here, since this branch runs only when modifyZfb is false.
                        bundle.putBoolean("isModifyZFB", modifyZfb);
                        bundle.putString("phone", GotGoodBargainApplication.getUserPhone());
                        bundle.putString("account", accountOfZhiFuBao);
                        bundle.putString("username", name);
                        jumpActivity(PhoneCheckActivity.class, bundle, true);
                    }
                }, params);
            }
        }
    }
}
