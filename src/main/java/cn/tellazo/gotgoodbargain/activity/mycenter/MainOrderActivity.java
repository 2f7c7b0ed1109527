/*
 * Hosts three order-list pages, one per store tab, for the order type passed in the "type" extra.
 * onCreate titles the screen by that type, creates three MainOrderListFragment instances with the
 * same type and the second argument "1", "2" or "3", and puts them in a pager that cannot be
 * swiped. A tab click clears all three selected states, selects the clicked tab and moves the
 * pager to the same index. Tab indexes 0 to 2 therefore have to follow the order in which the
 * fragments are added.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.fragment.MainOrderListFragment;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;

import java.util.ArrayList;

/**
 * 我的订单 或者 粉丝订单
 */

public class MainOrderActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.tabTaobao)
    TextView tabTaobao;
    @BindView(R.id.tabJingdong)
    TextView tabJingdong;
    @BindView(R.id.tabPinduoduo)
    TextView tabPinduoduo;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;



    private BaseFragmentAdapter pagerAdapter;
    private ArrayList<BaseFragment> fragments;
    private FragmentManager fragmentManager;
    private String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_order);
        ButterKnife.bind(this);

        // The first tab starts selected to match the pager's default first page.
        tabTaobao.setSelected(true);

        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, android.R.color.transparent);

        // 禁止滑动
        viewPager.setCanScroll(false);

        orderType = getIntent().getStringExtra("type");
        // "1" gives the my-orders title and any other value gives the fans-orders title; a missing
        // extra returns null and this call would throw.
        title.setText(orderType.equals("1") ? "我的订单" : "粉丝订单");

        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();

        // List position decides the page: the "1" fragment is index 0 under the first tab, "2" is
        // index 1 and "3" is index 2.
        fragments.add(MainOrderListFragment.newInstance(orderType, "1"));
        fragments.add(MainOrderListFragment.newInstance(orderType, "2"));
        fragments.add(MainOrderListFragment.newInstance(orderType, "3"));

        pagerAdapter = new BaseFragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tabTaobao, R.id.tabJingdong, R.id.tabPinduoduo})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.tabTaobao:
                // Clearing all tabs first leaves exactly one tab selected after each click.
                resetTabs();
                tabTaobao.setSelected(true);
                // Swiping is off, so these calls are the only way the visible page changes.
                viewPager.setCurrentItem(0);
                break;

            case R.id.tabJingdong:
                resetTabs();
                tabJingdong.setSelected(true);
                viewPager.setCurrentItem(1);
                break;

            case R.id.tabPinduoduo:
                resetTabs();
                tabPinduoduo.setSelected(true);
                viewPager.setCurrentItem(2);
                break;

            default:
                break;
        }
    }

    /**
     * Only the selected state changes; the pager position is left to the caller.
     */
    private void resetTabs() {
        tabTaobao.setSelected(false);
        tabJingdong.setSelected(false);
        tabPinduoduo.setSelected(false);
    }
}
