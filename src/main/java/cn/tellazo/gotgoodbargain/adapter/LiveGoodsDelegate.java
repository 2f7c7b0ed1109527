/*
 * Binds a live-goods row from a GoodsBean into the shared common-goods layout and opens
 * LiveGoodsDetailActivity with the bean's coupon_live_id when the info frame is tapped.
 * onViewHolderCreated runs once per new holder: it strikes through the old price and stretches the
 * info frame to the display width. convert runs on every bind. It sets the click first and fills
 * the fields only when a bean is present.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.LiveGoodsDetailActivity;
import cn.tellazo.gotgoodbargain.model.GoodsBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class LiveGoodsDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private ImageLoader loader;

    private Context context;

    public LiveGoodsDelegate(Context context, ImageLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> t, int position) {
        if (t.first == ItemViewType.LiveGoodsItemView) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder viewHolder, Pair<ItemViewType, Object> t, int position) {
        GoodsBean bean = (GoodsBean) t.second;
        // Set before the null check, so a recycled row never keeps another bean's click; a null
        // bean opens nothing.
        viewHolder.setOnClickListener(R.id.goodsInfoFrame, v -> {
            if (bean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.coupon_live_id);
            ((BaseActivity) context).jumpActivity(LiveGoodsDetailActivity.class, bundle, true);
        });
        
        // With a null bean only the click is reset, and the text and images keep whatever the
        // recycled holder showed last.
        if (bean != null) {
            viewHolder.setText(R.id.name, "     " + bean.goods_title);
            loader.loadImage(((ImageView) viewHolder.getView(R.id.pic)), bean.goods_logo);
            // Values are joined with plain string concatenation, so a null commission_money shows
            // as the word null inside the label.
            viewHolder.setText(R.id.earnMoney, "预估可赚" + bean.commission_money + "元");
            viewHolder.setText(R.id.saleNum, "月售" + bean.package_sale + "件");
            //type_logo
            loader.loadImage((ImageView) viewHolder.getView(R.id.logo), bean.type_logo);
            //coupon_text
            viewHolder.setVisible(R.id.coupon, !TextUtils.isEmpty(bean.coupon_text));
            // The coupon text is written even when the view was just hidden, so the hidden view
            // holds the current bean's value rather than an older one.
            viewHolder.setText(R.id.coupon, bean.coupon_text);
            //market_price
            viewHolder.setText(R.id.oldPrice, "￥" + bean.market_price);
            //coupon_price
            viewHolder.setText(R.id.price, "￥" + bean.coupon_price);
            //shop_title
            viewHolder.setText(R.id.shopName, bean.shop_title);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_common_goods;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

        ((TextView) viewHolder.getView(R.id.oldPrice)).getPaint().setStrikeThruText(true);
        // The info frame's layout params must be RelativeLayout.LayoutParams, which holds only
        // while its parent in sublayout_item_common_goods is a RelativeLayout; otherwise the cast
        // throws.
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.getView(R.id.goodsInfoFrame).getLayoutParams();
        // The width is the display's full pixel width, for example 1080 on a 1080-pixel-wide
        // screen, so the frame does not follow the row's measured width.
        layoutParams.width = dm.widthPixels;
        // The params are set back on the view so it lays out again with the new width.
        viewHolder.getView(R.id.goodsInfoFrame).setLayoutParams(layoutParams);
    }
}
