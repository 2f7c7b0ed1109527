/*
 * Flat order record in which every value, including alipay_total_price and money, is a String, so
 * amounts must be parsed before arithmetic. tk_status_txt sits beside the raw tk_status.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {

	public String tk_status_txt;
	public String headimg;
	public String nickname;
	public String trade_id;
	public String create_time;
	public String tk_status;
	public String type;
	public String alipay_total_price;
	public String goods_id;
	public String item_title;
	public String item_img;
	public String money;
	public String phone;


}
