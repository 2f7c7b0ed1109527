/*
 * Checks the live coupon room, the live list and the daily check-in screens against the stub
 * server. Each test builds its activity with Robolectric and waits on the views the server's
 * answers fill. Three of the four tests log in first. The balance test also credits 20 to the user
 * on the server so the registration can be paid from the balance, then reads the server's user
 * state to confirm the reward.
 */
package cn.tellazo.gotgoodbargain.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.CheckEveryDayActivity;
import cn.tellazo.gotgoodbargain.activity.CheckEverydayPaySuccessActivity;
import cn.tellazo.gotgoodbargain.activity.LiveGoodsDetailActivity;
import cn.tellazo.gotgoodbargain.activity.LiveGoodsListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.ApiServer;

/** The live coupon room and the daily check-in, and the check-in's unpaid payment. */
@RunWith(RobolectricTestRunner.class)
public class LiveAndCheckInTest {

    @BeforeClass
    public static void startServer() {
        // The shared server is obtained once, before any test builds an activity.
        ApiServer.shared();
    }

    @Test
    public void liveDetailShowsTheRoomTakesALikeAndListsFreeRecords() throws Exception {
        Steps.login();
        // The "id" extra "1" picks the room whose details are loaded.
        LiveGoodsDetailActivity live = Robolectric.buildActivity(LiveGoodsDetailActivity.class, new Intent().putExtra("id", "1")).setup().get();
        TextView title = live.findViewById(R.id.titleTv);
        // The title is empty until the room's answer arrives, so its length is the signal that
        // loading is done.
        Waits.until(() -> title.getText().length() > 0);
        assertEquals("玻尿酸补水保湿面膜20片装", title.getText().toString());
        // The room's text posts; its picture post shows no text.
        List<String> posts = Steps.texts(live.findViewById(R.id.recyclerView), R.id.content);
        assertEquals(2, posts.size());
        assertEquals("今天给大家带来一款超值好物，券后价真的很香！", posts.get(0));
        // The comment container holds two comment views.
        assertEquals(2, ((ViewGroup) live.findViewById(R.id.commentContainer)).getChildCount());

        live.findViewById(R.id.likeBtn).performClick();
        // The like only counts as taken once the button turns selected.
        Waits.until(() -> live.findViewById(R.id.likeBtn).isSelected());

        live.findViewById(R.id.freeDetailBtn).performClick();
        Waits.until(() -> live.findViewById(R.id.freeRecordFrame).getVisibility() == View.VISIBLE);
        // The free-record frame's list shows two records.
        assertEquals(2, ((ListView) live.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void aLiveListEntryWithoutGoodsOpensNothing() {
        // A goods array with a single null entry. The list still binds a row, and tapping it must
        // start no screen.
        ApiServer.shared().answerNext(ApiConstants.COUPON_LIVE_INDEX_URL, "200", "{\"goods\": [null]}");
        LiveGoodsListActivity lives = Robolectric.buildActivity(LiveGoodsListActivity.class).setup().get();
        RecyclerView list = lives.findViewById(R.id.listView);
        Waits.until(() -> Steps.layOut(list).findViewById(R.id.goodsInfoFrame) != null);
        Steps.tap(list.findViewById(R.id.goodsInfoFrame));
        assertNull(shadowOf(lives).getNextStartedActivity());
    }

    @Test
    public void checkInRegistersFromTheBalanceThenSignsIn() throws Exception {
        String phone = Steps.login();
        // The credit of 20 gives the balance enough to pay the registration.
        ApiServer.shared().addIncome(phone, "20");
        CheckEveryDayActivity checkIn = Robolectric.buildActivity(CheckEveryDayActivity.class).setup().get();
        TextView join = checkIn.findViewById(R.id.joinBtn);
        // "立即报名" shows the user is not yet registered.
        Waits.until(() -> "立即报名".contentEquals(join.getText()));

        Steps.tap(join);
        // The first pay option is chosen, then the form is submitted. The join button turns to
        // "立即签到" and the pay-success screen is started.
        Steps.tap(checkIn.findViewById(R.id.payOneFrame));
        Steps.tap(checkIn.findViewById(R.id.paySubmit));
        Waits.until(() -> "立即签到".contentEquals(join.getText()));
        assertEquals(CheckEverydayPaySuccessActivity.class.getName(), shadowOf(checkIn).getNextStartedActivity().getComponent().getClassName());

        Steps.tap(join);
        // After signing in, the count shows 1.
        Waits.until(() -> "1".contentEquals(((TextView) checkIn.findViewById(R.id.num)).getText()));
        Steps.tap(checkIn.findViewById(R.id.seeMoreBtn));
        RecyclerView records = checkIn.findViewById(R.id.recordList);
        // The adapter is null until the records load, so it is checked before its count. Two
        // records are expected.
        Waits.until(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 2);
        // The reward must also show in the user's state on the server.
        assertTrue(ApiServer.shared().userState(phone).contains("早起签到奖励"));
    }

    @Test
    public void anAlipayRegistrationStaysUnpaid() throws Exception {
        Steps.login();
        CheckEveryDayActivity checkIn = Robolectric.buildActivity(CheckEveryDayActivity.class).setup().get();
        TextView join = checkIn.findViewById(R.id.joinBtn);
        Waits.until(() -> "立即报名".contentEquals(join.getText()));

        Steps.tap(join);
        // The second pay option is chosen, with Alipay as the method.
        Steps.tap(checkIn.findViewById(R.id.payTwoFrame));
        Steps.tap(checkIn.findViewById(R.id.payMethodZFBFrame));
        Steps.tap(checkIn.findViewById(R.id.paySubmit));
        // On this path the payment ends unfinished: a toast, no started screen, and the pay frame
        // still visible.
        Waits.until(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(checkIn).getNextStartedActivity());
        assertEquals(View.VISIBLE, checkIn.findViewById(R.id.payFrame).getVisibility());
    }
}
