/*
 * Covers search, goods detail, video buy and the article screens. Several tests log in a new user
 * first so that server-side state, such as search keywords and favourites, can be read back with
 * userState. Tests that need a particular server reply queue it with answerNext before building
 * the screen. Clicks open screens only as intents, so each next screen is built from the intent
 * taken from the shadow activity.
 */
package cn.tellazo.gotgoodbargain.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.tellazo.base.util.ClipboardUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.CreateShareActivity;
import cn.tellazo.gotgoodbargain.activity.DaRenSayActivity;
import cn.tellazo.gotgoodbargain.activity.DaRenSayDetailActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.activity.SearchActivity;
import cn.tellazo.gotgoodbargain.activity.TextActivity;
import cn.tellazo.gotgoodbargain.activity.VideoBuyActivity;
import cn.tellazo.gotgoodbargain.model.GoodsBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** Search, goods detail, video buy and the influencer articles. */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

    /**
     * Created once for the class, before any screen sends a request.
     */
    @BeforeClass
    public static void startServer() {
        ApiServer.shared();
    }

    @Test
    public void searchFindsTheClipboardKeywordThenATypedOneAndKeepsThem() throws Exception {
        // The phone identifies the logged-in user when server state is checked at the end.
        String phone = Steps.login();
        // A code on the clipboard is no goods text; a copied goods text is offered as a search.
        ClipboardUtils.copy(RuntimeEnvironment.getApplication(), "AB12cd");
        ActivityController<TextActivity> screen = Robolectric.buildActivity(TextActivity.class).setup();
        // Lets the screen's clipboard check run; a code-like text must raise no dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ClipboardUtils.copy(screen.get(), "【充电宝】https://m.tb.cn/h.abc 复制这条信息后打开手淘");
        // Pausing and resuming makes the screen read the clipboard again, now holding a goods
        // text.
        screen.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Accepting the dialog opens SearchActivity with the copied text.
        Steps.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.listView);
        Waits.until(() -> !Steps.texts(list, R.id.name).isEmpty());
        assertEquals(List.of("20000毫安充电宝超薄快充移动电源", "迷你充电宝10000毫安便携小巧"), Steps.texts(list, R.id.name));
        // The first type tab is the one selected for the search.
        assertTrue(((ViewGroup) search.findViewById(R.id.typeTabs)).getChildAt(0).isSelected());

        ((EditText) search.findViewById(R.id.searchInput)).setText("口红");
        // performClick does not drain the looper; Waits.until does that while polling.
        search.findViewById(R.id.searchBtn).performClick();
        Waits.until(() -> Steps.texts(list, R.id.name).equals(List.of("丝绒哑光口红不易脱色显白正红色")));
        String state = ApiServer.shared().userState(phone);
        // The server keeps both keywords for this user, the clipboard one and the typed one.
        assertTrue(state, state.contains("充电宝") && state.contains("口红"));
    }

    @Test
    public void goodsDetailShowsTheGoodsAndKeepsItAsFavourite() throws Exception {
        String phone = Steps.login();
        // Opened with only an id and a type, so the detail loads the goods itself.
        Intent intent = new Intent().putExtra("id", "600004").putExtra("type", "1");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.name);
        Waits.until(() -> name.getText().length() > 0);
        assertEquals("玻尿酸补水保湿面膜20片装", name.getText().toString());
        // More than one child shows that content was added to the frame once the goods loaded.
        assertTrue(((ViewGroup) detail.findViewById(R.id.relativeFrame)).getChildCount() > 1);

        detail.findViewById(R.id.favoriteBtn).performClick();
        // The button turns selected after the server has taken the favourite, which userState then
        // confirms.
        Waits.until(() -> detail.findViewById(R.id.favoriteBtn).isSelected());
        assertTrue(ApiServer.shared().userState(phone).contains("600004"));
        // Opened as a list card opens it, with the goods object too: loaded, so kept as favourite.
        GoodsBean card = new GoodsBean();
        card.item_id = "600004";
        // Copying the intent keeps id and type and adds the card object.
        GoodsDetailActivity again = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(intent).putExtra("bean", card)).setup().get();
        Waits.until(() -> again.findViewById(R.id.favoriteBtn).isSelected());
        assertTrue(((ViewGroup) again.findViewById(R.id.relativeFrame)).getChildCount() > 1);

        detail.findViewById(R.id.shareBtn).performClick();
        // Share starts synchronously, so the intent is already there.
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("600004", share.getStringExtra("id"));

        detail.findViewById(R.id.buyBtn).performClick();
        // The buy link is opened only after a request returns, so the started intent is polled;
        // the array lets the lambda hand it out.
        Intent[] buy = new Intent[1];
        Waits.until(() -> (buy[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, buy[0].getAction());
        // The link is built from the server's base URL and the goods id.
        assertEquals(ApiServer.shared().baseUrl() + "/h5/goods/600004", buy[0].getDataString());
    }

    @Test
    public void videoBuyHasAPagePerCategoryWithVideoGoods() {
        VideoBuyActivity videoBuy = Robolectric.buildActivity(VideoBuyActivity.class).setup().get();
        ViewPager pager = videoBuy.findViewById(R.id.viewPager);
        // The pager gets its adapter once the categories arrive.
        Waits.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // listView is looked up on each poll because the page's list appears only after the pager
        // creates the page.
        Waits.until(() -> videoBuy.findViewById(R.id.listView) != null
                && Steps.texts(videoBuy.findViewById(R.id.listView), R.id.name).contains("夏季新款碎花雪纺连衣裙女中长款收腰显瘦"));
    }

    @Test
    public void aVideoBuyPageThatComesBackEmptyIsAskedForAgain() {
        // Only the first page's URL, query included, answers 200 with no data.
        ApiServer.shared().answerNext(ApiConstants.HDK_VIDEO_BUY_URL + "?page=1", "200", null);
        VideoBuyActivity videoBuy = Robolectric.buildActivity(VideoBuyActivity.class).setup().get();
        // Goods still appear, so the page is asked for again after the empty answer.
        Waits.until(() -> videoBuy.findViewById(R.id.listView) != null
                && Steps.texts(videoBuy.findViewById(R.id.listView), R.id.name).contains("夏季新款碎花雪纺连衣裙女中长款收腰显瘦"));
    }

    @Test
    public void anArticleGoodsEntryWithoutGoodsOpensNothing() {
        // The detail answer carries a goods array whose one entry is null.
        ApiServer.shared().answerNext(ApiConstants.HDK_TALENTCAT_DETAIL_URL, "200", "{\"goods\": [null]}");
        DaRenSayDetailActivity detail = Robolectric.buildActivity(DaRenSayDetailActivity.class, new Intent().putExtra("id", "1")).setup().get();
        RecyclerView goods = detail.findViewById(R.id.listView);
        // layOut creates the list's rows, so the entry's frame can be found.
        Waits.until(() -> Steps.layOut(goods).findViewById(R.id.goodsInfoFrame) != null);
        Steps.tap(goods.findViewById(R.id.goodsInfoFrame));
        // Tapping an entry with no goods starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void articlesOpenTheirDetailWithItsGoods() {
        DaRenSayActivity articles = Robolectric.buildActivity(DaRenSayActivity.class).setup().get();
        ViewGroup topFrame = articles.findViewById(R.id.topFrame);
        Waits.until(() -> topFrame.getChildCount() > 0);
        // The article screen has three pages.
        assertEquals(3, ((ViewPager) articles.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Tapping the first top item opens that article's detail.
        topFrame.getChildAt(0).findViewById(R.id.item).performClick();
        Intent open = shadowOf(articles).getNextStartedActivity();
        assertEquals(DaRenSayDetailActivity.class.getName(), open.getComponent().getClassName());
        DaRenSayDetailActivity detail = Robolectric.buildActivity(DaRenSayDetailActivity.class, open).setup().get();
        RecyclerView goods = detail.findViewById(R.id.listView);
        // The detail lists three goods, read by their name views.
        Waits.until(() -> Steps.texts(goods, R.id.name).size() == 3);
    }
}
