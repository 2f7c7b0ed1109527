/*
 * Binds one article row from a DaRenSayDataBean: title, text, item count with the suffix 单品, and a
 * picture. A tap opens DaRenSayDetailActivity with the article's id and its H5 detail url.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.DaRenSayDetailActivity;
import cn.tellazo.gotgoodbargain.model.DaRenSayDataBean;

import com.norvelix.android.base.widget.RoundLayout;
import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class DaRenSayItemDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {
    private Context context;
    private ImageLoader imageLoader;
    public DaRenSayItemDelegate(Context context, ImageLoader imageLoader){
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> item, int position) {
        return item.first == ItemViewType.DaRenSayViewItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> item, int position) {
        DaRenSayDataBean bean = (DaRenSayDataBean)item.second;
        holder.setText(R.id.title,bean.name);
        holder.setText(R.id.content,bean.article);
        // itemnum 5 shows as "5单品".
        holder.setText(R.id.num,bean.itemnum+"单品");
        imageLoader.loadImage(holder.getView(R.id.pic),bean.image);
        // The lambda captures this bind's bean, and setting it on every bind replaces the listener
        // a recycled row had for its previous article.
        holder.setOnClickListener(R.id.item,view -> {
            Bundle bundle = new Bundle();
            bundle.putString("id",bean.id);
            bundle.putString("url",bean.detail_h5_url);
            ((BaseActivity)context).jumpActivity(DaRenSayDetailActivity.class,bundle,false );
        });
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        ((RoundLayout)holder.getView(R.id.roundLayout)).setRoundLayoutRadius(30.0F);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_da_ren_say_item;
    }
}
