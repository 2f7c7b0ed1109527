/*
 * Holds only a GoodsBean list under the goods key.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class LiveGoodsListPageBean {

	public ArrayList<GoodsBean> goods;
}
