/*
 * Checks where links lead. One test taps every nav cell of the home feed and then the banner,
 * collecting each started screen through Steps.started. The other builds a PushJumpActivity from a
 * HotPointBean of each link_type, before and after logging in. route turns the started Intent into
 * the class name, without its package, followed by the text of its extras bundle, or into an empty
 * string when nothing was started. The asserts match that string, some with regular expressions.
 */
package cn.tellazo.gotgoodbargain.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.PushJumpActivity;
import cn.tellazo.gotgoodbargain.model.HotPointBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** Link routing: each link_type opens its screen (HotPointRouter), from the home page's nav items and banner, and from a pushed link. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.shared();
    }

    @Test
    public void homeNavItemsAndBannerOpenTheirScreens() throws Exception {
        Steps.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.listView);
        Waits.until(() -> Steps.texts(feed, R.id.title).contains("达人推荐 · 每日好物"));
        Shop.settle();
        // Taken before the taps so that screens started during start-up are not collected with
        // them.
        Steps.started(main, null);

        // The feed's second item holds the nav rows.
        ViewGroup rows = feed.getChildAt(1).findViewById(R.id.container);
        List<String> opened = new ArrayList<>();
        for (int row = 0; row < rows.getChildCount(); row++) {
            for (int item = 0; item < ((ViewGroup) rows.getChildAt(row)).getChildCount(); item++) {
                Steps.tap(((ViewGroup) rows.getChildAt(row)).getChildAt(item));
                // Each tap's started screens are appended in tap order, written as in the expected
                // list: class name, then the "type" extra after a colon where the screen has one.
                opened.addAll(Steps.started(main, "type"));
            }
        }
        // The expected order is the row-by-row order of the loop, so moving an icon changes this
        // list.
        assertEquals(List.of("GoodsListTypeOneActivity:tb", "GoodsListTypeOneActivity:jd", "GoodsListTypeOneActivity:pdd",
                "GoodsListTypeTwoActivity:tqg", "GoodsListTypeTwoActivity:jhs", "GoodsListTypeTwoActivity:ump", "CheckEveryDayActivity",
                "BigBrandActivity", "VideoBuyActivity", "ServiceCodeActivity"), opened);

        ViewGroup banner = main.findViewById(R.id.banners);
        // A DOWN and an UP at the same point, 10 ms apart, make a tap on the banner.
        banner.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        banner.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        // Only the Taobao list is started.
        assertEquals(List.of("GoodsListTypeOneActivity:tb"), Steps.started(main, "type"));
    }

    /** What a pushed link of this type opens: the screen and its extras. */
    private static String route(String linkType, String needLogin) {
        HotPointBean link = new HotPointBean();
        link.link_type = linkType;
        // Every test link has id "7", which shows up as anId=7 in some routes.
        link.id = "7";
        // Type 2 carries a goods id in href; every other type carries an H5 URL.
        link.href = linkType.equals("2") ? "600004" : "http://127.0.0.1/h5/activity/7";
        link.type = "1";
        // A need_login of null still leaves routes that demand a session, such as types 9 and 999
        // below.
        link.need_login = needLogin;
        PushJumpActivity push = Robolectric.buildActivity(PushJumpActivity.class, new Intent().putExtra("hotpic", link)).setup().get();
        Intent open = shadowOf(push).getNextStartedActivity();
        // The short class name is stripped to the text after its last dot. Appending the extras
        // Bundle adds its key=value text, which the regular expressions below look into.
        return open == null ? "" : open.getComponent().getShortClassName().replaceAll(".*\\.", "") + open.getExtras();
    }

    @Test
    public void eachLinkTypeOpensItsScreenAndLoginFirstWhereItNeedsIt() throws Exception {
        // Before login, types 1 (with need_login "1"), 9 and 999 all open the login screen first.
        assertTrue(route("1", "1").startsWith("LoginActivity"));
        assertTrue(route("9", null).startsWith("LoginActivity"));
        assertTrue(route("999", null).startsWith("LoginActivity"));

        Steps.login();
        UserInfoBean user = GotGoodBargainApplication.getUserInfo();
        // The URL must end right after "7", followed by "," or "}", so type 0 appends no token.
        assertTrue(route("0", null).matches("WebViewActivity.*url=http://127.0.0.1/h5/activity/7[,}].*"));
        // With need_login "1", the same URL gains a query that carries the user's token.
        assertTrue(route("1", "1").matches("WebViewActivity.*url=http://127.0.0.1/h5/activity/7\\?.*token=" + user.token + ".*"));
        assertTrue(route("1", null).contains("anId=7"));
        assertTrue(route("2", null).matches("GoodsDetailActivity.*id=600004.*"));
        // Type 9 builds its URL from the server's base URL plus the zero-buy path and the token.
        assertTrue(route("9", null).contains("url=" + ApiServer.shared().baseUrl() + "/activity/zero-buy/?token=" + user.token));
        assertTrue(route("10", null).startsWith("CheckEveryDayActivity"));
        assertTrue(route("15", null).startsWith("PostBillActivity"));
        assertTrue(route("16", null).matches("WebViewActivity.*anId=7.*"));
        assertTrue(route("18", null).matches("MainOrderActivity.*type=1.*"));
        assertTrue(route("999", null).matches("MyInviteCodeActivity.*fromDZP=1.*"));
        // Types 14, 17 and 19 start nothing, so the three empty results join into "".
        assertEquals("", route("14", null) + route("17", null) + route("19", null));
    }
}
