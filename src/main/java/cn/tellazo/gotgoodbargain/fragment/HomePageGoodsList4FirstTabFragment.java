/*
 * Shows the home page's first tab: a rotating ad banner with a second pager of background images
 * and a row of dot indicators, above a list of mixed section rows that ends with paged new goods.
 * Page data arrives as a serialized argument and is read in onCreate. It is drawn only after
 * onLazyLoad has built the adapters. A load of page 1 fetches fresh page data and redraws
 * everything, while later pages fetch only more new goods, using the stored min_id. Both paths
 * hand their rows to the load-more helper, and a CountDownTimer moves the banner on every three
 * seconds until the view is destroyed.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.FirstPageAdapter;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.model.DaRenSayBean;
import cn.tellazo.gotgoodbargain.model.FirstPageDataBean;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.HotPointBean;
import cn.tellazo.gotgoodbargain.model.NewGoodsEveryDayBean;
import cn.tellazo.gotgoodbargain.model.TwinCellsBean;
import cn.tellazo.gotgoodbargain.model.TwinCellsListBean;

import com.norvelix.android.base.BaseLinkPageChangeListener;
import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.view.BaseViewPager;
import com.norvelix.android.base.view.ChildViewPager;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页第一个Tab的商品列表Fragment
 */
public class HomePageGoodsList4FirstTabFragment extends BaseLazyLoadFragment {

    private View rootView;
    @BindView(R.id.appbar)
    AppBarLayout appBar;
    @BindView(R.id.topBgPicViewPager)
    BaseViewPager topBgPicViewPager;
    @BindView(R.id.banners)
    ChildViewPager banners;
    @BindView(R.id.indicatorFrame)
    LinearLayout indicatorFrame;
    @BindView(R.id.listView)
    AutoLoadMoreRecyclerView listView;
    @BindView(R.id.goTopBtn)
    ImageView goTopBtn;

    /**
     * Calls back with the page number to load and takes results through onLoadSuccess or
     * onLoadFailed; it is created in onLazyLoad, so every method that uses it needs onLazyLoad to
     * have run first.
     */
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> autoLoadHelper;
    /**
     * The adapters hold these same list objects, so clearing and refilling them and then calling
     * notifyDataSetChanged updates the pagers; index i of each list matches pageData.advs index i.
     */
    private ArrayList<BaseFragment> topBgPicFragments, bannerFragments;
    private BaseFragmentAdapter topBgPicAdapter, bannerAdapter;
    private FragmentManager childFragmentManager;
    private FirstPageAdapter goodsAdapter;

    /**
     * The same list instance is given to the adapter and to the helper; the local lists built in
     * showFirstPage and showNewGoods are separate lists passed to the helper.
     */
    private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
    private int pageSize = 20;
    private CountDownTimer bannerTimer;

    /**
     * Set in onCreate and replaced by each successful index request; its min_id and new_goods are
     * overwritten by each further page of new goods.
     */
    private FirstPageDataBean pageData;
    private DaRenSayBean daRenSay;
    /**
     * The ad the banner shows now and the target of a tap; null when there are no ads.
     */
    private HotPointBean currentAdv;

