/*
 * Binds an OrderInfoBean into an order row. The row shows the order number, status text and
 * colour, title, time, paid amount, buyer head image and phone, an optional reward line and the
 * item image. Tapping the row opens GoodsDetailActivity, unless goods_id is empty or "0", in which
 * case only a toast appears. MainFeedAdapter registers this delegate and passes in its shared
 * ImageLoader.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.model.OrderInfoBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class MyOrderDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;
    private ImageLoader loader;

    public MyOrderDelegate(Context context, ImageLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> t, int position) {
        return t.first == ItemViewType.MyOrderItemView;
    }

    @Override
    public void convert(ViewHolder viewHolder, Pair<ItemViewType, Object> t, int position) {
        OrderInfoBean bean = (OrderInfoBean) t.second;
        viewHolder.setText(R.id.orderNS, "订单号：" + bean.trade_id);
        // The status colour set next uses color666666 for status "13" and colorE64141 for any
        // other status. tk_status must be non-null because equals is called on it.
        viewHolder.setText(R.id.status, bean.tk_status_txt);
        ((TextView) viewHolder.getView(R.id.status)).setTextColor(bean.tk_status.equals("13") ?
                ContextCompat.getColor(context, R.color.color666666) : ContextCompat.getColor(context, R.color.colorE64141));
        viewHolder.setText(R.id.name, bean.item_title);
        viewHolder.setText(R.id.time, bean.create_time);
        viewHolder.setText(R.id.payMoney, "￥" + bean.alipay_total_price);
        loader.loadImage(((ImageView) viewHolder.getView(R.id.headPic)), bean.headimg);
        viewHolder.setText(R.id.userName, bean.phone);
        // Visibility is set on both branches because the holder is recycled; otherwise an order
        // without money would keep the previous row's reward line. For example, money "5" shows
        // the label with 5 in it, while money "" or null hides the label.
        if (TextUtils.isEmpty(bean.money)) {
            viewHolder.setVisible(R.id.rewardMoney, false);
        } else {
            viewHolder.setVisible(R.id.rewardMoney, true);
            viewHolder.setText(R.id.rewardMoney, "奖励金" + bean.money + "元");
        }
        loader.loadImage(((ImageView) viewHolder.getView(R.id.pic)), bean.item_img);
        //点击跳转到商品详情
        viewHolder.setOnClickListener(R.id.item, view -> {
            // An id of "0" is handled the same as an empty one, so neither opens a detail page.
            if (TextUtils.isEmpty(bean.goods_id) || bean.goods_id.equals("0")) {
                ToastUtils.show("商品已失效");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.goods_id);
            // type is always put, even when null. For types "2" and "3" the whole bean also
            // travels as a Serializable extra; this compiles only because OrderInfoBean is
            // Serializable.
            bundle.putString("type", bean.type);
            if (!TextUtils.isEmpty(bean.type) && (bean.type.equals("2") || bean.type.equals("3"))) {
                bundle.putSerializable("bean", bean);
            }
            ((BaseActivity) context).jumpActivity(GoodsDetailActivity.class, bundle, true);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_my_order;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

    }


}
