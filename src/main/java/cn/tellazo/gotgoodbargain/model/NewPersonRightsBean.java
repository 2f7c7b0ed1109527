/*
 * Two description strings with an advs HotPointBean list and a goods GoodsBean list.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class NewPersonRightsBean {

	public String xrzx_desc;
	public String xrzx_notice;

	public ArrayList<HotPointBean> advs;
	public ArrayList<GoodsBean> goods;
}
