/*
 * Shows one related-goods card. setData fills the picture, title, logo, current price,
 * struck-through old price and optional coupon label from a GoodsBean, then makes a tap open
 * GoodsDetailActivity for that item. The layout is inflated and bound in the constructor, so
 * setData may be called any time after construction.
 */
package cn.tellazo.gotgoodbargain.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.model.GoodsBean;

/**
 * 商品详情页的商品
 */
public class RelativeGoodsInGoodsDetailView extends RelativeLayout {

    @BindView(R.id.item)
    RelativeLayout item;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.coupon)
    TextView coupon;

    private Context context;
    private ImageLoader loader;

    public RelativeGoodsInGoodsDetailView(Context context) {
        this(context, null);
    }

    public RelativeGoodsInGoodsDetailView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        loader = new ImageLoader();
        initView();
    }

    private void initView() {
        View parent = LayoutInflater.from(context).inflate(R.layout.item_relative_goods_in_goods_detail, this);
        ButterKnife.bind(this, parent);
    }

    /**
     * The title source depends on goods_logo, not type_logo. With goods_logo non-empty, the name
     * is goods_title after six spaces and logo loads type_logo. Otherwise the name is title and
     * logo is left untouched.
     */
    public void setData(GoodsBean bean) {
        loader.display(pic, bean.goods_logo);
        if (!TextUtils.isEmpty(bean.goods_logo)) {
            name.setText("      " + bean.goods_title);
            loader.display(logo, bean.type_logo);
        } else {
            name.setText(bean.title);
        }
        // Both prices get a fullwidth yen prefix, so a coupon_price of 9.9 shows as "￥9.9".
        price.setText("￥" + bean.coupon_price);
        oldPrice.setText("￥" + bean.market_price);
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // An empty or null coupon_text removes the label from the layout with GONE.
        if (!TextUtils.isEmpty(bean.coupon_text)) {
            coupon.setText(bean.coupon_text);
            coupon.setVisibility(View.VISIBLE);
        } else {
            coupon.setVisibility(View.GONE);
        }
        // 跳转商品详情页
        item.setOnClickListener(v -> {
            // Each setData call replaces the listener, which captures that call's bean. context
            // must be a BaseActivity for the jump.
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", bean.item_id);
            bundle.putString("type", bean.type);
            // 类型为2或3时附带完整商品数据
            if (!TextUtils.isEmpty(bean.type)
                    && (bean.type.equals("2") || bean.type.equals("3"))) {
                bundle.putSerializable("bean", bean);
            }
            ((BaseActivity) context).jumpActivity(GoodsDetailActivity.class, bundle, false);
        });
    }

}
