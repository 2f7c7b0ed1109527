/*
 * Home page payload made of independently optional blocks: single HotPointBean items and lists of
 * them, CategoryBean and GoodsBean lists, ActivitynewBean items and small nested objects. Any
 * block missing from the JSON stays null.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FirstPageDataBean implements Serializable {

	public ArrayList<HotPointBean> advs;//轮播图

	// 导航
	public ArrayList<HotPointBean> nav_btn;

	public HotPointBean activity_banner;

	public ArrayList<HotPointBean> activity;

	public HotPointBean spg;
	public HotPointBean jdp;
	public HotPointBean dzp;
	public ArrayList<CategoryBean> cate;

	public ArrayList<GoodsBean> new_goods;//每日上新

	public Drs drs;

	public ArrayList<GoodsBean> hot_selling;

	public ArrayList<GoodsBean> live;//直播

	/**
	 * These items are filled raw from JSON. Their link fields are rewritten only once
	 * ActivitynewBean.resetData is called on each one.
	 */
	public ArrayList<ActivitynewBean> activitynew;


	public String min_id;//加载更多时的参数

	public User user;

	public static class User implements Serializable {
		public int turntable_times;//转盘次数
	}

	public class HotGoods implements Serializable {
		public ArrayList<GoodsBean> goods;
	}

	public static class Drs implements Serializable {
		public String txt;
	}
}
