/*
 * Shows the user's favourite goods in three swipeable pages, one per shop type, and removes
 * favourites on the server. Each FavoritePage builds its own list view, adapter and paging helper,
 * and it loads its first page as soon as onCreate creates it. The pager and the tab strip only
 * display those ready-made views. Edit mode, selection and the selection count cover all three
 * pages at once: allGoods gathers the goods of every page, refresh recounts them and redraws every
 * adapter, and a successful delete leaves edit mode and reloads page 1 of each page.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.SingleDelegateAdapter;
import cn.tellazo.gotgoodbargain.model.GoodsBean;

import com.norvelix.android.base.view.BaseViewPager;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 我的收藏: the favourite goods of each shop on its own page. In edit mode the goods can be
 * selected (one by one or all) and removed from the favourites; a long press removes one.
 */
public class MyCollectionActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;
    @BindView(R.id.selectAll)
    ImageView selectAll;
    @BindView(R.id.editBtn)
    TextView editBtn;
    @BindView(R.id.selectAllFrame)
    LinearLayout selectAllFrame;
    @BindView(R.id.bottomFrame)
    LinearLayout bottomFrame;
    @BindView(R.id.selectedNum)
    TextView selectedNum;
    @BindView(R.id.willDeleteNum)
    TextView willDeleteNum;

    /**
     * The page titles; page i lists the goods of type i + 1.
     */
    private String[] tabTitles = {"淘宝", "京东", "拼多多"};
    /**
     * Sized from tabTitles, which must stay declared above this field because field initializers
     * run in order; onCreate fills each slot.
     */
    private FavoritePage[] pages = new FavoritePage[tabTitles.length];
    /**
     * FavoritePage.load reads this when rows arrive, so goods that load while editing already show
     * their select button.
     */
    private boolean editing = false;
    /**
     * Number of rows each page asks for per request; it is also passed to each page's
     * LoadMoreHelper.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        title.setText("我的收藏");

        for (int i = 0; i < pages.length; i++) {
            // Page i asks for type i + 1, so the third tab sends type "3"; each constructor starts
            // its own first request straight away.
            pages[i] = new FavoritePage(String.valueOf(i + 1));
        }
        viewPager.setCanScroll(true);
        // A limit equal to the page count keeps all three page views attached, whichever tab is
        // shown.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager reuses the view that the FavoritePage built instead of inflating one;
                // returning that same view as the key lets isViewFromObject compare by identity.
                container.addView(pages[position].view);
                return pages[position].view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This only detaches the view. The FavoritePage keeps the view and its items, so
                // instantiateItem can add it again later.
                container.removeView((View) object);
            }
        });

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.argb(255, 153, 153, 153));
                titleView.setSelectedColor(Color.argb(255, 230, 65, 65));
                titleView.setText(tabTitles[index]);
                // Tapping a title moves the pager; ViewPagerHelper.bind below makes swipes move
                // the indicator in return.
                titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY draws the underline at this fixed 20 dp width instead of the
                // title's width.
                indicator.setLineWidth(DensityUtil.dip2px(context, 20.0F));
                indicator.setColors(Color.argb(255, 230, 65, 65));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick({R.id.iv_back, R.id.editBtn, R.id.selectAllFrame, R.id.willDeleteNum})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.editBtn:
                // Each tap flips edit mode, and setEditing clears any selection either way.
                setEditing(!editing);
                break;
            case R.id.selectAllFrame:
                // The new state of the select-all button is copied to the goods of all three
                // pages, not only the visible one.
                selectAll.setSelected(!selectAll.isSelected());
                for (GoodsBean goods : allGoods()) {
                    goods.isSelected = selectAll.isSelected();
                }
                refresh();
                break;
            case R.id.willDeleteNum:
                List<GoodsBean> selected = new ArrayList<>();
                // Selected goods are gathered from every page, so one request can remove
                // favourites of several shop types.
                for (GoodsBean goods : allGoods()) {
                    if (goods.isSelected) {
                        selected.add(goods);
                    }
                }
                // If nothing is selected, deleteFavorites only shows a prompt and sends no
                // request.
                deleteFavorites(selected);
                break;
        }
    }

    /**
     * Edit mode shows a select button on every goods and the bottom bar; entering or leaving it
     * clears the selection.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        editBtn.setText(editing ? "完成" : "编辑");
        bottomFrame.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Select-all is reset on both entering and leaving edit mode, so the button never stays on
        // while nothing is selected.
        selectAll.setSelected(false);
        for (GoodsBean goods : allGoods()) {
            goods.showSelectBtn = editing;
            goods.isSelected = false;
        }
        refresh();
    }

    /**
     * Collects the goods of all pages in tab order and casts every payload to GoodsBean, so items
     * must only ever hold GoodsBean payloads, as load builds them.
     */
    private List<GoodsBean> allGoods() {
        List<GoodsBean> goodsList = new ArrayList<>();
        for (FavoritePage page : pages) {
            for (Pair<ItemViewType, Object> item : page.items) {
                goodsList.add((GoodsBean) item.second);
            }
        }
        return goodsList;
    }

    /**
     * Redraws the pages and the selection count after the selection changed.
     */
    private void refresh() {
        int count = 0;
        // For example, two selected goods on the first page and one on the third give "已选3件" and
        // "删除(3)".
        for (GoodsBean goods : allGoods()) {
            count += goods.isSelected ? 1 : 0;
        }
        selectedNum.setText("已选" + count + "件");
        willDeleteNum.setText("删除(" + count + ")");
        for (FavoritePage page : pages) {
            // Every page is redrawn, because select-all and edit mode change goods on all of them.
            page.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the given goods from the favourites in one request. Both the bottom delete button
     * and a page adapter's single-goods callback use it.
     */
    private void deleteFavorites(List<GoodsBean> goodsList) {
        if (goodsList.isEmpty()) {
            show("请选择要删除的商品");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (GoodsBean goods : goodsList) {
            ids.add(goods.item_id);
        }
        HashMap<String, String> params = new HashMap<>();
        // Ids are sent comma-joined, so goods 11 and 12 give item_id "11,12".
        params.put("item_id", TextUtils.join(",", ids));
        HttpUtil.request(this, ApiConstants.FAVORITE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Edit mode is left before the reloads, so the fresh rows are built with editing
                // false and have no select button.
                setEditing(false);
                for (FavoritePage page : pages) {
                    // Each page restarts from page 1, because deleted goods can sit on any page of
                    // any tab.
                    page.load(1);
                }
            }
        }, params);
    }

    /**
     * The list of one shop's favourite goods, page by page.
     */
    private class FavoritePage {
        /**
         * The shop type sent with every request, "1" to "3".
         */
        private String type;
        private View view;
        private AutoLoadMoreRecyclerView listView;
        /**
         * The adapter and the LoadMoreHelper share this list and fill it as pages arrive; allGoods
         * and refresh read it directly.
         */
        private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
        private SingleDelegateAdapter adapter;
        private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;

        FavoritePage(String type) {
            this.type = type;
            // Inflated against the pager to get its layout params but not attached; the pager
            // adapter attaches it.
            view = getLayoutInflater().inflate(R.layout.sublayout_paged_list, viewPager, false);
            ((TextView) view.findViewById(R.id.emptyTip)).setText("还没有收藏的商品哦~");
            listView = view.findViewById(R.id.listView);
            listView.setLoadingView(view.findViewById(R.id.loadingView));
            // The first callback deletes the single goods at the given position; the second
            // recounts the selection through refresh.
            adapter = new SingleDelegateAdapter(MyCollectionActivity.this, items,
                    position -> deleteFavorites(Collections.singletonList((GoodsBean) items.get(position).second)),
                    () -> refresh());
            listView.setAdapter(adapter);
            // Paging is handed to the helper, which calls load with the next page number.
            loadMoreHelper = new LoadMoreHelper<>(listView, adapter, page -> load(page), pageSize, items);
            // The first request starts here, while onCreate is still running and before the pager
            // has an adapter.
            load(1);
        }

        void load(int page) {
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("size", String.valueOf(pageSize));
            params.put("type", type);
            // PageCallback passes the rows that rows() returns to the helper, together with this
            // page number.
            HttpUtil.request(MyCollectionActivity.this, ApiConstants.MY_GOODS_FAVORITE_URL, new LoadMoreHelper.PageCallback<>(loadMoreHelper, page) {
                @Override
                protected List<Pair<ItemViewType, Object>> rows(String response) {
                    if (page == 1) {
                        // The empty view is attached only when a first-page response comes in, not
                        // in the constructor.
                        listView.setEmptyView(view.findViewById(R.id.emptyView));
                    }
                    List<Pair<ItemViewType, Object>> data = new ArrayList<>();
                    ArrayList<GoodsBean> goodsList = new Gson().fromJson(response, new TypeToken<ArrayList<GoodsBean>>() {
                    }.getType());
                    // A null parse result gives an empty row list.
                    if (goodsList != null) {
                        for (GoodsBean goods : goodsList) {
                            // New goods take the current edit mode; their isSelected is left as
                            // parsed.
                            goods.showSelectBtn = editing;
                            data.add(new Pair<>(ItemViewType.CommonGoodsItemView, goods));
                        }
                    }
                    return data;
                }
            }, params);
        }
    }
}
