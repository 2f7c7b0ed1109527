/*
 * Shows brand categories as swipeable tabs. onCreate styles the red title bar and prepares the
 * fragment list, then loadBrandPage fetches and parses the page JSON. setupTabs then builds one
 * BigBrandListFragment per category and a MagicIndicator title strip over that same category list,
 * so page i and title i always match. ViewPagerHelper keeps the pager and the strip in step, and
 * tapping a title switches pages. If parsing yields nothing, the activity shows a toast and
 * leaves.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.fragment.BigBrandListFragment;
import cn.tellazo.gotgoodbargain.model.BigBrandsPageBean;
import cn.tellazo.gotgoodbargain.model.CategoryBean;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BigBrandActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.titleBarLine)
    TextView line;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;
    @BindView(R.id.titleBarFrame)
    LinearLayout titleBarFrame;
    /**
     * Holds the parsed response. The navigator adapter reads cate from it on every count and title
     * request, so it must stay set once tabs exist.
     */
    private BigBrandsPageBean brandPage;
    /**
     * Filled in cate order so that pager page i belongs to category i.
     */
    private ArrayList<BaseFragment> fragments;
    private BaseFragmentAdapter pagerAdapter;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_brand);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view; without it the annotated fields stay null.
        ButterKnife.bind(this);
        titleBarFrame.setBackgroundResource(R.drawable.rectangle_red_to_orange_bg);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);

        title.setText("聚大牌");
        line.setVisibility(View.GONE);

        // Both are created before the request is sent, because setupTabs, run from the response
        // callback, needs them.
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();

        loadBrandPage();
    }

    private void loadBrandPage() {
        HttpUtil.request(this, ApiConstants.API_ROOT_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String responseStr) {
                // super.onSuccess runs the base JsonCallback handling before the body is parsed
                // here.
                super.onSuccess(responseStr);
                brandPage = new Gson().fromJson(responseStr, BigBrandsPageBean.class);
                if (brandPage != null) {
                    setupTabs();
                } else {
                    // A null parse closes the screen with a toast instead of building empty tabs.
                    ToastUtils.show("获取数据失败");
                    onBackPressed();
                }
            }
        }, null);
    }

    private void setupTabs() {
        // A null cate leaves both the pager and the strip empty. getCount makes the same null
        // check, so the two counts agree.
        if (brandPage.cate != null) for (CategoryBean brand : brandPage.cate) {
            fragments.add(BigBrandListFragment.newInstance(brand.id));
        }
        pagerAdapter = new BaseFragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCanScroll(true);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return brandPage.cate == null ? 0 : brandPage.cate.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Unselected titles are pale pink and the selected one is opaque white. The title
                // view blends between the two while swiping.
                commonPagerTitleView.setNormalColor(Color.argb(255, 255, 204, 190));
                commonPagerTitleView.setSelectedColor(Color.argb(255, 255, 255, 255));
                commonPagerTitleView.setText(brandPage.cate.get(index).cate_title);
                // A tap moves only the pager. The strip follows through the ViewPagerHelper
                // binding set below.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width, converted to pixels
                // for the device density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dp2px(context, 20.0F));
                indicator.setColors(Color.argb(255, 230, 199, 38));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scrolling and selection to the strip so both stay on the same index.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }


    @OnClick({R.id.iv_back})
    public void click(View v) {
        int id = v.getId();
        // The back icon is the only view bound to this handler.
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }
}
