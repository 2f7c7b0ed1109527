/*
 * Binds the home-page sort bar: an all tab, a coupon-price tab and a sale-count tab, with up and
 * down arrow icons on the coupon and sale tabs, plus a list-style toggle. The sort state lives in
 * the views' selected flags, which the handlers read and flip, so it survives rebinding of the
 * same holder. The coupon, sale and style taps each build a HotPointBean with orderType
 * "goodsOrder" or "showStyle" and an id naming the choice, and pass it to the click listener when
 * one is set.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellazo.base.ui.ItemClickListener;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class GoodsOrderSettingDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;

    private ItemClickListener clickListener;

    public GoodsOrderSettingDelegate(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> bItem, int position){
        return bItem.first == ItemViewType.FirstPageGoodsOrderSettingItemView;
    }

    @Override
    public void convert(ViewHolder viewHolder, final Pair<ItemViewType, Object> bItem, int position) {
        final TextView allTab = (TextView) viewHolder.getView(R.id.allTabTitle);
        final TextView couponPriceTab = (TextView) viewHolder.getView(R.id.couponPriceTabTitle);
        final TextView saleNumTab = (TextView) viewHolder.getView(R.id.saleNumTab);
        final ImageView couponUpIcon = (ImageView) viewHolder.getView(R.id.couponUpIcon);
        final ImageView couponDownIcon = (ImageView) viewHolder.getView(R.id.couponDownIcon);
        final ImageView saleNumUpIcon = (ImageView) viewHolder.getView(R.id.saleNumUpIcon);
        final ImageView saleNumDownIcon = (ImageView) viewHolder.getView(R.id.saleNumDownIcon);

        // The all tab is wired through an AllTabClickListener object given this delegate and all
        // seven views, instead of an inline lambda like the other tabs.
        viewHolder.setOnClickListener(R.id.allTab, new AllTabClickListener(this, allTab, couponPriceTab, saleNumTab, couponUpIcon, couponDownIcon, saleNumUpIcon, saleNumDownIcon));

        // The first coupon tap, with both arrows clear, picks ascending; later taps flip both
        // arrows and the id follows the down arrow. Example: tap 1 gives coupon_amount_up, tap 2
        // coupon_amount_down, tap 3 coupon_amount_up again.
        viewHolder.setOnClickListener(R.id.couponPriceTab, v -> {
            allTab.setSelected(false);
            couponPriceTab.setSelected(true);
            saleNumTab.setSelected(false);
            String id = "";
            if (!couponDownIcon.isSelected() && !couponUpIcon.isSelected()) {
                couponUpIcon.setSelected(true);
                id = "coupon_amount_up";
            } else {
                // Flipping both keeps the arrows opposite as long as exactly one was selected
                // before.
                couponDownIcon.setSelected(!couponDownIcon.isSelected());
                couponUpIcon.setSelected(!couponUpIcon.isSelected());
                if (couponDownIcon.isSelected()) {
                    id = "coupon_amount_down";
                } else {
                    id = "coupon_amount_up";
                }
            }
            // Clearing the sale-count arrows makes a later sale tap start again from ascending.
            saleNumUpIcon.setSelected(false);
            saleNumDownIcon.setSelected(false);
            if (clickListener != null) {
                HotPointBean bean = new HotPointBean();
                bean.orderType = "goodsOrder";
                bean.id = id;
                clickListener.onItemClick(bean);
            }
        });

        // Mirrors the coupon tab with package_sale ids; here the coupon arrows are cleared before
        // the direction is chosen, which does not change the result because only the sale arrows
        // are read.
        viewHolder.setOnClickListener(R.id.saleNumTab, v -> {
            allTab.setSelected(false);
            couponPriceTab.setSelected(false);
            saleNumTab.setSelected(true);
            couponUpIcon.setSelected(false);
            couponDownIcon.setSelected(false);
            String id = "";
            if (!saleNumUpIcon.isSelected() && !saleNumDownIcon.isSelected()) {
                saleNumUpIcon.setSelected(true);
                id = "package_sale_up";
            } else {
                saleNumDownIcon.setSelected(!saleNumDownIcon.isSelected());
                saleNumUpIcon.setSelected(!saleNumUpIcon.isSelected());
                if (saleNumDownIcon.isSelected()) {
                    id = "package_sale_down";
                } else {
                    id = "package_sale_up";
                }
            }
            if (clickListener != null) {
                HotPointBean bean = new HotPointBean();
                bean.orderType = "goodsOrder";
                bean.id = id;
                clickListener.onItemClick(bean);
            }
        });

        // Reports the style being left: "multi" when the icon is currently selected, "single"
        // otherwise, then flips the icon, so taps alternate single, multi, single. The icon flips
        // only when a listener is set.
        viewHolder.setOnClickListener(R.id.styleTab, v -> {
            if (clickListener != null) {
                HotPointBean bean = new HotPointBean();
                bean.orderType = "showStyle";
                bean.id = viewHolder.getView(R.id.styleIcon).isSelected() ? "multi" : "single";
                clickListener.onItemClick(bean);
                viewHolder.getView(R.id.styleIcon).setSelected(!viewHolder.getView(R.id.styleIcon).isSelected());
            }
        });
    }

    /**
     * Resets to the default sort: allTab selected, the other two tabs and all four arrows cleared,
     * then reports id "sort".
     */
    final void selectSortTab(final TextView allTab, final TextView couponPriceTab, final TextView saleNumTab, ImageView couponUpIcon, ImageView couponDownIcon, ImageView saleNumUpIcon, ImageView saleNumDownIcon, View v) {

        // Clearing every arrow means the next coupon or sale tap starts again at ascending.
        allTab.setSelected(true);
        couponPriceTab.setSelected(false);
        saleNumTab.setSelected(false);
        couponUpIcon.setSelected(false);
        couponDownIcon.setSelected(false);
        saleNumUpIcon.setSelected(false);
        saleNumDownIcon.setSelected(false);
        if (clickListener != null) {
            HotPointBean bean = new HotPointBean();
            bean.orderType = "goodsOrder";
            bean.id = "sort";//综合
            clickListener.onItemClick(bean);
        }
    }

    /**
     * A fresh holder starts with the all title marked selected, matching the default sort; later
     * state comes only from taps.
     */
    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {
        viewHolder.getView(R.id.allTabTitle).setSelected(true);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_firstpage_goods_order_setting;
    }

}
