/*
 * Payload that combines a user_action list and its last-time marker with live content entries,
 * free records and one GoodsBean. None of these classes are Serializable.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class CouponLiveDetailBean {

	public ArrayList<UserAction> user_action;
	public String get_user_action_last_time;

	public static class UserAction {
		public String id;
		public String create_at;
		public String pid;
		public String sort;
		public String uid;
		public String status;
		public String status_label;
		public String nickname;
	}

	public ArrayList<LiveContent> live_content;

	public static class LiveContent {
		public String create_at;
		public String cover;
		public String content;
		public String c_type;
		public String head_pic;
	}

	public FreeRecord free_record;
	/**
	 * Wraps the list so that the JSON object under free_record maps onto it. The entries reuse
	 * LiveFreeRecordBean.Record.
	 */
	public static class FreeRecord{
		public ArrayList<LiveFreeRecordBean.Record> list;
	};

	public GoodsBean goods;
}
