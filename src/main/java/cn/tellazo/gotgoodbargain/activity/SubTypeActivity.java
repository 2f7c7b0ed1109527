/*
 * Lists goods for one category in a single-page pager and reloads them whenever a sort tab, the
 * coupon filter or the layout icon changes. onCreate reads the id, title and keyword extras, puts
 * the id and keyword into queryParams, and passes that map and CATE_GOODS_URL to one
 * JustGoodsListFragment. click updates tab and arrow selection together with the shared fields
 * order, listStyle and the onlyCoupon entry. It then calls refreshGoods, which writes order into
 * the same map and asks the fragment to reload with it.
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
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.fragment.JustGoodsListFragment;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public class SubTypeActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.topGap)
    TextView topGap;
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
    @BindView(R.id.couponTab)
    LinearLayout couponTab;
    @BindView(R.id.couponTabTitle)
    TextView couponTabTitle;
    @BindView(R.id.styleTab)
    LinearLayout styleTab;
    @BindView(R.id.styleIcon)
    ImageView styleIcon;
    @BindView(R.id.couponToggle)
    ImageView couponToggle;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;

    private BaseFragmentAdapter adapter;

    private FragmentManager fragmentManager;
    private ArrayList<BaseFragment> fragments;

    private JustGoodsListFragment goodsFragment;

    private String pageTitle;
    private String categoryId,categoryTitle;

    /**
     * The one map passed to the fragment at creation and again on each refresh; keys used here are
     * cate_id, cate_title, onlyCoupon and order.
     */
    private HashMap<String, String> queryParams = new HashMap<>();

    /**
     * Sort code sent as "order": "0" for the all tab, "7" and "4" for the sales tab, "1" and "2"
     * for the after-coupon price tab, "6" for the coupon tab.
     */
    private String order = "0";
    /**
     * True unless styleIcon is selected; passed to the fragment on each refresh.
     */
    private boolean listStyle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_type);
        ButterKnife.bind(this);
        categoryId = getIntent().getStringExtra("id");
        pageTitle = getIntent().getStringExtra("title");
        categoryTitle = getIntent().getStringExtra("keyword");
        // getStringExtra returns null for a missing extra, and the map then holds a null value for
        // that key.
        queryParams.put("cate_id",categoryId);
        queryParams.put("cate_title",categoryTitle);
        title.setText(pageTitle);

        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, android.R.color.transparent);

        // 显示顶部间隔
        topGap.setVisibility(View.VISIBLE);
        String url = ApiConstants.CATE_GOODS_URL;
        fragments = new ArrayList<>();
        // The fragment gets the URL, the shared map and true; the activity keeps a reference so
        // refreshGoods can reach it.
        goodsFragment = JustGoodsListFragment.newInstance(url, queryParams, true);
        fragmentManager = getSupportFragmentManager();
        fragments.add(goodsFragment);
        adapter = new BaseFragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);

        // Starts with the all tab highlighted to match the initial order "0"; no refresh is issued
        // here.
        allTab.setSelected(true);

    }

    @OnClick({R.id.allTab, R.id.saleNumTab, R.id.afterCouponPriceTab, R.id.couponTab,
            R.id.couponToggle, R.id.iv_back, R.id.styleIcon})
    public void click(View view) {
        switch (view.getId()) {
            // Each tab branch first clears every tab and arrow, so only one tab and at most one
            // arrow stay selected.
            case R.id.allTab:
                allTab.setSelected(true);
                saleNumTab.setSelected(false);
                afterCouponPriceTab.setSelected(false);
                couponTab.setSelected(false);
                saleNumUpIcon.setSelected(false);
                saleNumDownIcon.setSelected(false);
                afterCouponUpIcon.setSelected(false);
                afterCouponDownIcon.setSelected(false);
                order = "0";
                refreshGoods();
                break;
            case R.id.saleNumTab:
                allTab.setSelected(false);
                saleNumTab.setSelected(true);
                afterCouponPriceTab.setSelected(false);
                couponTab.setSelected(false);
                saleNumUpIcon.setSelected(false);
                saleNumDownIcon.setSelected(false);
                afterCouponUpIcon.setSelected(false);
                afterCouponDownIcon.setSelected(false);
                // The sales tab alternates codes: from any other order a tap gives "7" with the up
                // arrow, and a tap while on "7" gives "4" with the down arrow, so taps go 0→7→4→7.
                if (!order.equals("7")) {
                    saleNumDownIcon.setSelected(false);
                    saleNumUpIcon.setSelected(true);
                    order = "7";
                } else {
                    saleNumDownIcon.setSelected(true);
                    saleNumUpIcon.setSelected(false);
                    order = "4";
                }
                refreshGoods();
                break;
            case R.id.afterCouponPriceTab:
                allTab.setSelected(false);
                saleNumTab.setSelected(false);
                afterCouponPriceTab.setSelected(true);
                couponTab.setSelected(false);
                saleNumUpIcon.setSelected(false);
                saleNumDownIcon.setSelected(false);
                afterCouponUpIcon.setSelected(false);
                afterCouponDownIcon.setSelected(false);
                // Same toggle for price: from any other order it goes to "1" (up arrow), and a tap
                // on "1" goes to "2" (down arrow).
                if (!order.equals("1")) {
                    afterCouponDownIcon.setSelected(false);
                    afterCouponUpIcon.setSelected(true);
                    order = "1";
                } else {
                    afterCouponDownIcon.setSelected(true);
                    afterCouponUpIcon.setSelected(false);
                    order = "2";
                }
                refreshGoods();
                break;
            case R.id.couponTab:
                allTab.setSelected(false);
                saleNumTab.setSelected(false);
                afterCouponPriceTab.setSelected(false);
                couponTab.setSelected(true);
                saleNumUpIcon.setSelected(false);
                saleNumDownIcon.setSelected(false);
                afterCouponUpIcon.setSelected(false);
                afterCouponDownIcon.setSelected(false);
                // The coupon tab has no direction, so repeated taps keep "6" and just reload.
                order = "6";
                refreshGoods();
                break;
            case R.id.couponToggle:
                couponToggle.setSelected(!couponToggle.isSelected());
                // Flips the filter and writes "1" when selected, "0" otherwise; the current order
                // is kept, and refreshGoods sends it again.
                queryParams.put("onlyCoupon", couponToggle.isSelected() ? "1" : "0");
                refreshGoods();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.styleIcon:
                styleIcon.setSelected(!styleIcon.isSelected());
                // Selected icon means listStyle false; the query itself is unchanged but the
                // fragment still reloads with the new style.
                listStyle = !styleIcon.isSelected();
                refreshGoods();
                break;
            default:
                break;
        }
    }

    private void refreshGoods() {
        // order enters the map only here, so the fragment's first load receives no order key.
        queryParams.put("order", order);
        goodsFragment.refresh(queryParams, listStyle);
    }


}
