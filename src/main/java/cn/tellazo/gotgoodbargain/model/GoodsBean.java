/*
 * Goods record extending HotPointBean, so it carries the inherited link fields and the JSON
 * toString alongside its own coupon, pricing, shop and commission fields. Prices and amounts are
 * Strings, while cate_id, marke_id, marke_type, favorite_num and package_stock are ints. It nests
 * a you_like list of the same type. The last group starts from the declared defaults (false, false
 * and 0) and keeps them when the JSON lacks those keys.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class GoodsBean extends HotPointBean {


    public int cate_id;
    public int marke_id;
    public int marke_type;
    public String qcode_url;//商品二维码
    public String qcode_content;
    public String goods_short_title;
    public String goods_desc;
    public String goods_content;
    public String goods_content_url;
    public String goods_rich_url;
    /**
     * 商品图片列表
     */
    public ArrayList<String> goods_image;

    /**
     * The list holds the same type, so each entry can carry its own you_like list in turn.
     */
    public ArrayList<GoodsBean> you_like;

    public String is_favorite;
    public String view_cnt;
    public String free_cnt;

    public String price_desc;
    //<editor-fold desc="优惠券">

    /**
     * 优惠券金额
     */
    public String coupon_amount;
    /**
     * 优惠券信息
     */
    public String coupon_text;

    /**
     * 折后价
     */
    public String coupon_price;

    public String coupon_end_time;

    public String goods_logo;

    public String coupon_share_url;
    public int favorite_num;//收藏数

    /**
     * 商品券id
     */
    public String coupon_live_id;

    public String stock;

    //</editor-fold>

    //
    //<editor-fold desc="通用">

    /**
     * 商品id
     */
    public String item_id;

    /**
     * 商品标题
     */
    public String goods_title;

    public String shop_title;

    public String shop_type_name;
    public String shop_url;
    public String show_coupon;
    public String package_sale;
    public int package_stock;

    public String type_logo;

    /**
     * 店铺价
     */
    public String sale_price;

    /**
     * 市场价
     */
    public String market_price;
    //</editor-fold>

    //<editor-fold desc="分享转发分佣">

    /**
     * 直接给到你的佣金
     */
    public String commission_money;

    public String upgrade_money;

    public String commission_rate;
    //</editor-fold>

    //<editor-fold desc="直播相关">
    public String create_at;
    //</editor-fold>

    //<editor-fold desc="弹窗本地保存图片路径">
    public String savePicLocalPath;
    /**
     * These initializers run because Gson builds GoodsBean through its implicit no-arg
     * constructor, and keys absent from the JSON leave the values as set.
     */
    public boolean sharePicSaved = false;
    public boolean showSelectBtn = false;
    public int status = 0;

    //</editor-fold>

}
