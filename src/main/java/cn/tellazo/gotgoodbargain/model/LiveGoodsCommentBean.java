/*
 * Has the same two fields as the user_action part of CouponLiveDetailBean, reusing its UserAction
 * type.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class LiveGoodsCommentBean {

	public ArrayList<CouponLiveDetailBean.UserAction> user_action;
	public String get_user_action_last_time;
}
