/*
 * Page payload with a list of brand entries, each carrying its own GoodsBean list under item, plus
 * a CategoryBean list under cate and a min_id string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BigBrandsPageBean implements Serializable {

	public ArrayList<BigBrandItemBean> list;

	public String min_id;

	public ArrayList<CategoryBean> cate;

	public static class BigBrandItemBean implements Serializable {
		public String id;
		public String tb_brand_name;
		public String brand_logo;//品牌logo
		public String introduce;//品牌介绍
		public String brandcat;//品牌类目
		public ArrayList<GoodsBean> item;
	}
}
