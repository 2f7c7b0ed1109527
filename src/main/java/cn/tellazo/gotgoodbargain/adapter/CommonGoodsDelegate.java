/*
 * Binds a goods row in one of two modes, fixed when the delegate is constructed. With canLongClick
 * on, a long press slides the info frame 74dp to the left and shows buttonsFrame, and a select
 * toggle appears when the bean asks for it. In that mode a tap either closes the buttons or opens
 * the detail screen. With canLongClick off, a tap opens the detail screen, or the fast-buy detail
 * screen when fastBuy is set, except for goods whose status is 1 or 3. Both modes then fill the
 * title, image, commission, sales, coupon, prices and shop from the GoodsBean.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.common.ItemListener;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.FastBuyGoodsDetailActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.model.GoodsBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

/**
 * 通用的商品信息ItemView（显示最全面的类型，其他类型通过控制参数获得）
 */
public class CommonGoodsDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {


    private Context context;
    private ImageLoader imageLoader;
    private ItemListener deleteListener;
    /**
     * Only set by the five-argument constructor. It is notified after the select button flips a
     * row's selection.
     */
    private CommonGoodsDelegate.SelectListener selectListener;
    private boolean canLongClick;
    /**
     * Only read in the branch used when canLongClick is false, and the constructor that takes
     * fastBuy always passes false for canLongClick.
     */
    private boolean fastBuy = false;

    /**
     * Chains with canLongClick off and no listeners, then stores fastBuy after the chained
     * constructor returns.
     */
    public CommonGoodsDelegate(Context context, ImageLoader imageLoader, boolean fastBuy) {
        this(context, imageLoader, false, null);
        this.fastBuy = fastBuy;
    }
    public CommonGoodsDelegate(Context context, ImageLoader imageLoader, boolean canLongClick, ItemListener deleteListener) {
        this.context = context;
        this.imageLoader = imageLoader;
        //是否可以长按显示出按钮
        this.canLongClick = canLongClick;
        //删除按钮的回调事件
        this.deleteListener = deleteListener;
    }
    public CommonGoodsDelegate(Context context, ImageLoader imageLoader) {
        this(context, imageLoader, false, null);
    }

