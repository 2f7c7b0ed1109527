/*
 * Shows one goods and lets the user favourite, share or buy it. The goods comes whole in the
 * "bean" extra when that is a PanicBuyGoodsDetailBean, or else from GOODS_DETAIL_URL by the "id"
 * and "type" extras. Both paths end in showGoods, which stores it in the goods field and fills the
 * views. showGoods may start a second request to the goods content url; that answer adds
 * description page images to descFrame and replaces the shop name with the seller's. The click
 * handler acts only once goods is set, and shareExtras and buy are static so other screens reuse
 * them.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.GoodsDetailInfoFromTaobaoBean;
import cn.tellazo.gotgoodbargain.model.GoodsUrlConvertResultBean;
import cn.tellazo.gotgoodbargain.model.PanicBuyGoodsDetailBean;
import cn.tellazo.gotgoodbargain.model.TaobaoGoodsDetailBean;
import cn.tellazo.gotgoodbargain.views.RelativeGoodsInGoodsDetailView;

import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Goods detail of the "id" and "type" extras (GOODS_DETAIL_URL), or of the "bean" extra when a
 * flash sale hands the whole goods: pictures, price and coupon, shop, related goods, description
 * pages, favourite, share and buy.
 */
public class GoodsDetailActivity extends NetBaseAppCompatActivity {

