/*
 * Shows a list of fans or orders, and search narrows the list that is on screen. onCreate reads
 * the title and the level, time and category filters from the launching Intent, with defaults for
 * any missing or empty value. It places level, time and category into one shared params map and
 * creates JustFansOrderListFragment pages from it. Category "2" gives three sorted pages with a
 * tab indicator; any other category gives a single page and hides the indicator. The search button
 * passes the typed keyword to whichever page the pager shows.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.fragment.JustFansOrderListFragment;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FansOrderMainActivity extends NetBaseAppCompatActivity {


    private FragmentManager fragmentManager;
    private ArrayList<BaseFragment> fragments;
    private BaseFragmentAdapter adapter;
    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.searchBtn)
    TextView searchBtn;
    @BindView(R.id.input)
    EditText input;

    @BindView(R.id.viewPager)
    BaseViewPager viewPager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;

    /**
     * Set only from category in onCreate, and both the page layout and each fragment's factory
     * arguments depend on it.
     */
    private boolean isDirectFans = false;

    private String pageTitle = "";
    /**
     * These defaults are overwritten in onCreate by the Intent extras and then restored only when
     * an extra is null or empty.
     */
    private String sortOrder = "1";
    private String level = "0";
    private String time = "0";
    private String category = "1";

    /**
     * There is one label per sort page, so getCount gives three tabs to match the three fragments
     * added in the direct-fans branch.
     */
    private String[] sortLabels = {"注册时间", "推荐人数", "出单数"};
    /**
     * The same map instance goes to every fragment created here, so all pages start from the same
     * level, time and cate_id filters.
     */
    private HashMap<String, String> params = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_order_main);
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);

        pageTitle = getIntent().getStringExtra("title");
        title.setText(pageTitle);
        sortOrder = getIntent().getStringExtra("sort");
        level = getIntent().getStringExtra("level");
        time = getIntent().getStringExtra("time");
        category = getIntent().getStringExtra("cate");
        // TextUtils.isEmpty treats null and "" alike, so an absent extra and an empty one both
        // fall back, for example a missing "cate" becomes "1".
        sortOrder = TextUtils.isEmpty(sortOrder) ? "1" : sortOrder;
        level = TextUtils.isEmpty(level) ? "0" : level;
        time = TextUtils.isEmpty(time) ? "0" : time;
        category = TextUtils.isEmpty(category) ? "1" : category;
        // Safe to call equals here because the line above guarantees category is non-null.
        isDirectFans = category.equals("2");
        params.put("level", level);
        params.put("time", time);
        params.put("cate_id", category);
        indicator.setVisibility(isDirectFans ? View.VISIBLE : View.GONE);


        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();

        viewPager.setCanScroll(true);
        // The adapter is built before the fragments are added to the list, and setAdapter is only
        // called after the adds in either branch.
        adapter = new BaseFragmentAdapter(fragmentManager, fragments);

        LogUtils.e("TTT","isDirectFans = "+isDirectFans);
        if (isDirectFans) {
            // The third argument is the sort value per page, "1" to "3", and it matches tab index
            // 0 to 2 in sortLabels order.
            fragments.add(JustFansOrderListFragment.newInstance(params, isDirectFans, "1"));
            fragments.add(JustFansOrderListFragment.newInstance(params, isDirectFans, "2"));
            fragments.add(JustFansOrderListFragment.newInstance(params, isDirectFans, "3"));


            viewPager.setAdapter(adapter);


            final CommonNavigator navigator = new CommonNavigator(this);
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return sortLabels == null ? 0 : sortLabels.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                    int norColor = Color.argb(255, 153, 153, 153);
                    int selColor = Color.argb(255, 230, 65, 65);
                    titleView.setNormalColor(norColor);
                    titleView.setSelectedColor(selColor);
                    titleView.setText(sortLabels[index]);
                    // Tapping a tab moves the pager, and ViewPagerHelper.bind below moves the
                    // indicator back in step when the user swipes.
                    titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(DensityUtil.dip2px(context, 20.0F));
                    indicator.setColors(Color.argb(255, 230, 199, 38));
                    return indicator;
                }
            });
            indicator.setNavigator(navigator);
            ViewPagerHelper.bind(indicator, viewPager);


            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Clears the search box on every page switch, so a keyword typed for one tab
                    // is not carried into the next.
                    input.setText("");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // One unsorted page; getCurrentItem in click is then always 0.
            fragments.add(JustFansOrderListFragment.newInstance(params, isDirectFans, "1"));
            viewPager.setAdapter(adapter);
        }


    }

    @OnClick({R.id.iv_back, R.id.searchBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.searchBtn:
                String search = input.getText().toString();
                // The pager position indexes fragments directly, which relies on every entry in
                // fragments being a JustFansOrderListFragment.
                JustFansOrderListFragment fragment = (JustFansOrderListFragment) fragments.get(viewPager.getCurrentItem());
                fragment.setParam("keyword", search);
                // The box is cleared after the keyword is handed to the fragment, so the value
                // already passed is unaffected.
                input.setText("");
                break;
        }
    }

}
