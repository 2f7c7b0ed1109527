/*
 * Exercises the my-center entry screens against the shared ApiServer, each after Steps.login has
 * set up a user. The find-order screen is checked for an unknown trade id, for a found order with
 * its reward, and for an order already claimed by another user. Growth value and the fan counts
 * are built up by registering new users with the logged-in user's invite code, or with a fan's,
 * read from the server's state. The fan list search and the guide video's play intent are checked
 * on their screens. Each test waits on the rendered views before it asserts.
 */
package cn.tellazo.gotgoodbargain.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.GSYVideoPlayActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.FindOrderActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.GrowthValueActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MyFansActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MyFansListActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.NewGuideActivity;

import com.google.gson.JsonObject;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Find an order, growth value, fans and their search, the new-user guide. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {

    @Test
    public void findOrderBackAndItsCommission() throws Exception {
        String phone = Steps.login();
        FindOrderActivity find = Robolectric.buildActivity(FindOrderActivity.class).setup().get();
        AutoLoadMoreRecyclerView list = find.findViewById(R.id.listView);
        // An unknown trade id shows the empty view; the known one that follows replaces it with
        // one row.
        search(find, "999");
        Waits.until(() -> find.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        search(find, "2024060111110001");
        Waits.until(() -> !Steps.texts(list, R.id.orderNS).isEmpty());
        assertEquals(Arrays.asList("订单号：2024060111110001"), Steps.texts(list, R.id.orderNS));
        assertEquals(View.GONE, find.findViewById(R.id.emptyView).getVisibility());
        assertEquals(Arrays.asList("奖励金19.80元"), Steps.texts(list, R.id.rewardMoney));
        // A settled order pays its commission into the balance.
        assertEquals("19.80", Me.state(phone).getAsJsonObject("user").get("money").getAsString());
    }

    @Test
    public void orderFoundByAnotherUserIsRefused() throws Exception {
        // The first user claims the order through the API with its own token; the second login
        // makes a new user whose search for the same id must find nothing.
        Steps.login();
        Me.call(ApiConstants.ORDER_GET_BACK_URL, "trade_id", "2024060111110004");
        String phone = Steps.login();
        FindOrderActivity find = Robolectric.buildActivity(FindOrderActivity.class).setup().get();
        search(find, "2024060111110004");
        // The loading view going away marks the end of the search, so the empty list below is a
        // result and not a pending load.
        Waits.until(() -> find.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertTrue(Steps.texts(find.findViewById(R.id.listView), R.id.orderNS).isEmpty());
        assertEquals(0, Me.state(phone).getAsJsonArray("orders").size());
    }

    @Test
    public void growthValueBetweenTheLevels() throws Exception {
        String phone = Steps.login();
        // One user invited by the logged-in user; the server's data then gives a growth value of
        // 20.
        Me.register(user(phone).get("iv_code").getAsString());
        GrowthValueActivity growth = Robolectric.buildActivity(GrowthValueActivity.class).setup().get();
        Waits.until(() -> text(growth, R.id.growthNum).equals("20"));
        assertEquals("普通会员 0 150 300 超级会员", text(growth, R.id.minTitle) + " " + text(growth, R.id.value1) + " "
                + text(growth, R.id.value2) + " " + text(growth, R.id.value3) + " " + text(growth, R.id.maxTitle));
        // The bar's progress matches the growth number, 20 on the 0 to 300 scale shown.
        assertEquals(20, ((ProgressBar) growth.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void fansCountsAndAFansFansSearched() throws Exception {
        String phone = Steps.login();
        // A chain: fan is invited by the logged-in user, then two users are invited by fan, so all
        // is 3, direct is 1, the second level is 2, and today is 3, as all three registered now.
        String fan = Me.register(user(phone).get("iv_code").getAsString());
        String first = Me.register(user(fan).get("iv_code").getAsString());
        Me.register(user(fan).get("iv_code").getAsString());
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        Waits.until(() -> text(fans, R.id.allNum).equals("3"));
        assertEquals(Arrays.asList("3", "1", "2", "3"), Arrays.asList(text(fans, R.id.allNum), text(fans, R.id.directNum),
                text(fans, R.id.recommendNum), text(fans, R.id.todayNum)));

        // A fan's row (FansOrderDelegate) opens the list of that fan's fans.
        Intent open = new Intent().putExtra("id", user(fan).get("uid").getAsString()).putExtra("title", "下级粉丝");
        // Opens the list of fan's fans directly with the id and title extras, giving the two users
        // fan invited.
        MyFansListActivity list = Robolectric.buildActivity(MyFansListActivity.class, open).setup().get();
        AutoLoadMoreRecyclerView rows = list.findViewById(R.id.listView);
        Waits.until(() -> Steps.texts(rows, R.id.name).size() == 2);
        String name = user(first).get("nickname").getAsString();
        ((EditText) list.findViewById(R.id.input)).setText(name.substring(name.length() - 4));
        Steps.tap(list.findViewById(R.id.searchBtn));
        Waits.until(() -> Steps.texts(rows, R.id.name).size() == 1);
        assertTrue(Steps.texts(rows, R.id.name).get(0).startsWith(name + "("));
        // An emptied search box brings back all of them.
        ((EditText) list.findViewById(R.id.input)).setText("");
        Steps.tap(list.findViewById(R.id.searchBtn));
        Waits.until(() -> Steps.texts(rows, R.id.name).size() == 2);
    }

    @Test
    public void guideVideosPlay() throws Exception {
        Steps.login();
        NewGuideActivity guide = Robolectric.buildActivity(NewGuideActivity.class).setup().get();
        AutoLoadMoreRecyclerView rows = guide.findViewById(R.id.listView);
        // Rows arrive after the server answers, so the test waits for a play button before tapping
        // the first one.
        Waits.until(() -> !Me.rows(rows, R.id.playBtn).isEmpty());
        Steps.tap(Me.rows(rows, R.id.playBtn).get(0));
        Intent play = shadowOf(guide).getNextStartedActivity();
        assertEquals(GSYVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("videoUrl").endsWith(".mp4"));
    }

    private static void search(FindOrderActivity find, String tradeId) {
        ((EditText) find.findViewById(R.id.inputKey)).setText(tradeId);
        Steps.tap(find.findViewById(R.id.searchBtn));
    }

    private static JsonObject user(String phone) {
        return Me.state(phone).getAsJsonObject("user");
    }

    /**
     * Reads a TextView's text on the activity; a view of another type makes the cast throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