    /**
     * Fragment arguments are restored when the fragment is recreated, so the page data survives
     * recreation.
     */
    public static HomePageGoodsList4FirstTabFragment newInstance(FirstPageDataBean pageData) {
        HomePageGoodsList4FirstTabFragment fragment = new HomePageGoodsList4FirstTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", pageData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageData = (FirstPageDataBean) getArguments().getSerializable("bean");
            // The banner starts at page 0, so the first ad is the current one until a page change.
            if (pageData != null && pageData.advs != null && !pageData.advs.isEmpty())
                currentAdv = pageData.advs.get(0);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_page_goods_list_for_first_tab, container, false);
        ButterKnife.bind(this, rootView);
        listView.setRefreshEnable(true);
        return rootView;
    }

    @Override
    public void onLazyLoad() {

        childFragmentManager = getChildFragmentManager();
        // Built here rather than in createView because lazy loading defers all list and
        // pager setup until the tab is first shown.
        goodsAdapter = new FirstPageAdapter(getActivity(), items, bean -> {
            HotPointRouter.jumpByHotPoint((BaseActivity) getActivity(), bean);
        });
        listView.setAdapter(goodsAdapter);
        // Page 1 reloads the whole page; any higher page only appends new goods.
        autoLoadHelper = new LoadMoreHelper<>(listView, goodsAdapter, page -> {
            if (page == 1) {
                requestFirstPage();
            } else {
                loadMoreGoods(page);
            }
        }, pageSize, items);

        banners.setOffscreenPageLimit(5);// 最多同时存在多少个首页顶部banner
        topBgPicViewPager.setOffscreenPageLimit(5);// 最多同时存在多少个首页顶部背景图片

        topBgPicFragments = new ArrayList<>();
        bannerFragments = new ArrayList<>();
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        topBgPicAdapter = new BaseFragmentAdapter(childFragmentManager, topBgPicFragments);
        bannerAdapter = new BaseFragmentAdapter(childFragmentManager, bannerFragments);

        topBgPicViewPager.setAdapter(topBgPicAdapter);
        banners.setAdapter(bannerAdapter);

        // The listener is built with both pagers; these overrides add only the timer restart, the
        // dot update and the current ad.
        banners.addOnPageChangeListener(new BaseLinkPageChangeListener(banners, topBgPicViewPager) {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Restarting on each selection makes a manual swipe reset the three-second wait;
                // the check counts attached child views, not the adapter's count.
                if (banners.getChildCount() > 1) {
                    startBannerTimer();
                }
                // Only the dot whose index equals the selected position turns red; with four dots
                // and position 2, dots 0, 1 and 3 are gray.
                for (int index = 0; index < indicatorFrame.getChildCount(); index++) {
                    ((ImageView) indicatorFrame.getChildAt(index)).setImageResource(position == index ? R.drawable.red_dot : R.drawable.gray_dot);
                }
                // The pager holds exactly one page per entry of pageData.advs: showFirstPage
                // rebuilds or empties it with each new page data.
                currentAdv = pageData.advs.get(position);
            }
        });
        // currentAdv is the same object as the entry in pageData.advs, so blanking its title also
        // changes the page data before routing.
        banners.setOnSingleTouchListener(() -> {
            if (currentAdv != null) {
                currentAdv.title = "";
                HotPointRouter.jumpByHotPoint((BaseActivity) getActivity(), currentAdv);
            }
        });
        showFirstPage();
    }

    @OnClick(R.id.goTopBtn)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.goTopBtn:
                // Scrolling to the top and expanding the app bar brings the banner back into view.
                listView.scrollToPosition(0);
                appBar.setExpanded(true);
                break;
        }
    }

    /**
     * 请求首页数据
     */
    private void requestFirstPage() {
        // Null is passed where loadMoreGoods passes its parameter map.
        HttpUtil.request(getContext(), ApiConstants.INDEX_URL, new RequestCallback() {

            @Override
            public void onSuccess(String response) {
                // A null or failed parse keeps the shown page data: a toast is shown, the old list
                // stays and the refresh ends.
                FirstPageDataBean data;
                try {
                    data = new Gson().fromJson(response, FirstPageDataBean.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                if (data != null) {
                    pageData = data;
                    showFirstPage();
                } else {
                    ToastUtils.show("获取数据失败");
                    autoLoadHelper.onLoadFailed(1);
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
                // Page 1 is reported failed, so the helper ends the refresh.
                autoLoadHelper.onLoadFailed(1);
            }
        }, null);
    }

    /**
     * 显示首页Item数据
     */
    private void showFirstPage() {
        // Each ad gets one banner fragment, one background fragment and one dot, all in ad order.
        if (pageData.advs != null && !pageData.advs.isEmpty()) {
            bannerFragments.clear();
            topBgPicFragments.clear();
            indicatorFrame.removeAllViews();
            for (HotPointBean bean : pageData.advs) {
                bannerFragments.add(HomePageBanner4FirstTabFragment.newInstance(bean));
                topBgPicFragments.add(HomePageTopBgPic4FirstTabFragment.newInstance(bean));
                ImageView indicator = new ImageView(getContext());
                indicator.setImageResource(R.drawable.gray_dot);
                LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Five dp on each side gives ten dp between neighbouring dots.
                parentParams.leftMargin = DensityUtil.dp2px(getContext(), 5.0F);
                parentParams.rightMargin = DensityUtil.dp2px(getContext(), 5.0F);
                indicatorFrame.addView(indicator, parentParams);
            }
            ((ImageView) indicatorFrame.getChildAt(0)).setImageResource(R.drawable.red_dot);
            bannerAdapter.notifyDataSetChanged();
            topBgPicAdapter.notifyDataSetChanged();
            // Rotation and dots appear only with two or more ads; a single ad shows alone.
            if (pageData.advs.size() > 1) {
                startBannerTimer();// 启动轮播banner定时器
                indicatorFrame.setVisibility(View.VISIBLE);
            } else {
                indicatorFrame.setVisibility(View.GONE);
            }
        } else {
            // No ads: the old pages, dots and rotation go too, so no page change looks for an ad.
            bannerFragments.clear();
            topBgPicFragments.clear();
            indicatorFrame.removeAllViews();
            bannerAdapter.notifyDataSetChanged();
            topBgPicAdapter.notifyDataSetChanged();
            if (bannerTimer != null)
                bannerTimer.cancel();
            currentAdv = null;
        }

        // Rows are added in this order: navigation buttons, wheel, two-pictures section, new
        // activity, hot selling, live goods, new goods.
        ArrayList<Pair<ItemViewType, Object>> items = new ArrayList<>();

        if (pageData.nav_btn != null && !pageData.nav_btn.isEmpty()) {//「首页导航按钮」
            items.add(new Pair<>(ItemViewType.FirstPageNavItemView, pageData.nav_btn));
        }
        // The wheel row is added only when its link type is non-empty.
        if (pageData.dzp != null && !TextUtils.isEmpty(pageData.dzp.link_type)) {//「大转盘」
            items.add(new Pair<>(ItemViewType.FirstPageOnePicItemView, pageData.dzp));
        }
        // All three parts are needed; any null one drops the whole section.
        if (pageData.drs != null && pageData.jdp != null && pageData.spg != null) {//「达人说，两图一字」
            daRenSay = new DaRenSayBean();
            daRenSay.title = pageData.drs.txt;
            daRenSay.pic1 = pageData.jdp;
            daRenSay.pic2 = pageData.spg;
            if (daRenSay != null)
                items.add(new Pair<ItemViewType, Object>(ItemViewType.FirstPageDaRenSayItemView, daRenSay));
        }
        //「 活动新品」
        if (null != pageData.activitynew && pageData.activitynew.size() > 0) {
            items.add(new Pair<ItemViewType, Object>(ItemViewType.ActivitynewItemView, pageData.activitynew));
        }
        if (pageData.hot_selling != null && !pageData.hot_selling.isEmpty()) {//「热卖」
            items.add(new Pair<ItemViewType, Object>(ItemViewType.FirstPageHotSealItemView, pageData.hot_selling));
        }
        if (pageData.live != null && !pageData.live.isEmpty()) {//「LIVE商品」
            // The live block is a title row with no data, one row per good, then a gray gap row.
            items.add(new Pair<ItemViewType, Object>(ItemViewType.LiveGoodsTitleItemView, null));
            for (GoodsBean goodBean : pageData.live) {
                items.add(new Pair<>(ItemViewType.LiveGoodsItemView, goodBean));
            }
            items.add(new Pair<ItemViewType, Object>(ItemViewType.GrayGapItemView, null));
        }
        // A non-null list always adds the title row, even when it is empty.
        if (pageData.new_goods != null) {//「日日新货」
            items.add(new Pair<ItemViewType, Object>(ItemViewType.FirstPageNewTitleItemView, null));
            //商品需要两两分组
            ArrayList<TwinCellsBean> commonGoodsList = new TwinCellsListBean<GoodsBean>().changeToTwinCellsList(pageData.new_goods);
            if (commonGoodsList != null)
                for (TwinCellsBean twinBean : commonGoodsList) {
                    items.add(new Pair<>(ItemViewType.CommonGoodsTwoItemView, twinBean));
                }
        }
        // Reported as page 1 whether the data came from the arguments or from a refresh.
        autoLoadHelper.onLoadSuccess(1, items);
    }

    /**
     * 加载「日日新货」的商品
     */
    private void loadMoreGoods(int page) {
        HashMap<String,String> map=new HashMap<>();
        // min_id is the value from the most recent page-data or new-goods response.
        map.put("min_id",pageData.min_id);
        HttpUtil.request(getContext(), ApiConstants.TODAY_NEWS_URL, new RequestCallback() {

            @Override
            public void onSuccess(String response) {
                NewGoodsEveryDayBean newGoodsBean = new Gson().fromJson(response, NewGoodsEveryDayBean.class);
                if (newGoodsBean != null) {
                    // Only the latest batch is kept, so showNewGoods draws just this page; a null
                    // parse result leaves new_goods and min_id as they were.
                    pageData.new_goods = newGoodsBean.new_goods;
                    pageData.min_id = newGoodsBean.min_id;
                }
                showNewGoods(page);
            }

            @Override
            public void onError(String code, String msg) {
                autoLoadHelper.onLoadFailed(page);
            }
        }, map);
    }

    /**
     * Each page of new goods starts with its own title row followed by the paired goods rows; a
     * null new_goods marks the page failed.
     */
    private void showNewGoods(int page) {
        if (pageData.new_goods != null) {
            ArrayList<Pair<ItemViewType, Object>> items = new ArrayList<>();
            items.add(new Pair<ItemViewType, Object>(ItemViewType.FirstPageNewTitleItemView, null));
            //商品需要两两分组
            ArrayList<TwinCellsBean> commonGoodsList = new TwinCellsListBean<GoodsBean>().changeToTwinCellsList(pageData.new_goods);
            if (commonGoodsList != null)
                for (TwinCellsBean twinBean : commonGoodsList) {
                    items.add(new Pair<>(ItemViewType.CommonGoodsTwoItemView, twinBean));
                }
            autoLoadHelper.onLoadSuccess(page, items);
        } else {
            autoLoadHelper.onLoadFailed(page);
        }
    }

    private void startBannerTimer() {
        if (bannerTimer != null)
            bannerTimer.cancel();
        // Equal total and interval make a single three-second wait ending in onFinish; rotation
        // goes on only because onFinish starts a new timer.
        bannerTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                LogUtils.e("AAAA", "CountDownTimer.onFinish()");
                // Wraps to the first page after the last ad.
                banners.setCurrentItem(banners.getCurrentItem() < bannerAdapter.getCount() - 1 ? banners.getCurrentItem() + 1 : 0, true);
                // 重启定时器，继续轮播
                startBannerTimer();
            }
        };
        bannerTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps a pending onFinish from moving a pager whose view is gone.
        if (bannerTimer != null)
            bannerTimer.cancel();
    }
}
