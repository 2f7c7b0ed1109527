/*
 * Binds one fan row from a FansOrderBean: name with the phone in brackets, join time, referral
 * count and avatar. isOrderVisible is fixed per delegate and decides whether the order count shows
 * and whether a tap opens that fan's own fan list.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.mycenter.MyFansListActivity;
import cn.tellazo.gotgoodbargain.model.FansOrderBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class FansOrderDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;
    /**
     * Set once in the constructor; onViewHolderCreated and convert both apply it to orderNumFrame.
     */
    private boolean isOrderVisible;

    private ImageLoader imageLoader;

    public FansOrderDelegate(Context context, ImageLoader imageLoader,boolean isOrderVisible) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.isOrderVisible = isOrderVisible;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> item, int position) {
        return item.first == ItemViewType.FansOrderItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> item, int position) {

        FansOrderBean fansOrder = (FansOrderBean) item.second;
        // A nickname "Amy" with phone "555" shows as "Amy(555)".
        holder.setText(R.id.name,fansOrder.nickname+"("+fansOrder.phone+")");
        holder.setText(R.id.time,fansOrder.create_at);
        holder.setText(R.id.recommendNum,fansOrder.iv_count);
        holder.setVisible(R.id.orderNumFrame, isOrderVisible);
        // The flag never changes within a delegate, so a recycled row can't carry a listener from
        // a bind with visible orders.
        if(isOrderVisible){
            holder.setText(R.id.orderNum,fansOrder.order_count);
            holder.setOnClickListener(R.id.item, view -> {
                Bundle bundle = new Bundle();
                // The next screen opens on this fan's uid.
                bundle.putString("id", fansOrder.uid);
                bundle.putString("title", "下级粉丝");
                ((BaseActivity) context).jumpActivity(MyFansListActivity.class, bundle,true);
            });
        }
        imageLoader.loadImage(holder.getView(R.id.pic),fansOrder.headimg);
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        holder.setVisible(R.id.orderNumFrame,isOrderVisible);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_fans_order;
    }
}
