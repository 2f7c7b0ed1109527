/*
 * Tests the remaining personal-center screens one at a time under Robolectric. Each test builds
 * its activity with the intent extras the screen reads and waits with Waits.until until server
 * data has filled its rows. It then clicks and checks the started intent, the views or the account
 * state from Me.state. Tests that need an inviter and a fan register new accounts with
 * Me.register, passing the inviter's iv_code. shown() reads the data rows behind the lists, which
 * the header wrapper keeps out of the RecyclerView's own adapter.
 */
package cn.tellazo.gotgoodbargain.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.GSYVideoPlayActivity;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.SchoolActivity;
import cn.tellazo.gotgoodbargain.activity.TextActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.FansOrderMainActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MainOrderActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MessageCenterActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MyCollectionActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.NewGuideActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.PostBillActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.QuestionListActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.RedPackageActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.SettingActivity;
import cn.tellazo.gotgoodbargain.model.FansOrderBean;
import cn.tellazo.gotgoodbargain.model.MessageBean;
import cn.tellazo.gotgoodbargain.model.OrderInfoBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import com.norvelix.android.base.widget.xrecyclerview.HeaderAndFooterRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.ApiServer;


/**
 * Settings and logout, orders, red packages, the business school, messages, favourites, common
 * questions and post-bill robots, each against the stand-in server with users made for the test.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCenterScreensTest {

    @BeforeClass
    public static void startServer() {
        // Gets the shared server before any test runs, so it exists before the first activity is
        // built.
        ApiServer.shared();
    }

    @Test
    public void settingsSwitchPushOffAndLogoutRestartsTheMainScreenLoggedOut() throws Exception {
        String phone = Steps.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // isSend "1" makes the switch start checked.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("isSend", "1")).setup().get();
        Switch push = settings.findViewById(R.id.pushSwitch);
        assertTrue(push.isChecked());
        // The click goes to pushBtn, not to the Switch; the switch is unchecked only after the
        // server answers, and is_send on the server becomes "0".
        settings.findViewById(R.id.pushBtn).performClick();
        Waits.until(() -> !push.isChecked());
        assertEquals("0", Me.state(phone).getAsJsonObject("user").get("is_send").getAsString());

        // Logout finishes both screens, clears the stored user and starts MainActivity once; if
        // that count is wrong, the started list is the assertion message.
        settings.findViewById(R.id.logoutBtn).performClick();
        Waits.until(main::isFinishing);
        assertTrue(settings.isFinishing());
        assertNull(GotGoodBargainApplication.getUserInfo());
        List<String> started = Steps.started(main, null);
        assertEquals(started.toString(), 1, Collections.frequency(started, "MainActivity"));
    }

    @Test
    public void ordersShowTheFansJdOrderAndTheDirectFan() throws Exception {
        UserInfoBean user = Steps.login(Me.register(""), "pwd123456");
        // The second account registers with the first one's invite code, so it is the first
        // account's direct fan; it stays logged in for the claim below.
        UserInfoBean fan = Steps.login(Me.register(user.iv_code), "pwd123456");
        // The order is claimed while the fan is logged in, so it belongs to the fan.
        Me.call(ApiConstants.ORDER_GET_BACK_URL, "trade_id", "2024060111110003");
        // Logs back in as the inviter, whose screens are checked.
        Steps.login(user.phone, "pwd123456");

        MainOrderActivity orders = Robolectric.buildActivity(MainOrderActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        orders.findViewById(R.id.tabJingdong).performClick();
        // shown() walks the whole pager, so rows on any page already created count.
        Waits.until(() -> shown(orders.findViewById(R.id.viewPager)).stream().anyMatch(
                row -> row instanceof OrderInfoBean && ((OrderInfoBean) row).trade_id.equals("2024060111110003")));

        FansOrderMainActivity fans = Robolectric.buildActivity(FansOrderMainActivity.class,
                new Intent().putExtra("title", "直邀粉丝").putExtra("cate", "2")).setup().get();
        Waits.until(() -> shown(fans.findViewById(R.id.viewPager)).stream().anyMatch(
                row -> row instanceof FansOrderBean && ((FansOrderBean) row).uid.equals(fan.uid)));
    }

    @Test
    public void redPackageReachedIsReceivedIntoTheBalance() throws Exception {
        UserInfoBean user = Steps.login(Me.register(""), "pwd123456");
        Me.register(user.iv_code);
        RedPackageActivity screen = Robolectric.buildActivity(RedPackageActivity.class).setup().get();
        ViewGroup rows = screen.findViewById(R.id.rows);
        // The three reward rows arrive from the server; with one invited account, the first row
        // reads 领取 and the second 去邀请.
        Waits.until(() -> rows.getChildCount() == 3);
        TextView first = rows.getChildAt(0).findViewById(R.id.actionBtn);
        assertEquals("领取", first.getText().toString());
        assertEquals("去邀请", ((TextView) rows.getChildAt(1).findViewById(R.id.actionBtn)).getText().toString());

        // The rows are rebuilt after the claim, so the wait checks the count before reading row 0;
        // claiming puts 2.00 into the account's balance.
        first.performClick();
        Waits.until(() -> rows.getChildCount() == 3 && "已领取".equals(
                ((TextView) rows.getChildAt(0).findViewById(R.id.actionBtn)).getText().toString()));
        assertEquals("2.00", Me.state(user.phone).getAsJsonObject("user").get("money").getAsString());
    }

    @Test
    public void schoolOpensTeachingVideosVideoArticlesAndPages() throws Exception {
        SchoolActivity screen = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        ViewGroup rows = screen.findViewById(R.id.rows);
        // Built without logging in; the test waits for the six rows.
        Waits.until(() -> rows.getChildCount() == 6);

        screen.findViewById(R.id.headText).performClick();
        // getNextStartedActivity consumes each intent, so every later check reads only the click
        // just made.
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("videoGuide", guide.getStringExtra("type"));

        // Row 4 is a video row and opens the player with the video URL; row 0 below opens a page
        // by url.
        rows.getChildAt(4).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(GSYVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("videoUrl").endsWith("/h5/video/school5.mp4"));

        rows.getChildAt(0).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("url").endsWith("/h5/school/1"));
    }

    @Test
    public void messageOpensItsFullText() throws Exception {
        Steps.login();
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.listView);
        // Waits for the first item view; findViewById returns the first match, whose content is
        // compared with the detail of the first data row from shown().
        Waits.until(() -> list.findViewById(R.id.item) != null);
        list.findViewById(R.id.item).performClick();
        Intent text = shadowOf(screen).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(((MessageBean) shown(list).get(0)).detail, text.getStringExtra("content"));
    }

    @Test
    public void favouritesAreListedByShopAndDeletedInEditMode() throws Exception {
        String phone = Steps.login();
        // Adds item 600004 to the account's favourites on the server, so the list has one row.
        Me.call(ApiConstants.FAVORITE_URL, "item_id", "600004");
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ViewGroup pages = screen.findViewById(R.id.viewPager);
        Waits.until(() -> shown(pages).size() == 1);

        // The bound buttons take one click per main-looper turn (ButterKnife's debouncing).
        screen.findViewById(R.id.editBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Edit mode shows the bottom bar that holds select-all and delete.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottomFrame).getVisibility());
        screen.findViewById(R.id.selectAllFrame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已选1件", ((TextView) screen.findViewById(R.id.selectedNum)).getText().toString());
        // Tapping the count deletes the selection; the list empties and the server keeps no
        // favourites.
        screen.findViewById(R.id.willDeleteNum).performClick();
        Waits.until(() -> shown(pages).isEmpty());
        assertEquals(0, Me.state(phone).getAsJsonArray("favorites").size());
    }

    @Test
    public void questionShowsItsAnswerWhenTapped() {
        QuestionListActivity screen = Robolectric.buildActivity(QuestionListActivity.class).setup().get();
        ViewGroup rows = screen.findViewById(R.id.rows);
        // There are five questions; the answer of row 1 stays hidden until its row is clicked, and
        // the click takes effect without any wait.
        Waits.until(() -> rows.getChildCount() == 5);
        TextView answer = rows.getChildAt(1).findViewById(R.id.desc);
        assertEquals(View.GONE, answer.getVisibility());
        rows.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("订单确认收货后次月25号结算到账户余额。", answer.getText().toString());
    }

    @Test
    public void postBillAppliesForARobotAndSwitchesItOff() throws Exception {
        String phone = Steps.login();
        PostBillActivity screen = Robolectric.buildActivity(PostBillActivity.class).setup().get();
        TextView desc = screen.findViewById(R.id.headText);
        Waits.until(() -> desc.getText().length() > 0);
        ViewGroup rows = screen.findViewById(R.id.rows);
        // A new account starts with no robots.
        assertEquals(0, rows.getChildCount());

        // Applying adds one robot row, switched on.
        screen.findViewById(R.id.bottomBtn).performClick();
        Waits.until(() -> rows.getChildCount() == 1);
        TextView robotSwitch = rows.getChildAt(0).findViewById(R.id.actionBtn);
        assertEquals("已开启", robotSwitch.getText().toString());
        robotSwitch.performClick();
        // The row is rebuilt after the switch-off, so the count is checked before the row is read;
        // the server then has is_enabled "0" for the first robot.
        Waits.until(() -> rows.getChildCount() == 1
                && "已关闭".equals(((TextView) rows.getChildAt(0).findViewById(R.id.actionBtn)).getText().toString()));
        assertEquals("0", Me.state(phone).getAsJsonArray("robots").get(0).getAsJsonObject().get("is_enabled").getAsString());
    }

    /** The rows every list under root shows (the lists wrap their adapter for the header). */
    @SuppressWarnings("unchecked")
    private static List<Object> shown(View root) {
        // Collects the data rows shown under root, in child order. A HeaderAndFooterRecyclerView
        // contributes the second value of each Pair in its private innerAdapter, read by
        // reflection, or nothing while that adapter is null. Any other ViewGroup is searched child
        // by child, and all other views add nothing.
        List<Object> rows = new ArrayList<>();
        if (root instanceof HeaderAndFooterRecyclerView) {
            try {
                Field inner = HeaderAndFooterRecyclerView.class.getDeclaredField("innerAdapter");
                inner.setAccessible(true);
                MultiItemTypeAdapter<Pair<?, Object>> adapter = (MultiItemTypeAdapter<Pair<?, Object>>) inner.get(root);
                for (Pair<?, Object> row : adapter == null ? new ArrayList<Pair<?, Object>>() : adapter.getData()) {
                    rows.add(row.second);
                }
            } catch (ReflectiveOperationException e) {
                // If the field cannot be read, the test fails with an IllegalStateException.
                throw new IllegalStateException(e);
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                rows.addAll(shown(((ViewGroup) root).getChildAt(i)));
            }
        }
        return rows;
    }
}
