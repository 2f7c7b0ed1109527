/*
 * Checks the channel screens: a shop list, a cheap-goods channel with sort and style toggles, the
 * hot sale ranking and the big brand lists. Each screen is built directly with its intent extras.
 * shownList then searches the window depth-first for the first shown RecyclerView that has items,
 * waiting until one appears. Texts are read with Steps.texts, which lays the list out tall enough
 * to show all rows.
 */
package cn.tellazo.gotgoodbargain.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.BigBrandActivity;
import cn.tellazo.gotgoodbargain.activity.BigBrandGoodsListActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsListTypeOneActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsListTypeTwoActivity;
import cn.tellazo.gotgoodbargain.activity.HotSaleRankingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.ApiServer;

/** The channel lists: shops (TB/JD/PDD), good coupons / group buys / 9.9, the hot sale ranking and big brands. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * Runs once per class, so every test reaches the same server.
     */
    @BeforeClass
    public static void startServer() {
        ApiServer.shared();
    }

    /** The list of the screen's current page, once it shows goods. */
    private static RecyclerView shownList(Activity screen) {
        // A one-element array, because the lambda may capture only effectively final locals yet
        // has to hand the found list out.
        RecyclerView[] list = new RecyclerView[1];
        Waits.until(() -> (list[0] = find(screen.getWindow().getDecorView())) != null);
        return list[0];
    }

    private static RecyclerView find(View view) {
        // isShown excludes lists that are hidden themselves or under a hidden parent, and the item
        // count skips lists whose data has not arrived.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition makes leaf views end the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void shopAndChannelListsShowTheirGoods() {
        // The type extra chooses the shop, here jd.
        GoodsListTypeOneActivity jd = Robolectric.buildActivity(GoodsListTypeOneActivity.class, new Intent().putExtra("type", "jd")).setup().get();
        RecyclerView jdGoods = shownList(jd);
        assertEquals(View.VISIBLE, jd.findViewById(R.id.xbanner).getVisibility());
        // In this layout a row holds two goods, so left and right names alternate in tree order.
        assertEquals(List.of("护肤品套装水乳霜三件套保湿补水", "特级茉莉花茶浓香型250g罐装", "真无线蓝牙耳机降噪运动长续航",
                "宽口径玻璃奶瓶新生儿防胀气", "真空压缩袋棉被衣物收纳袋8件套"), Steps.texts(jdGoods, R.id.leftName, R.id.rightName));

        GoodsListTypeTwoActivity cheap = Robolectric.buildActivity(GoodsListTypeTwoActivity.class, new Intent().putExtra("type", "ump")).setup().get();
        RecyclerView cheapGoods = shownList(cheap);
        // Sorts by price after coupon and then switches the row style, after which each title is
        // read from R.id.name.
        Steps.tap(cheap.findViewById(R.id.afterCouponPriceTab));
        Steps.tap(cheap.findViewById(R.id.styleIcon));
        Waits.until(() -> Steps.texts(cheapGoods, R.id.name).equals(List.of("手撕素肉豆干辣条怀旧零食", "原木抽纸24包整箱家用餐巾纸",
                "三合一数据线快充苹果安卓通用1.2米", "高腰A字半身裙中长款百褶裙", "每日坚果混合装10包孕妇儿童零食", "冰丝速干运动T恤男女同款")));
    }

    @Test
    public void rankingSwitchesToTodayAndABrandListsItsGoods() {
        HotSaleRankingActivity ranking = Robolectric.buildActivity(HotSaleRankingActivity.class).setup().get();
        RecyclerView hot = shownList(ranking);
        // The check needs at least seven names, since subList(5, 7) throws on a shorter list; only
        // positions six and seven are compared.
        Waits.until(() -> Steps.texts(hot, R.id.name).subList(5, 7).equals(List.of("20000毫安充电宝超薄快充移动电源", "冰丝速干运动T恤男女同款")));
        // Switching to today's ranking swaps those two goods.
        Steps.tap(ranking.findViewById(R.id.todayBtn));
        Waits.until(() -> Steps.texts(hot, R.id.name).subList(5, 7).equals(List.of("冰丝速干运动T恤男女同款", "20000毫安充电宝超薄快充移动电源")));

        BigBrandActivity brands = Robolectric.buildActivity(BigBrandActivity.class).setup().get();
        RecyclerView list = shownList(brands);
        assertTrue(Steps.texts(list, R.id.name1).contains("玻尿酸补水保湿面膜20片装"));
        // findViewById returns the first moreBtn in tree order, which belongs to the first brand
        // row.
        Steps.tap(list.findViewById(R.id.moreBtn));
        Intent more = shadowOf(brands).getNextStartedActivity();
        BigBrandGoodsListActivity brand = Robolectric.buildActivity(BigBrandGoodsListActivity.class, more).setup().get();
        // The brand screen loads over HTTP, so its list is filled in the wait below.
        RecyclerView goods = brand.findViewById(R.id.listView);
        Waits.until(() -> Steps.texts(goods, R.id.leftName, R.id.rightName).equals(List.of("玻尿酸补水保湿面膜20片装", "清洁泥膜去黑头收缩毛孔涂抹面膜")));
    }
}