    public CommonGoodsDelegate(Context context, ImageLoader imageLoader, boolean canLongClick, ItemListener deleteListener, CommonGoodsDelegate.SelectListener selectListener) {
        this(context, imageLoader, canLongClick, deleteListener);
        this.selectListener = selectListener;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_common_goods;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> data, int position) {
        return data.first == ItemViewType.CommonGoodsItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> pairData, int position) {
        GoodsBean data = (GoodsBean) pairData.second;

        // Each bind first resets the margin and hides the buttons. A recycled holder may still be
        // in the slid-open state left by a long press on another row.
        if (canLongClick) {
            LogUtils.e("AAAA", "canLongClick*********");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.goodsInfoFrame).getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            holder.getView(R.id.goodsInfoFrame).setLayoutParams(layoutParams);

            holder.setVisible(R.id.buttonsFrame, false);
            //是否显示选择按钮
            holder.setVisible(R.id.selectBtn, data.showSelectBtn);
            // Selection is restored from the bean, which the select handler below writes to, so a
            // row keeps its checked state when it is rebound.
            holder.getView(R.id.selectBtn).setSelected(data.isSelected);

            //长按显示按钮
            holder.getView(R.id.goodsInfoFrame).setOnLongClickListener(v -> {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.getView(R.id.goodsInfoFrame).getLayoutParams();
                // dip2px converts 74dp to pixels for the current screen density. The negative left
                // margin then moves the frame left by that many pixels.
                layoutParams1.setMargins(-DensityUtil.dip2px(context, 74f), 0, 0, 0);
                holder.getView(R.id.goodsInfoFrame).setLayoutParams(layoutParams1);

                holder.setVisible(R.id.buttonsFrame, true);
                return true;
            });

            //删除按钮点击
            holder.setOnClickListener(R.id.deleteBtn, v -> {
                if (deleteListener != null) {
                    // Reports the adapter position captured when this row was bound.
                    deleteListener.onDelete(position);
                }
            });

            //选择按钮点击
            holder.setOnClickListener(R.id.selectBtn, v -> {
                // The view's selected flag is flipped first and then copied into data.isSelected,
                // so the bean always follows the button.
                holder.getView(R.id.selectBtn).setSelected(!holder.getView(R.id.selectBtn).isSelected());
                data.isSelected = holder.getView(R.id.selectBtn).isSelected();
                if (selectListener != null) {
                    selectListener.onSelectChanged();
                }
            });


            holder.setOnClickListener(R.id.goodsInfoFrame, v -> {
                // A tap while the buttons are showing only closes them. The detail screen opens
                // only from the closed state.
                if (holder.getView(R.id.buttonsFrame).getVisibility() == View.VISIBLE) {
                    holder.setVisible(R.id.buttonsFrame, false);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.getView(R.id.goodsInfoFrame).getLayoutParams();
                    layoutParams1.setMargins(0, 0, 0, 0);
                    holder.getView(R.id.goodsInfoFrame).setLayoutParams(layoutParams1);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.item_id);
                    bundle.putString("type", data.type);
                    // For types 2 and 3 the whole bean is also passed as a Serializable. The
                    // isEmpty check comes first, so equals never runs on a null type.
                    if (!TextUtils.isEmpty(data.type) && (data.type.equals("2") || data.type.equals("3"))) {
                        bundle.putSerializable("bean", data);
                    }
                    ((BaseActivity) context).jumpActivity(GoodsDetailActivity.class, bundle, true);

                }
            });

        } else {


            holder.setOnClickListener(R.id.goodsInfoFrame, v -> {
                // 状态为1或3的商品不打开详情页
                if (data.status != 1 && data.status != 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.item_id);
                    bundle.putString("type", data.type);
                    if (!TextUtils.isEmpty(data.type) && (data.type.equals("2") || data.type.equals("3"))) {
                        bundle.putSerializable("bean", data);
                    }
                    ((BaseActivity) context).jumpActivity(fastBuy ? FastBuyGoodsDetailActivity.class : GoodsDetailActivity.class, bundle, true);
                }
            });
        }


        if (data != null) {
            holder.setText(R.id.name, "     " + data.goods_title);
            imageLoader.load((ImageView) holder.getView(R.id.pic), data.goods_logo);
            holder.setText(R.id.earnMoney, "预估可赚" + data.commission_money + "元");

            // The sales count and the coupon each show only when their field is non-empty, but
            // their text is set either way.
            holder.setVisible(R.id.saleNum, !TextUtils.isEmpty(data.package_sale));
            holder.setText(R.id.saleNum, "月售" + data.package_sale + "件");

            imageLoader.load((ImageView) holder.getView(R.id.logo), data.type_logo);


            holder.setVisible(R.id.coupon, !TextUtils.isEmpty(data.coupon_text));
            holder.setText(R.id.coupon, data.coupon_text);

            holder.setText(R.id.oldPrice, "￥" + data.market_price);
            holder.setText(R.id.price, "￥" + data.coupon_price);

            holder.setText(R.id.shopName, data.shop_title);
        }
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
        ((TextView) viewHolder.getView(R.id.oldPrice)).getPaint().setStrikeThruText(true);


        // Fixing the frame at the full screen width in pixels keeps its size constant, so changing
        // its left margin on a long press shifts it sideways.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.getView(R.id.goodsInfoFrame).getLayoutParams();
        layoutParams.width = DensityUtil.getDisplayMetrics(context).widthPixels;
        viewHolder.getView(R.id.goodsInfoFrame).setLayoutParams(layoutParams);
    }



    /**
     * Notified after a row's selection toggles. It carries no position, so the listener has to
     * read isSelected from the beans.
     */
    public interface SelectListener {
        void onSelectChanged();
    }
}
