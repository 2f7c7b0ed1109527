/*
 * Binds one goods row, filling title, pictures, monthly sales, coupon and prices from a GoodsBean,
 * and makes the goods frame open GoodsDetailActivity. The detail screen always gets the item id
 * and type, and for types "2" and "3" also the whole bean.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.model.GoodsBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class DaRenSayGoodsDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {
    private Context context;
    private ImageLoader imageLoader;
    public DaRenSayGoodsDelegate(Context context, ImageLoader imageLoader){
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> item, int position) {
        return item.first == ItemViewType.DaRenSayGoodsViewItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> item, int position) {
        // item.second may be null; the cast lets null through and the checks below handle it.
        GoodsBean bean = (GoodsBean) item.second;
        // The click listener is set before the null check, so a recycled row never keeps another
        // bean's click. A tap on a null bean opens nothing.
        holder.setOnClickListener(R.id.goodsInfoFrame, view -> {
            if (bean == null) {
                return;
            }
            //点击商品，跳转到商品详情界面
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.item_id);
            bundle.putString("type",bean.type);
            // isEmpty is checked first, so a null type never reaches equals. Type "2" or "3" also
            // sends the serialized bean, while type "1" sends only id and type.
            if(!TextUtils.isEmpty(bean.type) && (bean.type.equals("2")||bean.type.equals("3"))){

                bundle.putSerializable("bean",bean);
            }
            ((BaseActivity)context).jumpActivity(GoodsDetailActivity.class,bundle,true );
        });
        if(bean != null){
            holder.setText(R.id.name, "     "+bean.goods_title);
            imageLoader.loadImage(holder.getView(R.id.pic),bean.goods_logo);
            holder.setText(R.id.saleNum, "月售" + bean.package_sale + "件");
            imageLoader.loadImage(holder.getView(R.id.logo),bean.type_logo);
            // Empty coupon text hides the badge; the text is still set on the hidden view.
            holder.setVisible(R.id.coupon,!TextUtils.isEmpty(bean.coupon_text));
            holder.setText(R.id.coupon,bean.coupon_text);
            holder.setVisible(R.id.oldPrice,!TextUtils.isEmpty(bean.sale_price));
            // The ￥ prefix is added even to an empty sale_price, but the view is already hidden in
            // that case.
            holder.setText(R.id.oldPrice, "￥" + bean.sale_price);
            holder.setText(R.id.price, "￥" + bean.coupon_price);
        }
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_da_ren_say_goods;
    }
}
