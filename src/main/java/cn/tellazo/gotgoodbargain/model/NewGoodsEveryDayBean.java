/*
 * A GoodsBean list read from new_goods plus a min_id string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class NewGoodsEveryDayBean {
	public ArrayList<GoodsBean> new_goods;
	public String min_id;
}
