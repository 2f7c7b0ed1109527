/*
 * Tests the in-app web page screen against the stub server. One test loads an activity page by id
 * for a logged-in user, checks that its URL carries the user's token and that the close button
 * shows, then calls the page's JS bridge directly and expects a new web screen for the link. The
 * other moves the view to a page of another site by calling its WebViewClient's onPageStarted, and
 * expects a bridge call from there to start nothing.
 */
package cn.tellazo.gotgoodbargain.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;
import cn.tellazo.gotgoodbargain.views.MyWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** Web pages and their JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @BeforeClass
    public static void startServer() {
        // Calls ApiServer.shared() before any test so the shared server instance exists before
        // pages are requested.
        ApiServer.shared();
    }

    @Test
    public void anActivityPageLoadsWithTheUsersTokenAndItsBridgeRoutesLinks() throws Exception {
        Steps.login();
        // The page is chosen by anId rather than a url; showRefreshAndCloseBtn asks for the close
        // button checked below.
        Intent intent = new Intent().putExtra("anId", "1").putExtra("showRefreshAndCloseBtn", true);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        TextView title = web.findViewById(R.id.tv_titleBarText);
        // Waiting for the server-supplied title shows the activity data has arrived before the
        // loaded URL is read.
        Waits.until(() -> "夏日清凉节".contentEquals(title.getText()));
        MyWebView webView = web.findViewById(R.id.webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL is the activity page with the token as its first query parameter; the URL
        // itself is the failure message.
        assertTrue(loaded, loaded.startsWith(ApiServer.shared().baseUrl() + "/h5/activity/1?token="));
        assertEquals(View.VISIBLE, web.findViewById(R.id.closeBtn).getVisibility());

        // JsBridge is an inner class of MyWebView, so it is created through the view instance;
        // link_type "0" asks for a web page with the given title.
        webView.new JsBridge().jump("{\"link_type\":\"0\",\"href\":\"http://127.0.0.1/h5/other\",\"title\":\"其他\"}");
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("其他", open.getStringExtra("title"));
    }

    @Test
    public void aPageOfAnotherSiteReachedFromTheAppsPageGetsNoBridge() {
        Intent intent = new Intent().putExtra("url", ApiServer.shared().baseUrl() + "/h5/activity/1");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        MyWebView webView = web.findViewById(R.id.webView);
        // Calling onPageStarted with a foreign URL acts as if the view had navigated there from
        // the app's page.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://shop.example.com/sale", null);
        webView.new JsBridge().jump("{\"link_type\":\"0\",\"href\":\"https://shop.example.com/more\",\"title\":\"更多\"}");
        // No started activity means the bridge call from the foreign page was ignored.
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
