/*
 * A settings screen whose buttons open other account screens, save the push flag and log out. The
 * push switch starts from the extra passed in, and afterwards it changes only when the server
 * accepts a new value.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;

import java.util.HashMap;

/**
 * 设置: account security, addresses, feedback, the push switch (the user's is_send flag, passed as
 * the "isSend" extra) and logout. Logout is announced by broadcast; MainActivity clears the user and
 * restarts logged out.
 */
public class SettingActivity extends NetBaseAppCompatActivity {

    private Switch pushSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) getView(R.id.tv_titleBarText)).setText("设置");
        pushSwitch = getView(R.id.pushSwitch);
        // Only "1" turns the switch on; a missing extra leaves it off.
        pushSwitch.setChecked("1".equals(getIntent().getStringExtra("isSend")));

        getView(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        getView(R.id.accountSecurityBtn).setOnClickListener(v -> jumpActivity(AccountSecurityActivity.class, true));
        getView(R.id.addressBtn).setOnClickListener(v -> jumpActivity(AddressListActivity.class, true));
        getView(R.id.feedbackBtn).setOnClickListener(v -> jumpActivity(FeedBackActivity.class, true));
        // A tap asks for the opposite of the switch's current state. savePushSwitch moves the
        // switch only after a success, so a failed request leaves it as it was.
        getView(R.id.pushBtn).setOnClickListener(v -> savePushSwitch(!pushSwitch.isChecked()));
        getView(R.id.logoutBtn).setOnClickListener(v -> logout());
    }

    private void savePushSwitch(boolean on) {
        HashMap<String, String> params = new HashMap<>();
        // For example, a checked switch sends is_send "0".
        params.put("is_send", on ? "1" : "0");
        HttpUtil.request(this, ApiConstants.USERINFO_SAVE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The switch is set to the value that was sent; nothing is read back from the
                // response.
                pushSwitch.setChecked(on);
            }
        }, params);
    }

    private void logout() {
        HttpUtil.request(this, ApiConstants.LOGOUT_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The broadcast is sent only after the server accepts the logout; if the request
                // fails, the screen stays open.
                sendBroadcast(new Intent(GotGoodBargainApplication.LOGOUT_ACTION));
                finish();
            }
        }, null);
    }
}
