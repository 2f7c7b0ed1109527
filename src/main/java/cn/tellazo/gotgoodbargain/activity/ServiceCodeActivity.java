/*
 * Shows the customer-service WeChat id and QR code that KEFU_URL returns, and copies the id on
 * request. The parsed answer is kept in a field that the copy button reads.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.ClipboardUtils;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.ServiceBean;

import com.google.gson.Gson;

/**
 * Customer service (KEFU_URL): its WeChat id, which can be copied, and its QR code.
 */
public class ServiceCodeActivity extends NetBaseAppCompatActivity {

    /**
     * Null until the answer arrives, and again if it fails to parse.
     */
    private ServiceBean service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_code);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) findViewById(R.id.tv_titleBarText)).setText("联系客服");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // Taps before a successful answer do nothing, since no id is known yet.
        findViewById(R.id.copyBtn).setOnClickListener(v -> {
            if (service != null) {
                ClipboardUtils.copy(this, service.wx);
                show("微信号已复制");
            }
        });
        HttpUtil.request(this, ApiConstants.KEFU_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The field is replaced even when the parse yields null, so a bad answer also
                // disables copying.
                service = new Gson().fromJson(response, ServiceBean.class);
                if (service != null) {
                    ((TextView) findViewById(R.id.wx)).setText("客服微信：" + service.wx);
                    new ImageLoader().load((ImageView) findViewById(R.id.qrcode), service.qrcode);
                }
            }
        }, null);
    }
}
