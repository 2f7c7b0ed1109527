/*
 * Binds a PanicBuyGoodsDetailBean into the shared common-goods layout. A tap on the info frame
 * opens FastBuyGoodsDetailActivity with the whole bean as a Serializable extra. All three
 * constructors lead to the four-argument one; the two shorter ones pass fromHome false and
 * listener null, and only the three-argument one changes compact. convert sets the click first and
 * fills the fields only for a non-null bean.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.common.ItemListener;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.FastBuyGoodsDetailActivity;
import cn.tellazo.gotgoodbargain.model.PanicBuyGoodsDetailBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class PanicBuyDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private boolean fromHome;
    /**
     * Stays false unless the three-argument constructor sets it.
     */
    private boolean compact = false;

    private ImageLoader loader;

    private Context context;

    private ItemListener listener;

    public PanicBuyDelegate(Context context, ImageLoader loader, boolean fromHome, ItemListener listener) {
        this.context = context;
        this.loader = loader;
        this.fromHome = fromHome;
        this.listener = listener;
    }

    public PanicBuyDelegate(Context context, ImageLoader loader) {
        this(context, loader, false, null);
    }

    /**
     * The this(...) call must come first, so compact is assigned only after the chained
     * constructor has returned.
     */
    public PanicBuyDelegate(Context context, ImageLoader loader, boolean compact) {
        this(context, loader, false, null);
        this.compact = compact;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> t, int position) {
        if (t.first == ItemViewType.PanicBuyGoodsItemView) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder viewHolder, Pair<ItemViewType, Object> t, int position) {
        PanicBuyGoodsDetailBean bean = (PanicBuyGoodsDetailBean) t.second;
        // The listener is attached before the null check, so a row with a null bean still responds
        // to a tap, and null is put under "bean".
        viewHolder.setOnClickListener(R.id.goodsInfoFrame, v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            ((BaseActivity) context).jumpActivity(FastBuyGoodsDetailActivity.class, bundle, true);
        });
        // With a null bean the recycled views keep the previous row's text and images.
        if (bean != null) {
            viewHolder.setText(R.id.name, "     " + bean.goods_title);
            loader.loadImage(((ImageView) viewHolder.getView(R.id.pic)), bean.goods_logo);
            // Amounts are joined as they are; for example, commission_money "2.5" gives the label
            // 预估可赚2.5元.
            viewHolder.setText(R.id.earnMoney, "预估可赚" + bean.commission_money + "元");
            viewHolder.setText(R.id.saleNum, "月售" + bean.package_sale + "件");
            //type_logo
            loader.loadImage((ImageView) viewHolder.getView(R.id.logo), bean.type_logo);
            //coupon_text
            viewHolder.setVisible(R.id.coupon, !TextUtils.isEmpty(bean.coupon_text));
            // The coupon text is written even when the view has just been hidden.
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
        // Unlike LiveGoodsDelegate, which uses the same layout, this delegate leaves the info
        // frame at the width the layout defines.
        TextView originalPriceView = (TextView) viewHolder.getView(R.id.oldPrice);
        // Strike-through is added to the paint's flags (anti-aliasing stays); done once per holder.
        originalPriceView.getPaint().setStrikeThruText(true);
    }

}
