/*
 * Nested page payload holding one ActivityBean, the user's MyScore, a list of MoneyCate choices,
 * three per-user records and user_money. Most values are Strings. MoneyCate.money, user_money, the
 * MyScore fields and signin_surplus_time are numeric, so missing keys leave them at 0.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckEverydayPageBean implements Serializable {

	public ActivityBean activity;

	public static class ActivityBean implements Serializable {
		public String id;
		public String signin_num;//签到总数
		public String total_money;//总计金额
		public String status;//活动状态
		public String activity_user_status;
		public String profit_money;//参与收益金额
		public String profit_scale;//金额比例
		/**
		 * A long, unlike the String time labels around it, so a missing key yields 0.
		 */
		public long signin_surplus_time;

		public String signin_start_time_label;//活动开始时间
		public String signin_end_time_label;//活动结束时间
		public String activity_btn_txt;//按钮文字
		public String signin_time_label;
		public String people_num;//限制人数
		public String reg_start_time;//活动开始报名时间
		public String reg_end_time;//活动结束时间
		public String create_at;//创建时间
		public String signin_start_time;
		public String signin_end_time;
		public String is_deleted;//是否删除，1是
	}

	/**
	 * ActivityBean has a field with the same name. The two are separate fields, filled from
	 * different levels of the JSON.
	 */
	public String activity_user_status;

	public String tip_txt1;
	public String pay_txt;

	public MyScore my_score;

	public ArrayList<MoneyCate> money_cate;
	public static class MoneyCate implements Serializable {
		public float money;
		public String txt;
	}
	public ActivityRecord today_activity_record;

	public float user_money;

	public static class MyScore implements Serializable {
		public int morning_times;//连续签到天数
		public float gain_money;//总计收益金额
	}

	/**
	 * Uses fixed slots user1 to user3 rather than a list, so Gson ignores any other key such as
	 * user4.
	 */
	public static class ActivityRecord implements Serializable {
		public UserRecordInfoBean user1;
		public UserRecordInfoBean user2;
		public UserRecordInfoBean user3;
	}

	public static class UserRecordInfoBean implements Serializable {
		public String count;
		public String txt;
		public String uid;
		public String headimg;
		public String nickname;
	}

}
