/*
 * Builds a tab-paged screen of video-buy goods. onCreate requests the categories from
 * HDK_VIDEO_BUY_URL, makes one goods-list fragment per category id, and passes both lists to
 * showPages. showPages puts the fragments into the pager. It also builds a tab strip whose tabs
 * come from the same category list, so tab index and page index refer to the same category. The
 * indicator is bound to the pager so the two stay in step while paging or tapping.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.fragment.VideoBuyGoodsListFragment;
import cn.tellazo.gotgoodbargain.model.CategoryBean;
import cn.tellazo.gotgoodbargain.model.VideoBuyPageBean;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Video buy: one VideoBuyGoodsListFragment page per category of HDK_VIDEO_BUY_URL, under a tab
 * strip.
 */
public class VideoBuyActivity extends NetBaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pages);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) findViewById(R.id.tv_titleBarText)).setText("视频购");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        HttpUtil.request(this, ApiConstants.HDK_VIDEO_BUY_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                VideoBuyPageBean page = new Gson().fromJson(response, VideoBuyPageBean.class);
                // With no parsed page or no categories, neither the pager nor the tab strip is set
                // up.
                if (page == null || page.cate == null) {
                    return;
                }
                ArrayList<BaseFragment> pages = new ArrayList<>();
                // The fragments are created in category order, which showPages relies on to match
                // each tab to its page.
                for (CategoryBean category : page.cate) {
                    pages.add(VideoBuyGoodsListFragment.newInstance(category.id));
                }
                showPages(VideoBuyActivity.this, page.cate, pages);
            }
        }, null);
    }

    /**
     * Puts the pages in the screen's pager and one tab a category, in the same order, in its tab
     * strip.
     */
    static void showPages(NetBaseAppCompatActivity activity, List<CategoryBean> categories, ArrayList<BaseFragment> pages) {
        // The screen passed in must have a layout with a viewPager and a magic_indicator, as
        // activity_tab_pages does.
        BaseViewPager viewPager = activity.findViewById(R.id.viewPager);
        viewPager.setAdapter(new BaseFragmentAdapter(activity.getSupportFragmentManager(), pages));
        viewPager.setCanScroll(true);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from categories, not from pages, so the two lists must be
                // the same length; onCreate builds them one-to-one.
                return categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(Color.argb(255, 168, 168, 168));
                titleView.setSelectedColor(Color.argb(255, 235, 68, 42));
                titleView.setText(categories.get(index).cate_title);
                // Tapping a tab moves the pager to the page at the same index.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In exact mode the underline is always 20dp wide, whatever the width of the
                // title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dp2px(context, 20));
                indicator.setColors(Color.argb(255, 235, 68, 42));
                return indicator;
            }
        });
        MagicIndicator magicIndicator = activity.findViewById(R.id.magic_indicator);
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab strip's selection and underline in step with the pager's
        // scrolling.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
