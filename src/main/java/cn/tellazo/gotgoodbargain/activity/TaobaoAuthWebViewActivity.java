package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.model.JSCallBackBean;

import com.google.gson.Gson;

/**
 * Taobao authorization page ("url", "title"), opened through the trade SDK in this screen's web
 * view so that the Taobao login applies. The page reports its result through authJS.authResult
 * (a JSCallBackBean as JSON); the screen shows its text and closes.
 */
public class TaobaoAuthWebViewActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.addJavascriptInterface(new AuthBridge(), "authJS");
    }

    @Override
    protected void load(String url) {
        // Every load, whether from the "url" extra or from an anId page's href, goes through
        // openGoodsPageInWebView into this screen's webView instead of a plain loadUrl.
        GotGoodBargainApplication.openGoodsPageInWebView(this, url, false, webView);
    }

    public class AuthBridge {

        @JavascriptInterface
        public void authResult(String json) {
            JSCallBackBean result = new Gson().fromJson(json, JSCallBackBean.class);
            // JavascriptInterface methods run on a WebView background thread, so the message and
            // finish are posted to the UI thread. The screen closes even when the JSON parses to
            // null.
            runOnUiThread(() -> {
                if (result != null) {
                    show(result.info);
                }
                finish();
            });
        }
    }
}
