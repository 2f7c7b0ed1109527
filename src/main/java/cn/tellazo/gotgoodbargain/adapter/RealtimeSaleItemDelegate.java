/*
 * Binds the realtime best-seller block for items tagged FirstPageHotSealItemView. The payload list
 * of GoodsBean fills up to three fixed goods slots, each showing a name, picture, type logo,
 * coupon price, sale price and coupon text. Tapping a slot opens GoodsDetailActivity for that
 * goods, and tapping the top frame opens HotSaleRankingActivity. Both jumps go through the
 * context, which must be a BaseActivity.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.activity.HotSaleRankingActivity;
import cn.tellazo.gotgoodbargain.model.GoodsBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

import java.util.ArrayList;

public class RealtimeSaleItemDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    /**
     * These id arrays stay null until onViewHolderCreated fills them, so convert must not run before
     * it.
     */
    private int[] goodsIds;
    private int[] picIds;
    private int[] nameIds;
    private int[] logoIds;
    private int[] priceIds;
    private int[] oldPriceIds;
    private int[] couponIds;
    private Context context;
    private ImageLoader imageLoader;

    public RealtimeSaleItemDelegate(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;

        this.imageLoader.setPlaceholders(R.mipmap.pic_holder, R.mipmap.pic_holder, R.mipmap.pic_holder);
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> bItem, int position){
        return bItem.first == ItemViewType.FirstPageHotSealItemView;
    }

    @Override
    public void convert(ViewHolder viewHolder, final Pair<ItemViewType, Object> bItem, int position) {

        // Unchecked cast; with a null or empty list the slots are skipped and only the top-frame
        // handler is set.
        final ArrayList<GoodsBean> goodsBeans = (ArrayList<GoodsBean>) bItem.second;

        if (goodsBeans != null && !goodsBeans.isEmpty()) {

            int itemNo = 0;

            // only the first three goods have slots in the layout
            for (final GoodsBean bean : goodsBeans) {

                // itemNo indexes all seven id arrays at once, so they must stay parallel and three
                // long to match this bound.
                if (itemNo < 3) {

                    // Each slot's listener captures its own bean, so a tap opens the goods shown
                    // in that slot at bind time.
                    viewHolder.setOnClickListener(goodsIds[itemNo], v -> {

                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.item_id);
                        bundle.putString("type", bean.type);
                        // The whole bean is attached only for types "2" and "3"; other types pass
                        // just the id and type strings, and an empty type skips the equals checks.
                        if (!TextUtils.isEmpty(bean.type)) {
                          if (bean.type.equals("2")||bean.type.equals("3")){
                              bundle.putSerializable("bean",bean);
                          }
                        }

                        ((BaseActivity) context).jumpActivity(GoodsDetailActivity.class, bundle, true);
                    });

                    viewHolder.setText(nameIds[itemNo], "      " + bean.goods_short_title);

                    imageLoader.load((ImageView) viewHolder.getView(picIds[itemNo]), bean.goods_logo);

                    imageLoader.load((ImageView) viewHolder.getView(logoIds[itemNo]), bean.type_logo);

                    // Prices are shown as the currency symbol followed by the raw field value,
                    // with no formatting.
                    viewHolder.setText(priceIds[itemNo], "\uffe5" + bean.coupon_price);
                    viewHolder.setText(oldPriceIds[itemNo], "\uffe5" + bean.sale_price);
                    viewHolder.setText(couponIds[itemNo], bean.coupon_text);


                    itemNo++;


                } else {
                    break;
                }


            }
        }




        viewHolder.setOnClickListener(R.id.topFrame, v -> {
            ((BaseActivity) context).jumpActivity(HotSaleRankingActivity.class, false);
        });
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

        // The arrays are rebuilt with the same ids on each holder creation, and being fields they
        // are shared by every holder of this delegate.
        goodsIds = new int[]{R.id.goods1, R.id.goods2, R.id.goods3};
        nameIds = new int[]{R.id.name1, R.id.name2, R.id.name3};
        logoIds = new int[]{R.id.logo1, R.id.logo2, R.id.logo3};
        picIds = new int[]{R.id.pic1, R.id.pic2, R.id.pic3};
        priceIds = new int[]{R.id.price1, R.id.price2, R.id.price3};
        oldPriceIds = new int[]{R.id.oldPrice1, R.id.oldPrice2, R.id.oldPrice3};
        couponIds = new int[]{R.id.coupon1, R.id.coupon2, R.id.coupon3};


    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_firstpage_realtime_sale;
    }


}
