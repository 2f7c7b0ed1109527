/*
 * Page payload holding one detail object, which is a brand name with its GoodsBean items list,
 * plus a top-level min_id string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BigBrandDetailPageBean implements Serializable {

	public DetailBean detail;

	public static class DetailBean implements Serializable {
		public String tb_brand_name;//品牌名称
		public ArrayList<GoodsBean> items;

	}

	public String min_id;
}
