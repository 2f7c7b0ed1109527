package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Stand-in for the Baichuan trade SDK's page opener. There is no Taobao client here:
 * - openByUrl opens the page in the WebView it is given (with the given clients); with no WebView
 *   it starts a view of the URL from the given activity, as the Taobao client would open it.
 * - openByBizCode names a page of the Taobao client (such as the cart) and always reports failure.
 * No trade is ever made, so onTradeSuccess is never called.
 */
public class AlibcTrade {

    public static void openByUrl(Activity activity, String bizCode, String url, WebView webView, WebViewClient client,
                                 WebChromeClient chromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (webView == null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(url);
    }

    public static void openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient client,
                                     WebChromeClient chromeClient, String bizCode, AlibcShowParams showParams,
                                     AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                                     AlibcTradeCallback callback) {
        callback.onFailure(-1, "您没有安装手机淘宝");
    }
}
