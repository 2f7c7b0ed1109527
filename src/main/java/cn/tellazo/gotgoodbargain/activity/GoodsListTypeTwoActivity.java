/*
 * Shows one goods list for a promotion type, with a banner above a sort bar that has all, sales
 * and after-coupon-price tabs and a grid/list toggle. A single JustGoodsListTypeTwoFragment fills
 * the pager and receives this activity's params map. Each tab or toggle click updates sortOrder or
 * gridMode and calls reloadList, which writes the order into params and asks the fragment to
 * refresh. The banner comes from a separate request whose response is parsed with the same
 * page-data model as the type-one screen. The fragment is created in onCreate, before any click
 * can reach reloadList.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.fragment.JustGoodsListTypeTwoFragment;
import cn.tellazo.gotgoodbargain.model.GoodsListTypeOnePageDataBean;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsListTypeTwoActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.allTab)
    LinearLayout allTab;
    @BindView(R.id.allTabTitle)
    TextView allTabTitle;
    @BindView(R.id.saleNumTab)
    LinearLayout saleNumTab;
    @BindView(R.id.saleNumTabTitle)
    TextView saleNumTabTitle;
    @BindView(R.id.saleNumUpIcon)
    ImageView saleNumUpIcon;
    @BindView(R.id.saleNumDownIcon)
    ImageView saleNumDownIcon;
    @BindView(R.id.afterCouponPriceTab)
    LinearLayout afterCouponPriceTab;
    @BindView(R.id.afterCouponPriceTabTitle)
    TextView afterCouponPriceTabTitle;
    @BindView(R.id.afterCouponUpIcon)
    ImageView afterCouponUpIcon;
    @BindView(R.id.afterCouponDownIcon)
    ImageView afterCouponDownIcon;
    @BindView(R.id.styleIcon)
    ImageView styleIcon;
    @BindView(R.id.styleTab)
    LinearLayout styleTab;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;
    private ArrayList<BaseFragment> fragments;
    private JustGoodsListTypeTwoFragment listFragment;
    private BaseFragmentAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private String type, url;
    private ImageLoader imageLoader;
    /**
     * The fragment receives this same map when it is created and again on each refresh; only the
     * "order" key is written here.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * "0" means the all tab; the sales tab alternates between "7" and "4", and the price tab
     * between "1" and "2".
     */
    private String sortOrder = "0";
    /**
     * True means grid layout; it is derived from styleIcon, where an unselected icon means grid.
     */
    private boolean gridMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_type_two);
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, android.R.color.white);
        type = getIntent().getStringExtra("type");
        // HQG_URL is the default, so a type that matches no case still gets an endpoint, and "tqg"
        // picks the same one; a null type still throws in the switch.
        url = ApiConstants.HQG_URL;
        switch (type) {
            case "tqg":
                url = ApiConstants.HQG_URL;
                break;
            case "jhs":
                url = ApiConstants.JHS_URL;
                break;
            case "ump":
                url = ApiConstants.BY9K9_URL;
                break;
        }
        fragments = new ArrayList<>();
        // Kept in a field so that reloadList can refresh this fragment directly.
        listFragment = JustGoodsListTypeTwoFragment.newInstance(url, params, true);
        fragmentManager = getSupportFragmentManager();
        fragments.add(listFragment);
        pagerAdapter = new BaseFragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Marks the all tab to match the starting sortOrder of "0".
        allTab.setSelected(true);
        imageLoader = new ImageLoader();
        loadPageData();
    }

    @OnClick({R.id.allTab, R.id.saleNumTab, R.id.afterCouponPriceTab, R.id.styleIcon, R.id.iv_back, R.id.searchFrame})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.allTab:
                // Each sort tab first clears every tab and arrow and then selects its own, so
                // exactly one tab is marked.
                allTab.setSelected(true);
                saleNumTab.setSelected(false);
                afterCouponPriceTab.setSelected(false);
                saleNumUpIcon.setSelected(false);
                saleNumDownIcon.setSelected(false);
                afterCouponUpIcon.setSelected(false);
                afterCouponDownIcon.setSelected(false);
                sortOrder = "0";
                reloadList();
                break;
            case R.id.saleNumTab:
                allTab.setSelected(false);
                saleNumTab.setSelected(true);
                afterCouponPriceTab.setSelected(false);
                saleNumUpIcon.setSelected(false);
                saleNumDownIcon.setSelected(false);
                afterCouponUpIcon.setSelected(false);
                afterCouponDownIcon.setSelected(false);
                // Example: the first tap, coming from any other order, sets "7" with the up arrow;
                // a second tap sets "4" with the down arrow; a third tap sets "7" again because
                // "4" is not "7".
                if (!sortOrder.equals("7")) {
                    saleNumDownIcon.setSelected(false);
                    saleNumUpIcon.setSelected(true);
                    sortOrder = "7";
                } else {
                    saleNumDownIcon.setSelected(true);
                    saleNumUpIcon.setSelected(false);
                    sortOrder = "4";
                }
                reloadList();
                break;
            case R.id.afterCouponPriceTab:
                allTab.setSelected(false);
                saleNumTab.setSelected(false);
                afterCouponPriceTab.setSelected(true);
                saleNumUpIcon.setSelected(false);
                saleNumDownIcon.setSelected(false);
                afterCouponUpIcon.setSelected(false);
                afterCouponDownIcon.setSelected(false);
                // Coming from another tab always starts at "1" with the up arrow; tapping again
                // switches to "2" with the down arrow.
                if (!sortOrder.equals("1")) {
                    afterCouponDownIcon.setSelected(false);
                    afterCouponUpIcon.setSelected(true);
                    sortOrder = "1";
                } else {
                    afterCouponDownIcon.setSelected(true);
                    afterCouponUpIcon.setSelected(false);
                    sortOrder = "2";
                }
                reloadList();
                break;
            case R.id.styleIcon:
                // The icon's new selected state means list mode, so gridMode is set to its
                // opposite; the current order is sent again unchanged.
                styleIcon.setSelected(!styleIcon.isSelected());
                gridMode = !styleIcon.isSelected();
                reloadList();
                break;
            case R.id.searchFrame:
                jumpActivity(SearchActivity.class, false);
                break;
        }
    }

    private void loadPageData() {
        // The banner request sends no parameters.
        HttpUtil.request(this, url, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GoodsListTypeOnePageDataBean pageData = new Gson().fromJson(response, GoodsListTypeOnePageDataBean.class);
                bindBanner(pageData);
            }
        }, null);
    }

    private void bindBanner(GoodsListTypeOnePageDataBean pageData) {
        // A present but empty advs list still shows the banner here, because only null hides it.
        if (pageData != null && pageData.advs != null) {
            xbanner.setVisibility(View.VISIBLE);
            xbanner.setData(pageData.advs, null);
            xbanner.setmAdapter((banner, view, position) -> imageLoader.load(((ImageView) view), pageData.advs.get(position).img));
        } else {
            xbanner.setVisibility(View.GONE);
        }
    }

    private void reloadList() {
        // Example: after two taps on the sales tab, params holds order=4 and the fragment
        // refreshes with that order and the current gridMode.
        params.put("order", sortOrder);
        listFragment.refresh(params, gridMode);
    }

}
