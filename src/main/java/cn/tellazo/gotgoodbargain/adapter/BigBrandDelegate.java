/*
 * Renders one brand block: the brand logo and name, up to three of the brand's goods side by side,
 * and a more button. convert looks up the three fixed slots in the holder, hides them all, then
 * fills and shows one slot per good in list order. Each slot and the more button open a new screen
 * through the hosting BaseActivity, passing ids in a Bundle. onViewHolderCreated runs once per new
 * holder and sets the parts that never change per row: the strike-through on the old prices and
 * the width of each slot.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.BigBrandGoodsListActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.model.BigBrandsPageBean;
import cn.tellazo.gotgoodbargain.model.GoodsBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class BigBrandDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {


    /**
     * These view arrays are rebuilt on every convert call, so they only ever point at the views of
     * the row bound most recently.
     */
    private RelativeLayout[] itemLayouts;
    private ImageView[] pictures;
    private TextView[] names;
    private ImageView[] logos;
    private TextView[] coupons;
    private TextView[] prices;
    private TextView[] oldPrices;
    /**
     * Must be a BaseActivity, because the click handlers cast it to open new screens.
     */
    private Context context;
    private ImageLoader imageLoader;

    public BigBrandDelegate(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_big_brand;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> data, int position) {
        return data.first == ItemViewType.BigBrandItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> pairData, int position) {
        BigBrandsPageBean.BigBrandItemBean data = (BigBrandsPageBean.BigBrandItemBean) pairData.second;
        imageLoader.load((ImageView) holder.getView(R.id.logo), data.brand_logo);
        holder.setText(R.id.brandName, data.tb_brand_name);

        itemLayouts = new RelativeLayout[3];
        itemLayouts[0] = (RelativeLayout) holder.getView(R.id.item1);
        itemLayouts[1] = (RelativeLayout) holder.getView(R.id.item2);
        itemLayouts[2] = (RelativeLayout) holder.getView(R.id.item3);


        pictures = new ImageView[3];
        pictures[0] = (ImageView) holder.getView(R.id.pic1);
        pictures[1] = (ImageView) holder.getView(R.id.pic2);
        pictures[2] = (ImageView) holder.getView(R.id.pic3);

        names = new TextView[3];
        names[0] = (TextView) holder.getView(R.id.name1);
        names[1] = (TextView) holder.getView(R.id.name2);
        names[2] = (TextView) holder.getView(R.id.name3);

        logos = new ImageView[3];
        logos[0] = (ImageView) holder.getView(R.id.logo1);
        logos[1] = (ImageView) holder.getView(R.id.logo2);
        logos[2] = (ImageView) holder.getView(R.id.logo3);

        coupons = new TextView[3];
        coupons[0] = (TextView) holder.getView(R.id.coupon1);
        coupons[1] = (TextView) holder.getView(R.id.coupon2);
        coupons[2] = (TextView) holder.getView(R.id.coupon3);

        prices = new TextView[3];
        prices[0] = (TextView) holder.getView(R.id.price1);
        prices[1] = (TextView) holder.getView(R.id.price2);
        prices[2] = (TextView) holder.getView(R.id.price3);

        oldPrices = new TextView[3];
        oldPrices[0] = (TextView) holder.getView(R.id.oldPrice1);
        oldPrices[1] = (TextView) holder.getView(R.id.oldPrice2);
        oldPrices[2] = (TextView) holder.getView(R.id.oldPrice3);


        // Holders are recycled, so every slot is hidden first. Without this, a row that showed
        // three goods and is rebound to a brand with one good would keep two stale slots visible.
        for (RelativeLayout itemLayout : itemLayouts) {
            itemLayout.setVisibility(View.GONE);
        }

        // index both counts the filled slots and picks the next one. With five goods only the
        // first three are shown; with two goods, slots 0 and 1 become visible and slot 2 stays
        // hidden.
        int index = 0;
        for (final GoodsBean goodsBean : data.item) {
            if (index >= 3) {
                break;
            } else {
                itemLayouts[index].setVisibility(View.VISIBLE);
                imageLoader.load(pictures[index], goodsBean.goods_logo);
                names[index].setText(goodsBean.goods_title);
                imageLoader.load(logos[index], goodsBean.type_logo);
                coupons[index].setText(goodsBean.coupon_text);
                prices[index].setText("￥" + goodsBean.coupon_price);
                oldPrices[index].setText("￥" + goodsBean.market_price);


                // goodsBean is captured per iteration, so each slot opens the detail screen for
                // its own good, keyed by item_id and type.
                itemLayouts[index].setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", goodsBean.item_id);
                    bundle.putString("type", goodsBean.type);
                    ((BaseActivity) context).jumpActivity(GoodsDetailActivity.class, bundle, false);
                });
                index++;
            }
        }


        // The more button opens the brand's goods list, passing the brand name as the title and
        // the brand id.
        holder.setOnClickListener(R.id.moreBtn, v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", data.tb_brand_name);
            bundle.putString("id", data.id);
            ((BaseActivity) context).jumpActivity(BigBrandGoodsListActivity.class, bundle, false);
        });
    }

    /**
     * The strike-through is set on each paint once per holder. It stays on through later binds
     * because convert only changes the text.
     */
    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
        ((TextView) viewHolder.getView(R.id.oldPrice1)).getPaint().setStrikeThruText(true);
        ((TextView) viewHolder.getView(R.id.oldPrice2)).getPaint().setStrikeThruText(true);
        ((TextView) viewHolder.getView(R.id.oldPrice3)).getPaint().setStrikeThruText(true);

        LinearLayout.LayoutParams layoutParams;

        // Each slot gets a third of the screen width in pixels, using integer division. On a 1080
        // px wide screen each slot is 360 px; on a 1081 px screen the leftover pixel goes to no
        // slot.
        int slotWidth = DensityUtil.getDisplayMetrics(context).widthPixels / 3;
        layoutParams = (LinearLayout.LayoutParams) viewHolder.getView(R.id.item1).getLayoutParams();
        layoutParams.width = slotWidth;
        viewHolder.getView(R.id.item1).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) viewHolder.getView(R.id.item2).getLayoutParams();
        layoutParams.width = slotWidth;
        viewHolder.getView(R.id.item2).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) viewHolder.getView(R.id.item3).getLayoutParams();
        layoutParams.width = slotWidth;
        viewHolder.getView(R.id.item3).setLayoutParams(layoutParams);
    }
}
