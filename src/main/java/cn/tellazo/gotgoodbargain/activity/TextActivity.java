/*
 * Shows the "content" extra as the full text of a message under a fixed title; a missing extra
 * leaves the text view empty.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.gotgoodbargain.R;

/**
 * Full text of a message, the "content" extra.
 */
public class TextActivity extends NetBaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) findViewById(R.id.tv_titleBarText)).setText("消息详情");
        ((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("content"));
        // Back only closes the screen, as nothing here keeps a history.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }
}
