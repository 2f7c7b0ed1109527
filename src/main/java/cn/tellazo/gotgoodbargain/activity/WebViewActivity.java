/*
 * Shows a web page with a title, a back key that walks the page history, and optional close and
 * refresh buttons. onCreate either loads the "url" extra directly or fetches an activity page by
 * its id. Both paths go through load, which subclasses can override to open the URL another way.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.ActivityWebBean;
import cn.tellazo.gotgoodbargain.views.MyWebView;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Web page of the "url" extra with the "title" extra, in MyWebView with its JS bridge (share,
 * jump, download). Without a url, the activity of the "anId" extra (ACTIVITY_DETAIL_URL) gives
 * the page and its title. "showRefreshAndCloseBtn" adds a close and a refresh button.
 */
public class WebViewActivity extends NetBaseAppCompatActivity {

    /**
     * Protected so that a subclass can add its own JS interfaces to the same view.
     */
    protected MyWebView webView;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        webView = findViewById(R.id.webView);
        titleTv = findViewById(R.id.tv_titleBarText);
        titleTv.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.closeBtn).setOnClickListener(v -> finish());
        findViewById(R.id.refreshBtn).setOnClickListener(v -> webView.reload());
        // Both buttons are wired in every case but only made visible when the extra is true.
        if (getIntent().getBooleanExtra("showRefreshAndCloseBtn", false)) {
            findViewById(R.id.closeBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.refreshBtn).setVisibility(View.VISIBLE);
        }
        String url = getIntent().getStringExtra("url");
        // An empty url sends the screen to the activity lookup, even when no "anId" extra was
        // given.
        if (!TextUtils.isEmpty(url)) {
            load(url);
        } else {
            loadActivityPage(getIntent().getStringExtra("anId"));
        }
    }

    protected void load(String url) {
        webView.loadUrl(url);
    }

    private void loadActivityPage(String anId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("an_id", anId);
        HttpUtil.request(this, ApiConstants.ACTIVITY_DETAIL_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ActivityWebBean page = new Gson().fromJson(response, ActivityWebBean.class);
                // The extra's title is replaced only when the answer has a link; otherwise the
                // page stays blank under the old title.
                if (page != null && !TextUtils.isEmpty(page.href)) {
                    titleTv.setText(page.activityName);
                    load(page.href);
                }
            }
        }, params);
    }

    @Override
    public void onBackPressed() {
        // The title-bar back button goes through here too, so it first steps back through the page
        // history and only leaves the screen when none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
