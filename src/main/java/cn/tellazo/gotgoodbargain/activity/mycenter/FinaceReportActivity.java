/*
 * Shows an income report with a balance and a tabbed pager of per-period pages. onCreate only sets
 * up the title bar and an empty fragment list and then requests the report. The pager, its adapter
 * and the tab navigator are built in showReport after the response is parsed, with one
 * FinaceReportFragment per data entry. The back button leaves the screen, and the balance-record
 * button opens BalanceRecordListActivity.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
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
import cn.tellazo.gotgoodbargain.fragment.FinaceReportFragment;
import cn.tellazo.gotgoodbargain.model.FinaceReportBean;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FinaceReportActivity extends NetBaseAppCompatActivity {


    @BindView(R.id.tv_titleBarText)
    TextView title;

    @BindView(R.id.viewPager)
    BaseViewPager viewPager;

    private FragmentManager fragmentManager;
    private ArrayList<BaseFragment> fragments;
    private BaseFragmentAdapter adapter;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.titleBarLine)
    TextView titleBarLine;
    @BindView(R.id.balance)
    TextView balance;

    /**
     * The tab count comes from these four fixed labels, not from the number of data entries in the
     * response.
     */
    private String[] tabLabels = {"    今天    ", "    昨天    ", "    本月    ", "    上月    "};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finace_report);
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);

        title.setText("收入报表");
        titleBarLine.setVisibility(View.GONE);
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        // The pager has no adapter until this request succeeds and showReport runs.
        loadReport();
    }

    @OnClick({R.id.iv_back, R.id.balanceRecordBtn})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.balanceRecordBtn:
                jumpActivity(BalanceRecordListActivity.class, true);
                break;
        }
    }


    private void loadReport() {

        HttpUtil.request(this, ApiConstants.INCOME_REPORT_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);

                // Parsed with Gson, and a null result still reaches showReport, which then builds
                // an empty pager.
                FinaceReportBean data = new Gson().fromJson(json, FinaceReportBean.class);
                showReport(data);
            }
        }, null);

    }

    /**
     * Sets the balance text and adds one page per data entry in response order, then builds the
     * adapter and tabs. It runs even when data is null or empty, and in that case the pager gets
     * an adapter over an empty list.
     */
    private void showReport(FinaceReportBean data) {
        if (data != null) {
            balance.setText(data.balance);

            if (data.data != null && !data.data.isEmpty()) {
                for (FinaceReportBean.FinaceData dayData : data.data) {
                    fragments.add(FinaceReportFragment.newInstance(dayData));
                }
            }
        }

        adapter = new BaseFragmentAdapter(fragmentManager, fragments);

        viewPager.setAdapter(adapter);
        viewPager.setCanScroll(true);


        final CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabLabels == null ? 0 : tabLabels.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                int norColor = Color.argb(255, 255, 200, 179);
                int selColor = Color.argb(255, 255, 255, 255);
                titleView.setNormalColor(norColor);
                titleView.setSelectedColor(selColor);
                titleView.setText(tabLabels[index]);
                // A tap on a tab selects the page at the same index.
                titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(context, 20.0F));
                // A single color, so the underline keeps the same color on every tab.
                indicator.setColors(Color.argb(255, 255, 255, 0));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binding the indicator to the pager keeps tab selection and the underline in step with
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }

}
