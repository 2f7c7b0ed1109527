package cn.tellazo.gotgoodbargain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Click on the sort bar's "all" tab: hands its views to GoodsOrderSettingDelegate.selectSortTab,
 * which selects that tab, clears the others and their arrows, and reports the default sort.
 */
public class AllTabClickListener implements View.OnClickListener {

    /**
     * Holds the views of one sort bar, so the delegate can reset the other tabs and their arrows.
     */
    private GoodsOrderSettingDelegate delegate;
    private TextView allTab;
    private TextView couponPriceTab;
    private TextView saleNumTab;
    private ImageView couponUpIcon;
    private ImageView couponDownIcon;
    private ImageView saleNumUpIcon;
    private ImageView saleNumDownIcon;

    public AllTabClickListener(GoodsOrderSettingDelegate delegate, TextView allTab, TextView couponPriceTab, TextView saleNumTab,
                               ImageView couponUpIcon, ImageView couponDownIcon, ImageView saleNumUpIcon, ImageView saleNumDownIcon) {
        this.delegate = delegate;
        this.allTab = allTab;
        this.couponPriceTab = couponPriceTab;
        this.saleNumTab = saleNumTab;
        this.couponUpIcon = couponUpIcon;
        this.couponDownIcon = couponDownIcon;
        this.saleNumUpIcon = saleNumUpIcon;
        this.saleNumDownIcon = saleNumDownIcon;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed along as the one to select.
        delegate.selectSortTab(allTab, couponPriceTab, saleNumTab, couponUpIcon, couponDownIcon, saleNumUpIcon, saleNumDownIcon, v);
    }
}
