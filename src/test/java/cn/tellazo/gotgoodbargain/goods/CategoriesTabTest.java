/*
 * Covers the categories tab and the goods list of one child category. The tests tap through
 * MainActivity to the tab and wait for six types from the server. One test follows a child into
 * SubTypeActivity, then sorts, filters and switches to a grid. The other makes CATE_URL answer
 * empty and then fail, and checks that the shown types, the selection and the spinner state
 * survive. Both use Waits.until because every list fills only after an HTTP answer.
 */
package cn.tellazo.gotgoodbargain.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.SubTypeActivity;
import cn.tellazo.gotgoodbargain.fragment.TypeGroupPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ApiServer;

/** The categories tab (CATE_URL) and a child's goods in SubTypeActivity (CATE_GOODS_URL) with sort, coupon filter and grid. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTabTest {

    /**
     * Measures with AT_MOST 4000, so the list lays out as many rows as fit. The names are then
     * read from the laid-out children in order, so rows beyond that height are not counted.
     */
    private static List<String> names(AbsListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aChildCategoryListsItsGoodsSortedFilteredAndInAGrid() {
        ApiServer.shared();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.tap(main.findViewById(R.id.recommend));
        // The list is null until the tab's fragment has inflated, and a count of six means the
        // server's types have arrived.
        Waits.until(() -> main.findViewById(R.id.typeListView) != null && ((AbsListView) main.findViewById(R.id.typeListView)).getCount() == 6);
        AbsListView types = main.findViewById(R.id.typeListView);
        AbsListView children = main.findViewById(R.id.subTypeGridView);
        assertEquals(List.of("女装", "美妆", "食品", "居家", "数码", "母婴"), names(types));
        // The third type (index 2) is tapped, and the child grid then shows that type's three
        // children.
        Steps.tap(types.getChildAt(2).findViewById(R.id.item));
        assertEquals(List.of("零食", "坚果", "茶饮"), names(children));
        // Drains the intents started so far, so the next getNextStartedActivity returns the one
        // opened by this tap.
        Steps.started(main, null);
        Steps.tap(children.getChildAt(2).findViewById(R.id.item));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SubTypeActivity.class.getName(), open.getComponent().getClassName());

        SubTypeActivity goods = Robolectric.buildActivity(SubTypeActivity.class, open).setup().get();
        RecyclerView list = goods.findViewById(R.id.listView);
        Waits.until(() -> Steps.texts(list, R.id.name).equals(List.of("特级茉莉花茶浓香型250g罐装", "冷泡柠檬红茶茶包30袋")));
        // The second sort tap waits for the first one's answer, as answers may come back out of order.
        AtomicInteger answers = new AtomicInteger();
        // onChanged fires only on whole-data-set notifications, so the count marks the first sort
        // answer arriving.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers.incrementAndGet();
            }
        });
        Steps.tap(goods.findViewById(R.id.saleNumTab));
        Waits.until(() -> answers.get() > 0);
        // A second tap on the same tab reverses the order, as the expected list below shows.
        Steps.tap(goods.findViewById(R.id.saleNumTab));
        Waits.until(() -> Steps.texts(list, R.id.name).equals(List.of("冷泡柠檬红茶茶包30袋", "特级茉莉花茶浓香型250g罐装")));
        // The coupon toggle leaves only the goods with a coupon, one of the two here.
        Steps.tap(goods.findViewById(R.id.couponToggle));
        Waits.until(() -> Steps.texts(list, R.id.name).equals(List.of("冷泡柠檬红茶茶包30袋")));
        // In grid style a row's title is in leftName, so the check reads that id instead of name.
        Steps.tap(goods.findViewById(R.id.styleIcon));
        Waits.until(() -> Steps.texts(list, R.id.leftName).equals(List.of("冷泡柠檬红茶茶包30袋")));
    }

    @Test
    public void aRefreshThatComesBackEmptyOrFailsKeepsTheTypesAndStopsTheSpinner() throws Exception {
        ApiServer.shared();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.tap(main.findViewById(R.id.recommend));
        Waits.until(() -> main.findViewById(R.id.typeListView) != null && ((AbsListView) main.findViewById(R.id.typeListView)).getCount() == 6);
        AbsListView types = main.findViewById(R.id.typeListView);
        SwipeRefreshLayout swipe = Steps.page(main, TypeGroupPageFragment.class).findViewById(R.id.swipeRefreshLayout);
        // The next CATE_URL request gets code 200 with no data, which the page reports with a
        // toast.
        ApiServer.shared().answerNext(ApiConstants.CATE_URL, "200", null);
        pull(swipe);
        Waits.until(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, names(types).size());
        Steps.tap(types.getChildAt(2).findViewById(R.id.item));
        // Lays the list out again so its children reflect the tap, before each row's selected
        // state is read.
        names(types);
        for (int i = 0; i < 6; i++) {
            // Exactly the tapped type, index 2, stays selected after the empty answer.
            assertEquals(i == 2, types.getChildAt(i).findViewById(R.id.status).isSelected());
        }
        // A 500 answer must still stop the spinner, as isRefreshing shows below.
        ApiServer.shared().answerNext(ApiConstants.CATE_URL, "500", null);
        pull(swipe);
        Waits.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
    }

    /** Pulls the page down, as a user asks it to load again: the spinner shows and its refresh listener runs. */
    private static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // setRefreshing(true) only shows the spinner and does not call the listener.
        swipe.setRefreshing(true);
        // The spinner runs its listener once its animation has been drawn, which Robolectric doesn't draw.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The field is private, and its name comes from the support library's internals.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