    /**
     * Null until showGoods runs. The click handler checks it, and switchFavorite, shareExtras and
     * buy read its item_id and type.
     */
    protected GoodsBean goods;
    /**
     * Protected so subclasses can append their own content. Description page images are added here
     * too.
     */
    protected LinearLayout descFrame;
    private TextView favoriteBtn;
    /**
     * One loader shared by the banner adapter, the description pages and the shop icon.
     */
    private ImageLoader imageLoader = new ImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        setText(R.id.tv_titleBarText, "商品详情");
        descFrame = findViewById(R.id.descFrame);
        favoriteBtn = findViewById(R.id.favoriteBtn);
        ((TextView) findViewById(R.id.oldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // All four buttons route to click, which dispatches on the view id.
        for (int id : new int[]{R.id.iv_back, R.id.favoriteBtn, R.id.shareBtn, R.id.buyBtn}) {
            findViewById(id).setOnClickListener(this::click);
        }
        // A flash sale goods comes whole (no id); any other goods is loaded by its id.
        if (getIntent().getSerializableExtra("bean") instanceof PanicBuyGoodsDetailBean) {
            // The extra is read a second time here. The instanceof check above guarantees that the
            // cast holds.
            showGoods((GoodsBean) getIntent().getSerializableExtra("bean"));
        } else {
            loadGoods();
        }
    }

    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.favoriteBtn:
                if (goods != null) {
                    switchFavorite();
                }
                break;
            case R.id.shareBtn:
                if (goods != null) {
                    jumpActivity(CreateShareActivity.class, shareExtras(goods), true);
                }
                break;
            case R.id.buyBtn:
                if (goods != null) {
                    buy(this, goods);
                }
                break;
        }
    }

    /**
     * The extras are sent as they are. The answer is drawn only when it parses to a non-null
     * GoodsBean.
     */
    private void loadGoods() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("type", getIntent().getStringExtra("type"));
        HttpUtil.request(this, ApiConstants.GOODS_DETAIL_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GoodsBean bean = new Gson().fromJson(response, GoodsBean.class);
                if (bean != null) {
                    showGoods(bean);
                }
            }
        }, params);
    }

    protected void showGoods(GoodsBean bean) {
        // Stored before any view is filled. From this point on, the favourite, share and buy taps
        // are acted on.
        goods = bean;
        ArrayList<String> pics = bean.goods_image;
        // With no gallery, the banner falls back to a single picture. For example, a null
        // goods_image gives the one-item list [goods_logo].
        if (pics == null || pics.isEmpty()) {
            pics = new ArrayList<>();
            pics.add(bean.goods_logo);
        }
        // pics is reassigned above, so this final copy is what the adapter lambda can read by
        // position.
        final ArrayList<String> bannerPics = pics;
        XBanner xbanner = findViewById(R.id.xbanner);
        xbanner.setData(bannerPics, null);
        xbanner.setmAdapter((banner, view, position) -> imageLoader.load((ImageView) view, bannerPics.get(position)));
        setText(R.id.name, bean.goods_title);
        setText(R.id.price, "￥" + bean.coupon_price);
        setText(R.id.oldPrice, "￥" + bean.market_price);
        setText(R.id.saleNum, "月售" + bean.package_sale + "件");
        setText(R.id.earnMoney, "预估可赚" + bean.commission_money + "元");
        setText(R.id.coupon, bean.coupon_text);
        // The coupon label is hidden when coupon_text is null or empty, and shown otherwise.
        findViewById(R.id.coupon).setVisibility(TextUtils.isEmpty(bean.coupon_text) ? View.GONE : View.VISIBLE);
        setText(R.id.shopName, bean.shop_title);
        // Only the exact string "1" counts as favourited. Null or any other value shows the
        // unfavourited state.
        setFavorite("1".equals(bean.is_favorite));
        LinearLayout relativeFrame = findViewById(R.id.relativeFrame);
        // relativeFrame is only made visible here. With no related goods it keeps its layout
        // visibility.
        if (bean.you_like != null && !bean.you_like.isEmpty()) {
            relativeFrame.setVisibility(View.VISIBLE);
            for (GoodsBean relative : bean.you_like) {
                RelativeGoodsInGoodsDetailView relativeView = new RelativeGoodsInGoodsDetailView(this);
                relativeView.setData(relative);
                relativeFrame.addView(relativeView);
            }
        }
        // The content url is requested as given. Without one, no description pages are added.
        if (!TextUtils.isEmpty(bean.goods_content_url)) {
            loadDescription(bean.goods_content_url);
        }
    }

    /**
     * The description answer of the shop platform holds the description pages and the seller.
     */
    private void loadDescription(String url) {
        // Uses a plain RequestCallback with no params. The same answer text is parsed twice, once
        // for each bean shape, so the pages and the seller are read independently.
        HttpUtil.request(this, url, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                GoodsDetailInfoFromTaobaoBean info = new Gson().fromJson(response, GoodsDetailInfoFromTaobaoBean.class);
                // Any nested level may be missing. Pages are added only when the whole chain is
                // present.
                if (info != null && info.data != null && info.data.wdescContent != null && info.data.wdescContent.pages != null) {
                    for (String page : info.data.wdescContent.pages) {
                        ImageView pageView = new ImageView(GoodsDetailActivity.this);
                        pageView.setAdjustViewBounds(true);
                        // Each page is full width with wrap_content height, and with
                        // adjustViewBounds it keeps the image's aspect ratio once loaded.
                        descFrame.addView(pageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        imageLoader.load(pageView, page);
                    }
                }
                TaobaoGoodsDetailBean detail = new Gson().fromJson(response, TaobaoGoodsDetailBean.class);
                if (detail != null && detail.data != null && detail.data.seller != null) {
                    TaobaoGoodsDetailBean.Seller seller = detail.data.seller;
                    // Replaces the shop_title set by showGoods with the seller's nickname.
                    setText(R.id.shopName, seller.sellerNick);
                    imageLoader.load((ImageView) findViewById(R.id.shopIcon), seller.shopIcon);
                    StringBuilder scores = new StringBuilder();
                    if (seller.evaluates != null) {
                        for (TaobaoGoodsDetailBean.Evaluates evaluate : seller.evaluates) {
                            // Each evaluate adds its title, a space, its score and three spaces.
                            // The final trim drops the trailing spaces, so two evaluates give "A
                            // 4.8   B 4.9".
                            scores.append(evaluate.title).append(' ').append(evaluate.score).append("   ");
                        }
                    }
                    setText(R.id.evaluates, scores.toString().trim());
                }
            }
        }, null);
    }

    /**
     * Sends the current id and type, then sets the button from the answer's is_favorite instead of
     * flipping it locally. An answer that does not parse shows the unfavourited state.
     */
    private void switchFavorite() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", goods.item_id);
        params.put("type", goods.type);
        HttpUtil.request(this, ApiConstants.FAVORITE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GoodsBean state = new Gson().fromJson(response, GoodsBean.class);
                setFavorite(state != null && "1".equals(state.is_favorite));
                // Reads the selection that setFavorite has just set, so the toast matches the new
                // state.
                show(favoriteBtn.isSelected() ? "收藏成功" : "已取消收藏");
            }
        }, params);
    }

    /**
     * The selection and the label always change together, and switchFavorite's toast reads the
     * selection.
     */
    private void setFavorite(boolean favorite) {
        favoriteBtn.setSelected(favorite);
        favoriteBtn.setText(favorite ? "已收藏" : "收藏");
    }

    /**
     * The id must name a TextView in the current layout, or the cast fails.
     */
    protected void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * The extras CreateShareActivity reads for one goods.
     */
    public static Bundle shareExtras(GoodsBean goods) {
        // Every value is copied from the goods as it is, null included.
        Bundle bundle = new Bundle();
        bundle.putString("id", goods.item_id);
        bundle.putString("type", goods.type);
        bundle.putString("picUrl", goods.goods_logo);
        bundle.putString("couponPrice", goods.coupon_price);
        bundle.putString("couponUrl", goods.coupon_share_url);
        bundle.putString("commissionPrice", goods.commission_money);
        bundle.putString("title", goods.goods_title);
        bundle.putString("salePrice", goods.sale_price);
        bundle.putString("marketPrice", goods.market_price);
        bundle.putString("couponText", goods.coupon_text);
        bundle.putString("couponAmount", goods.coupon_amount);
        return bundle;
    }

    /**
     * Converts the goods link (GOODS_URL_CONVERT_URL) and opens the goods page, or the Taobao
     * authorization page when the account must authorize first.
     */
    public static void buy(NetBaseAppCompatActivity activity, GoodsBean goods) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", goods.item_id);
        params.put("type", goods.type);
        // Bound to the caller's activity, so the callback and the navigation belong to that
        // screen.
        HttpUtil.request(activity, ApiConstants.GOODS_URL_CONVERT_URL, new JsonCallback(activity) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GoodsUrlConvertResultBean result = new Gson().fromJson(response, GoodsUrlConvertResultBean.class);
                if (result == null) {
                    return;
                }
                // A non-empty authorization url takes priority. The user is sent to authorize, and
                // click_url is not used on that answer.
                if (!TextUtils.isEmpty(result.tbAuth_url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", result.tbAuth_url);
                    bundle.putString("title", "淘宝授权");
                    activity.jumpActivity(TaobaoAuthWebViewActivity.class, bundle, false);
                } else {
                    GotGoodBargainApplication.openGoodsPage(activity, result.click_url, false);
                }
            }
        }, params);
    }
}
