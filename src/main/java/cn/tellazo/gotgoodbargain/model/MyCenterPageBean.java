/*
 * Groups a UserInfoBean, one HotPointBean, an advs list and four money amounts kept as Strings.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class MyCenterPageBean {

	public UserInfoBean user;

	public HotPointBean shdz;

	public ArrayList<HotPointBean> advs;

	public String last_month_sl_money;//上月闲挣钱结算金额
	public String today_money;
	public String month_money;
	public String last_month_money;

}
