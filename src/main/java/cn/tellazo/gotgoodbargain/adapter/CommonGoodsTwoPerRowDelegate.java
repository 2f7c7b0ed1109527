/*
 * Renders one recycler row that holds up to two goods cards side by side, for a Pair whose tag
 * marks it as a two-per-row goods row and whose value is a TwinCellsBean with a left and a right
 * cell. onViewHolderCreated strikes through both old-price labels once per holder. convert then
 * fills or hides each half on every bind. A tap on a visible half calls openGoodsDetail, which may
 * start GoodsDetailActivity through the hosting BaseActivity.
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
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.TwinCellsBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class CommonGoodsTwoPerRowDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;
    private ImageLoader imageLoader;
    private boolean enabled;
    private ItemListener listener;

    /**
     * Shorthand for the four-argument form with enabled false and no listener.
     */
    public CommonGoodsTwoPerRowDelegate(Context context,ImageLoader imageLoader){
        this(context,imageLoader,false,null);
    }
    /**
     * The context must be a BaseActivity at runtime, because openGoodsDetail casts it to one to
     * navigate.
     */
    public CommonGoodsTwoPerRowDelegate(Context context,ImageLoader imageLoader,boolean enabled,ItemListener listener){
        this.context = context;
        this.imageLoader = imageLoader;
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> item, int position) {
        // Claims only rows tagged CommonGoodsTwoItemView, so the cast of item.second in convert
        // relies on that tag always carrying a TwinCellsBean.
        return item.first == ItemViewType.CommonGoodsTwoItemView;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_common_goods_two_per_row;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> item, int position) {
        // The cast holds because isForViewType accepts only CommonGoodsTwoItemView rows. A null
        // value binds nothing, so the holder keeps whatever it last showed.
        TwinCellsBean twinCellsBean = (TwinCellsBean) item.second;
        if (twinCellsBean != null){
            // Both halves follow the same rule. A present cell shows its frame and wires the
            // click. An absent one hides the frame and drops the listener, so a recycled holder
            // does not keep showing or opening the previous row's goods.
            if (twinCellsBean.leftCell != null){
                holder.setVisible(R.id.leftGoodsInfoFrame,true);
                // The listener is replaced on every bind, so a tap always opens the goods bound
                // most recently to this holder.
                holder.setOnClickListener(R.id.leftGoodsInfoFrame,v -> openGoodsDetail((GoodsBean)twinCellsBean.leftCell));
                GoodsBean leftCell = (GoodsBean)twinCellsBean.leftCell;
                if (leftCell != null) {
                    holder.setText(R.id.leftName, "     " + leftCell.goods_title);
                    imageLoader.load((ImageView)holder.getView(R.id.leftPic), leftCell.goods_logo);
                    holder.setText(R.id.leftEarnMoney,"预估可赚" + leftCell.commission_money + "元");
                    // Visibility is decided from package_sale before the text is set. An empty
                    // value hides the label, though its text is still written; a null value
                    // concatenates as the word null.
                    holder.setVisible(R.id.leftSaleNum,!TextUtils.isEmpty(leftCell.package_sale));
                    holder.setText(R.id.leftSaleNum,"月售" + leftCell.package_sale + "件");
                    imageLoader.load((ImageView)holder.getView(R.id.leftLogo), leftCell.type_logo);
                    // The coupon label follows the same pattern: it is hidden when coupon_text is
                    // empty or null, and its text is set regardless.
                    holder.setVisible(R.id.leftCoupon,!TextUtils.isEmpty(leftCell.coupon_text));
                    holder.setText(R.id.leftCoupon,leftCell.coupon_text);
                    // Both prices are shown as they arrive from the bean, with no formatting,
                    // behind a currency sign. The old price appears struck through because of
                    // onViewHolderCreated.
                    holder.setText(R.id.leftOldPrice,"￥" + leftCell.market_price);
                    holder.setText(R.id.leftPrice,"￥" + leftCell.coupon_price);
                    holder.setText(R.id.leftShopName,leftCell.shop_title);
                }
            } else {
                holder.setVisible(R.id.leftGoodsInfoFrame,false);
                holder.setOnClickListener(R.id.leftGoodsInfoFrame,null);
            }
            // The right half mirrors the left exactly, using the right-prefixed view ids.
            if (twinCellsBean.rightCell != null){
                holder.setVisible(R.id.rightGoodsInfoFrame,true);
                holder.setOnClickListener(R.id.rightGoodsInfoFrame,v -> openGoodsDetail((GoodsBean)twinCellsBean.rightCell));
                GoodsBean rightCell = (GoodsBean)twinCellsBean.rightCell;
                if (rightCell != null) {
                    holder.setText(R.id.rightName, "     " + rightCell.goods_title);
                    imageLoader.load((ImageView)holder.getView(R.id.rightPic), rightCell.goods_logo);
                    holder.setText(R.id.rightEarnMoney,"预估可赚" + rightCell.commission_money + "元");
                    holder.setVisible(R.id.rightSaleNum,!TextUtils.isEmpty(rightCell.package_sale));
                    holder.setText(R.id.rightSaleNum,"月售" + rightCell.package_sale + "件");
                    imageLoader.load((ImageView)holder.getView(R.id.rightLogo), rightCell.type_logo);
                    holder.setVisible(R.id.rightCoupon,!TextUtils.isEmpty(rightCell.coupon_text));
                    holder.setText(R.id.rightCoupon,rightCell.coupon_text);
                    holder.setText(R.id.rightOldPrice,"￥" + rightCell.market_price);
                    holder.setText(R.id.rightPrice,"￥" + rightCell.coupon_price);
                    holder.setText(R.id.rightShopName,rightCell.shop_title);
                }
            } else {
                holder.setVisible(R.id.rightGoodsInfoFrame,false);
                holder.setOnClickListener(R.id.rightGoodsInfoFrame,null);
            }
        }
    }

    /**
     * This runs once per created holder rather than per bind, so the strike-through flag on both
     * old-price paints stays set for every item the holder later shows.
     */
    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        TextView leftOldPrice = (TextView) holder.getView(R.id.leftOldPrice);
        leftOldPrice.getPaint().setStrikeThruText(true);
        TextView rightOldPrice = (TextView) holder.getView(R.id.rightOldPrice);
        rightOldPrice.getPaint().setStrikeThruText(true);
    }

    /**
     * Status 1 and 3 block navigation.
     */
    private void openGoodsDetail(GoodsBean goodsBean){
        // Any other status builds the extras: id and type always, plus the whole serialized bean
        // when type is "2" or "3". The isEmpty check keeps a null type away from equals.
        if (goodsBean.status != 1 && goodsBean.status != 3) {
            Bundle bundle = new Bundle();
            bundle.putString("id",goodsBean.item_id);
            bundle.putString("type",goodsBean.type);
            if(!TextUtils.isEmpty(goodsBean.type)){
                if(goodsBean.type.equals("2")||goodsBean.type.equals("3")){
                    bundle.putSerializable("bean",goodsBean);
                }
            }
            ((BaseActivity)context).jumpActivity(GoodsDetailActivity.class,bundle,true);
        }
    }
}
