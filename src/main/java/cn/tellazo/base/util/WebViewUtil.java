package cn.tellazo.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up the app's web views: JavaScript and web storage on, pages fitted to the screen, links
 * kept in the view (unless the client given decides otherwise) and downloads handed to the
 * activity's browser.
 */
public class WebViewUtil {

    public static void init(WebView webView, WebViewClient client, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps links inside the view instead of handing them to a browser.
        webView.setWebViewClient(client != null ? client : new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Opens the download URL in whatever app handles ACTION_VIEW; when there is none,
        // startActivity throws.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    public static void initWebView(WebView webView, WebViewClient client, Activity activity) {
        init(webView, client, activity);
    }

    public static void setWebViewClient(WebView webView, WebViewClient client, Activity activity) {
        init(webView, client, activity);
    }
}
