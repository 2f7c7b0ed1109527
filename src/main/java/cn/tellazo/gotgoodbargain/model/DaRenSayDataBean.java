package cn.tellazo.gotgoodbargain.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Serializable record made up only of Strings, which prints itself as JSON.
 */
public class DaRenSayDataBean implements Serializable {
	public String id;
	public String name;//标题
	public String head_img;//人物头像
	public String talent_name;//名称
	public String itemnum;//商品数量
	public String shorttitle;//推荐语
	public String image;//正方形图片
	public String article_banner;//文章banner图片
	public String article;//文章内容
	public String app_image;//app图片
	public String detail_h5_url;


	/**
	 * Builds a new Gson on each call. Gson omits null fields by default, so absent values simply
	 * do not appear in the text.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
