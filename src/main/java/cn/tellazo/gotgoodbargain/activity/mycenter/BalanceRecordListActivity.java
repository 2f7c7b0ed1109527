/*
 * Shows balance records in two swipeable tabs, each a BalanceRecordListFragment created with type
 * "1" or "0", inside a BaseViewPager whose position is mirrored by a MagicIndicator tab strip. The
 * filter button opens a year-month DatePicker. The picked value is kept in selectedDate and handed
 * as the date_time parameter to the fragment on the visible tab, which reloads with it.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;
import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.fragment.BalanceRecordListFragment;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class BalanceRecordListActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.titleBarLine)
    TextView titleBarLine;
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;
    private BaseFragmentAdapter fragmentAdapter;
    private FragmentManager fragmentManager;
    /**
     * Index i titles fragments.get(i), so this order must match the order of the add calls; the
     * surrounding spaces widen each tab.
     */
    private String[] tabTitles = {"    账户明细    ", "    提现明细    "};
    private ArrayList<BaseFragment> fragments;
    private String selectedDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_record_list);
        ButterKnife.bind(this);
        title.setText("收支明细");
        titleBarLine.setVisibility(View.GONE);
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        // Type "1" sits at index 0 under the first title, type "0" at index 1.
        fragments.add(BalanceRecordListFragment.newInstance("1"));
        fragments.add(BalanceRecordListFragment.newInstance("0"));
        fragmentAdapter = new BaseFragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCanScroll(true);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts tabs from tabTitles, which must have as many entries as fragments.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView clipPagerTitleView = new SimplePagerTitleView(context);
                clipPagerTitleView.setNormalColor(Color.argb(255, 51, 51, 51));
                clipPagerTitleView.setSelectedColor(Color.argb(255, 230, 65, 65));
                clipPagerTitleView.setText(tabTitles[index]);
                // Tapping a title selects the page with the same index.
                clipPagerTitleView.setOnClickListener(view -> {
                    viewPager.setCurrentItem(index);
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set next instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dp2px(context, 20.0F));
                indicator.setColors(Color.argb(255, 255, 199, 38));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links indicator and pager so swipes and page selections move the tab strip.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick({R.id.iv_back, R.id.filterBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.filterBtn:
                showDatePicker();
                break;
        }
    }

    private void showDatePicker() {
        DatePicker picker = new DatePicker(this, 1);
        picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        picker.setWidth(picker.getScreenWidthPixels());
        // Selection runs from 2018-10-01 to 2020-12-31 and opens on 2019-10.
        picker.setRangeStart(2018, 10, 1);
        picker.setRangeEnd(2020, 12, 31);
        picker.setSelectedItem(2019, 10);
        picker.setTopLineColor(Color.parseColor("#E5E5E5"));
        picker.setSubmitTextColor(Color.parseColor("#141414"));
        picker.setCanceledOnTouchOutside(true);
        picker.setLabelVisible(false);
        picker.setTopLineVisible(true);
        picker.setTitleText("时间筛选");
        picker.setCancelTextColor(Color.parseColor("#141414"));
        picker.setTitleTextSize(16);
        picker.setSelectedTextColor(Color.parseColor("#141414"));
        picker.setDividerColor(Color.parseColor("#E0E0E0"));
        // The listener receives only a year and a month, so selectedDate holds no day, e.g. 2019
        // and 10 give "2019-10".
        picker.setOnDatePickListener((year, month) -> {
            selectedDate = year + "-" + month;
            applyDateFilter();
        });
        picker.show();
    }

    private void applyDateFilter() {
        // No filter is sent until a date has been picked.
        if (!TextUtils.isEmpty(selectedDate)) {
            // Only the fragment of the visible page gets the date; the other tab keeps its earlier
            // parameters until the filter is used while it is shown. The cast holds because the
            // list contains only BalanceRecordListFragment instances.
            BaseFragment baseFragment = fragments.get(viewPager.getCurrentItem());
            ((BalanceRecordListFragment)baseFragment).setParamAndReload("date_time",selectedDate);
        }
    }
}
