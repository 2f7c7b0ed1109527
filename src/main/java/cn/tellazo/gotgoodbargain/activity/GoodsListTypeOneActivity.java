/*
 * Builds a store landing screen: the "type" extra picks one of three endpoints, one request
 * fetches the page data, and its ads and categories fill a banner and a set of tabbed pages. Each
 * category becomes a HotPointBean and a GoodsListTypeOneFragment built from the same url and that
 * category's id. The fragments back a BaseViewPager whose tabs come from a MagicIndicator
 * CommonNavigator. The navigator's adapter reads hotPoints, so hotPoints and fragments are filled
 * before the navigator is attached. The back and search views share one click handler.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.fragment.GoodsListTypeOneFragment;
import cn.tellazo.gotgoodbargain.model.CategoryBean;
import cn.tellazo.gotgoodbargain.model.GoodsListTypeOnePageDataBean;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GoodsListTypeOneActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;
    /**
     * Set from the type extra, then used both for the page request and for every category
     * fragment.
     */
    private String url;
    /**
     * bindPageData appends to this list without clearing it, adding one fragment per category in
     * category order.
     */
    private ArrayList<BaseFragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * Stays null until a response arrives; the banner adapter reads advs from it each time a slide
     * is shown.
     */
    private GoodsListTypeOnePageDataBean pageData;
    /**
     * Its order sets both tab order and page order, so tab i always matches fragment i.
     */
    private ArrayList<HotPointBean> hotPoints;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_type_one);
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, android.R.color.white);
        String type = getIntent().getStringExtra("type");
        // Switching on a null string throws, so the "type" extra is required. Any value other than
        // tb, jd or pdd leaves url null, and that null is both requested and handed to every
        // fragment.
        switch (type) {
            case "tb":
                url = ApiConstants.TB_URL;
                break;
            case "jd":
                url = ApiConstants.JD_INDEX_URL;
                break;
            case "pdd":
                url = ApiConstants.PDD_INDEX_URL;
                break;
        }
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        imageLoader = new ImageLoader();
        loadPageData();
    }

    @OnClick({R.id.iv_back, R.id.searchFrame})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.searchFrame:
                jumpActivity(SearchActivity.class, false);
                break;
        }
    }

    private void loadPageData() {
        // Sent empty; the endpoint in url alone selects the data.
        HashMap<String, String> params = new HashMap<>();
        // onSuccess calls super first, then parses the raw JSON with Gson into pageData and binds
        // it.
        HttpUtil.request(this, url, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // A null parse result is handled by the null check in bindPageData.
                pageData = new Gson().fromJson(response, GoodsListTypeOnePageDataBean.class);
                bindPageData();
            }
        }, params);
    }

    private void bindPageData() {
        if (pageData != null) {
            // The banner shows only when there is at least one ad; a missing or empty list hides
            // it.
            if (pageData.advs != null && !pageData.advs.isEmpty()) {
                xbanner.setVisibility(View.VISIBLE);
                xbanner.setData(pageData.advs, null);
                // Each slide's ImageView is filled from the ad at its position at the time it is
                // displayed.
                xbanner.setmAdapter((banner, view, position) -> imageLoader.load(((ImageView) view), pageData.advs.get(position).img));
            } else {
                xbanner.setVisibility(View.GONE);
            }
            hotPoints = new ArrayList<>();
            // Next free slot in tabName, which is sized to the category count.
            int index = 0;
            // With no cate list, hotPoints stays empty, so the screen gets no fragments and zero
            // tabs.
            if (pageData.cate != null) {
                String[] tabName = new String[pageData.cate.size()];
                for (CategoryBean categoryBean : pageData.cate) {
                    HotPointBean hotPointBean = new HotPointBean();
                    hotPointBean.id = categoryBean.id;
                    hotPointBean.name = categoryBean.cate_title;
                    hotPointBean.img = categoryBean.img;
                    hotPoints.add(hotPointBean);
                    tabName[index++] = categoryBean.cate_title;
                }
            }
            for (HotPointBean bean : hotPoints) {
                // Example: categories with ids 3 and 8 give two fragments, (url, 3) and then (url,
                // 8), in that order.
                BaseFragment fragment = GoodsListTypeOneFragment.newInstance(url, bean.id);
                fragments.add(fragment);
            }
            BaseFragmentAdapter pagerAdapter = new BaseFragmentAdapter(fragmentManager, fragments);
            viewPager.setAdapter(pagerAdapter);
            // Lets the user swipe between category pages as well as tap their tabs.
            viewPager.setCanScroll(true);
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Guards against a null list, although bindPageData always assigns hotPoints
                    // before the navigator is attached.
                    return hotPoints == null ? 0 : hotPoints.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int i) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    simplePagerTitleView.setNormalColor(Color.argb(255, 168, 168, 168));
                    simplePagerTitleView.setSelectedColor(Color.argb(255, 235, 68, 42));
                    simplePagerTitleView.setText(hotPoints.get(i).name);
                    // Tapping title i moves the pager to page i; this relies on hotPoints and
                    // fragments sharing the same order.
                    simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(i));
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    // The indicator line has a fixed width of 20dp, converted to pixels for the
                    // current screen density.
                    indicator.setLineWidth(DensityUtil.dpToPx(context, 20));
                    indicator.setColors(Color.YELLOW);
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            // Sends the pager's scroll and selection changes to the indicator; the title click
            // listeners handle the other direction.
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }
}
