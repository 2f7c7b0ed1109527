/*
 * Three DaRenSayDataBean lists filled from clickdata, newdata and topdata, plus a CategoryBean
 * list read from the case-sensitive key talent_Category.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DaRenSayPageBean implements Serializable {

	public ArrayList<DaRenSayDataBean> clickdata;//热门
	public ArrayList<DaRenSayDataBean> newdata;//最新
	public ArrayList<DaRenSayDataBean> topdata;//推荐
	public ArrayList<CategoryBean> talent_Category;
}
