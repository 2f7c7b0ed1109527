/*
 * Share data for one goods item. Every field is a String except goods_image, and only tpwd has an
 * accessor, which cleans the value.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class GoodsShareInfoBean {


    public String tpwd;

    /**
     * Never returns null: a null tpwd becomes an empty string, and every dollar sign is stripped,
     * so "$abc$" gives "abc". The backslash escapes $ because replaceAll takes a regex.
     */
    public String getTpwd() {
        return tpwd == null ? "" : tpwd.replaceAll("\\$", "");
    }

    public String qr_create_url;

    public String item_id;

    public String coupon_price;

    public String coupon_share_url;

    public String market_price;

    public String sale_price;
    public ArrayList<String> goods_image;

    public String goods_title;

    public String shop_title;

    public String iv_code;

    public String coupon_amount;

    public String coupon_text;

    public String commission_money;

    public String commission_rate;
    public String goods_logo;

    public String type;

    public String show_coupon;
    public String package_sale;

    public String type_logo;

    /**
     * 购买时走的跳转链接
     */
    public String order_url;

    public String app_download_url;
}
