/*
 * Checks the flash-sale and send-circle pages, which are reached through the main screen's tab
 * buttons after logging in. It checks what each page lists and what its buttons copy or start. tab
 * clicks a tab button and waits until Steps.page finds the page's view. forgetStarted empties the
 * activity's record of started screens, so the next getNextStartedActivity returns the screen the
 * tapped button opened.
 */
package cn.tellazo.gotgoodbargain.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.FastBuyGoodsDetailActivity;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.MultiGoodsShareActivity;
import cn.tellazo.gotgoodbargain.fragment.PanicBuyingPageFragment;
import cn.tellazo.gotgoodbargain.fragment.SendCirclePageFragment;
import cn.tellazo.gotgoodbargain.model.PanicBuyGoodsDetailBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** The flash-sale and send-circle tabs, from the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.shared();
    }

    private static View tab(MainActivity main, int tabId, Class<? extends Fragment> page) {
        // The page may not exist right after the click, so the lookup is repeated inside the wait
        // and once more for the result.
        main.findViewById(tabId).performClick();
        Waits.until(() -> Steps.page(main, page) != null);
        return Steps.page(main, page);
    }

    /** Forgets the screens the main screen opened by itself (its start-up dialog). */
    private static void forgetStarted(MainActivity main) {
        // The loop body is empty on purpose: each call removes one recorded Intent, until none is
        // left.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void flashSaleShowsTheGoodsOfTheChosenSlot() throws Exception {
        Steps.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab button with id search opens PanicBuyingPageFragment.
        View page = tab(main, R.id.search, PanicBuyingPageFragment.class);
        ViewGroup slots = page.findViewById(R.id.slotsFrame);
        RecyclerView list = page.findViewById(R.id.listView);
        // The page is ready when all five time slots are shown and the list has names.
        Waits.until(() -> slots.getChildCount() == 5 && !Steps.texts(list, R.id.name).isEmpty());
        // The first slot starts out selected, and its two goods are listed.
        assertTrue(slots.getChildAt(0).isSelected());
        assertEquals(List.of("纯棉宽松短袖T恤女白色百搭上衣", "网红零食大礼包一整箱休闲小吃"), Steps.texts(list, R.id.name));

        // Choosing the second slot reloads the list with that slot's goods.
        slots.getChildAt(1).performClick();
        Waits.until(() -> Steps.texts(list, R.id.name).equals(List.of("玻尿酸补水保湿面膜20片装", "可折叠收纳箱衣物整理箱大号三件套")));
        forgetStarted(main);
        // The second row's goods frame opens the flash-sale detail, which receives the goods as a
        // serialized bean under "bean".
        list.getChildAt(1).findViewById(R.id.goodsInfoFrame).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FastBuyGoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("600004", ((PanicBuyGoodsDetailBean) open.getSerializableExtra("bean")).item_id);
    }

    @Test
    public void sendCircleCopiesAPostAndSharesItsGoods() throws Exception {
        Steps.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab button with id vip opens SendCirclePageFragment.
        View page = tab(main, R.id.vip, SendCirclePageFragment.class);
        RecyclerView list = page.findViewById(R.id.listView);
        Waits.until(() -> Steps.texts(list, R.id.content).size() == 5);
        // getChildAt counts the rows that are laid out, so this takes the third of the five posts
        // bound.
        View post = list.getChildAt(2);
        assertEquals("囤货季来了，零食+纸巾一起买更划算", ((TextView) post.findViewById(R.id.content)).getText().toString());

        post.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the post's text on the clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("囤货季来了"));

        forgetStarted(main);
        post.findViewById(R.id.shareBtn).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MultiGoodsShareActivity.class.getName(), open.getComponent().getClassName());
        // Sharing passes the post's two goods as a serializable list under "goods".
        assertEquals(2, ((ArrayList<?>) open.getSerializableExtra("goods")).size());
    }
}
