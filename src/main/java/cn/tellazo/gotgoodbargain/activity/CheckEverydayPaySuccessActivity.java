/*
 * Shows a fixed result screen whose only two actions, the btn view and the back arrow, both return
 * through onBackPressed().
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.BaseAppCompatActivity;
import cn.tellazo.gotgoodbargain.R;

public class CheckEverydayPaySuccessActivity extends BaseAppCompatActivity {
    @BindView(R.id.tv_titleBarText)
    TextView tv_titleBarText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_everyday_pay_success);
        // Must follow setContentView, because the binding searches the window's decor view for
        // tv_titleBarText, btn and iv_back and throws if any of them is absent.
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        tv_titleBarText.setText("结果页");
    }

    @OnClick({R.id.btn, R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn:
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
