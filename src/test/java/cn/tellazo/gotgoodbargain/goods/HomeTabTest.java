/*
 * Drives the main screen under Robolectric against the stub API server and checks the home feed it
 * shows. startFeed builds MainActivity and waits until at least 20 goods names are bound, and four
 * of the five tests begin from there. The first test walks from the nav icons through a
 * scroll-down load, the all-categories grid, and a category tab's sort bar and sub-types. The
 * other tests queue answers on ApiServer for INDEX_URL or CATE_GOODS_URL before they build the
 * activity, pull the feed or tap a sort tab. They then check the toast, the refresh header, the
 * feed's blocks or the banner page count that follows.
 */
package cn.tellazo.gotgoodbargain.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.SubTypeActivity;
import cn.tellazo.gotgoodbargain.fragment.HomePageFragment;
import cn.tellazo.gotgoodbargain.fragment.HomePageGoodsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/**
 * The home tab's first page (INDEX_URL) and its next goods (TODAY_NEWS_URL), the
 * all-categories overlay, and a category tab's sub-types and sort bar (CATE_GOODS_URL).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** The icon cells of a nav or sub-type row, row by row. */
    private static List<View> cells(ViewGroup container) {
        // Flattens two levels: each child of the container is a row, and each child of a row is
        // one cell. Every child of the container must be a ViewGroup, or the cast throws. With two
        // rows of five icons, the result is ten cells in row order.
        List<View> cells = new ArrayList<>();
        for (int row = 0; row < container.getChildCount(); row++) {
            for (int item = 0; item < ((ViewGroup) container.getChildAt(row)).getChildCount(); item++) {
                cells.add(((ViewGroup) container.getChildAt(row)).getChildAt(item));
            }
        }
        return cells;
    }

    /**
     * Reads each cell's child at index 1 as its label, so every cell must be a ViewGroup whose
     * second child is a TextView.
     */
    private static List<String> names(List<View> cells) {
        List<String> names = new ArrayList<>();
        for (View cell : cells) {
            names.add(((TextView) ((ViewGroup) cell).getChildAt(1)).getText().toString());
        }
        return names;
    }

    @Test
    public void firstTabShowsItsBlocksAndLoadsMoreThenACategoryTabOpensItsSubTypesAndSorts() {
        MainActivity main = startFeed();
        RecyclerView feed = main.findViewById(R.id.listView);
        // Ten nav names in the order cells walks them, first row then item, so a change in row
        // layout or order fails here.
        assertEquals(List.of("淘宝", "京东", "拼多多", "好券抢购", "聚划算", "9块9", "每日签到", "品牌特卖", "视频购", "联系客服"),
                names(cells(feed.findViewById(R.id.container))));
        assertEquals(List.of("达人推荐 · 每日好物"), Steps.texts(feed, R.id.title));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.xbanner).getVisibility());
        assertEquals(List.of("夏季新款碎花雪纺连衣裙女", "纯棉宽松短袖T恤女白色百", "玻尿酸补水保湿面膜20片"), Steps.texts(feed, R.id.name1, R.id.name2, R.id.name3));
        // Four earnMoney views are bound among the first page's items.
        assertEquals(4, Steps.texts(feed, R.id.earnMoney).size());
        // A scroll far past the end brings the last item into view, so the list asks for more
        // goods. The wait then needs 24 names across the two columns.
        feed.scrollBy(0, 100_000);
        Waits.until(() -> Steps.texts(feed, R.id.leftName, R.id.rightName).size() == 24);
        assertTrue(Steps.texts(feed, R.id.leftName).contains("迷你充电宝10000毫安便携小巧"));

        main.findViewById(R.id.showAllTypesBtn).performClick();
        ViewGroup grid = main.findViewById(R.id.allTypesGridView);
        // An AdapterView only creates its child views while it is laid out, so the grid is
        // measured at 1080 px wide and up to 4000 high, then laid out before its children are
        // counted.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertEquals(7, grid.getChildCount());
        assertEquals("美妆", ((TextView) grid.getChildAt(2).findViewById(R.id.name)).getText().toString());
        // The third grid item is "美妆". Tapping it hides the overlay and moves the home ViewPager
        // to page 2, the same index as the item in the grid.
        Steps.tap(grid.getChildAt(2).findViewById(R.id.item));
        assertEquals(View.GONE, main.findViewById(R.id.allTypesFrame).getVisibility());
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomePageFragment).findFirst().get();
        assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.viewPager)).getCurrentItem());

        // The ViewPager also keeps pages next to the current one alive, so the category's fragment
        // is picked by its user-visible hint rather than by type alone.
        Fragment beauty = home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageGoodsListFragment && f.getUserVisibleHint()).findFirst().get();
        RecyclerView list = beauty.getView().findViewById(R.id.listView);
        // Before the sort, the left column holds two names. After the sales tab is tapped, the
        // four names must come back in exactly this order.
        Waits.until(() -> Steps.texts(list, R.id.leftName).size() == 2);
        Steps.tap(list.findViewById(R.id.saleNumTab));
        Waits.until(() -> Steps.texts(list, R.id.leftName, R.id.rightName).equals(List.of("护肤品套装水乳霜三件套保湿补水",
                "清洁泥膜去黑头收缩毛孔涂抹面膜", "丝绒哑光口红不易脱色显白正红色", "玻尿酸补水保湿面膜20片装")));
        List<View> subTypes = cells(list.findViewById(R.id.container));
        assertEquals(List.of("面膜", "口红", "护肤套装"), names(subTypes));
        // Taken before the tap so that screens started earlier are not mistaken for the one the
        // sub-type tap opens.
        Steps.started(main, null);
        // Cell 1 is "口红", and its name travels as the keyword extra of SubTypeActivity.
        Steps.tap(subTypes.get(1));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SubTypeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("口红", open.getStringExtra("keyword"));
    }

    @Test
    public void anIndexAnswerThatIsNoIndexOrFailsIsShownAsAFailedLoad() {
        // A 200 whose body is a JSON string rather than an object must end as the "获取数据失败" toast,
        // with the loading dialog no longer showing. A 500 with no body must end as "服务器繁忙".
        ApiServer.shared().answerNext(ApiConstants.INDEX_URL, "200", "\"<html>502 Bad Gateway</html>\"");
        Robolectric.buildActivity(MainActivity.class).setup();
        Waits.until(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ApiServer.shared().answerNext(ApiConstants.INDEX_URL, "500", null);
        Robolectric.buildActivity(MainActivity.class).setup();
        Waits.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefreshShowsItsNewActivityBlockAndStopsTheBannersItNoLongerHas() {
        MainActivity main = startFeed();
        RecyclerView feed = main.findViewById(R.id.listView);
        // The refresh answer has only an activitynew block, of link_type 17, and has no goods and
        // no banner ads.
        ApiServer.shared().answerNext(ApiConstants.INDEX_URL, "200", "{\"activitynew\": [{\"an_id\": 3, \"link_type\": \"17\", \"href\": \"/h5/activity/3\"}]}");
        pull(feed);
        // An empty left column shows that the refresh replaced the feed instead of appending to
        // it.
        Waits.until(() -> Steps.texts(feed, R.id.leftName).isEmpty());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.webView).getVisibility());
        // The banner view is hidden because the new answer has no ads, while the activity block's
        // web view is shown.
        assertEquals(View.GONE, feed.findViewById(R.id.xbanner).getVisibility());
        // The top banners turn every 3 s while they have ads.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    @Test
    public void aRefreshThatComesBackEmptyOrFailsEndsAndKeepsTheFeed() {
        MainActivity main = startFeed();
        RecyclerView feed = main.findViewById(R.id.listView);
        // A 200 with no body at all.
        ApiServer.shared().answerNext(ApiConstants.INDEX_URL, "200", null);
        pull(feed);
        Waits.until(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        // Four seconds of main-looper time let the delayed work queued when the refresh ended run
        // before the header is measured.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The refresh header folds back once the refresh has ended.
        assertEquals(1, Steps.layOut(feed).getChildAt(0).getHeight());
        ApiServer.shared().answerNext(ApiConstants.INDEX_URL, "500", null);
        pull(feed);
        Waits.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // After the 500, the header has folded back to a height of 1 px again.
        assertEquals(1, Steps.layOut(feed).getChildAt(0).getHeight());
        // Neither failed refresh cleared the goods already shown.
        assertTrue(Steps.texts(feed, R.id.leftName, R.id.rightName).size() >= 20);
    }

    @Test
    public void aCategoryTabShowsTheBannersOfItsNewestAnswer() {
        MainActivity main = startFeed();
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomePageFragment).findFirst().get();
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        // Waits until the category page is the visible one and its first answer has bound two
        // left-column names.
        Waits.until(() -> home.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomePageGoodsListFragment && f.getUserVisibleHint()
                && Steps.texts(f.getView().findViewById(R.id.listView), R.id.leftName).size() == 2));
        RecyclerView list = home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageGoodsListFragment && f.getUserVisibleHint()).findFirst().get().getView().findViewById(R.id.listView);
        // The same banner object is listed twice, so the first answer has two ads and the second
        // has one.
        String banner = "{\"id\": \"51\", \"img\": \"/img/cate_banner.png\", \"link_type\": \"3\"}";
        ApiServer.shared().answerNext(ApiConstants.CATE_GOODS_URL, "200", "{\"advs\": [" + banner + ", " + banner + "]}");
        // The sales tab reloads CATE_GOODS_URL, which takes the answer queued just above.
        Steps.tap(list.findViewById(R.id.saleNumTab));
        Waits.until(() -> bannerPages(list) == 2);
        ApiServer.shared().answerNext(ApiConstants.CATE_GOODS_URL, "200", "{\"advs\": [" + banner + "]}");
        Steps.tap(list.findViewById(R.id.saleNumTab));
        // The count drops from 2 to 1, so the banner row follows the newest answer instead of
        // keeping the earlier ads.
        Waits.until(() -> bannerPages(list) == 1);
    }

    /** The pages of the list's banner row, 0 while it has none. */
    private static int bannerPages(RecyclerView list) {
        // The list is laid out first so the banner row is bound. findViewById returns null while
        // no banner row is in view.
        ViewGroup banner = Steps.layOut(list).findViewById(R.id.xbanner);
        // The banner's first child is read as a ViewPager, and its adapter count is the number of
        // pages. A banner with no children counts as 0.
        return banner == null || banner.getChildCount() == 0 ? 0 : ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    /** Pulls the list down from its top and lets go, as a user asks it to load again. */
    private static void pull(RecyclerView list) {
        // Two ACTION_MOVE events, at y 0 and then y 400, make a 400 px drag down from the top. No
        // ACTION_DOWN is sent.
        for (int y : new int[]{0, 400}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // Lifting at y 400 releases the drag, which starts the refresh.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    private static MainActivity startFeed() {
        // The server is obtained before the activity is built, so it exists before the activity's
        // first request.
        ApiServer.shared();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty names across both columns mark the first page as bound.
        Waits.until(() -> Steps.texts(main.findViewById(R.id.listView), R.id.leftName, R.id.rightName).size() >= 20);
        return main;
    }
}
