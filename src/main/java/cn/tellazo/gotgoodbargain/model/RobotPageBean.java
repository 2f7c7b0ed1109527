/*
 * Page payload made of a description string and a list of RobotInfoBean entries. Each entry is a
 * flat set of fourteen String fields, so flags such as is_enabled and status are text.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class RobotPageBean {

	public String wx_robot_desc;
	public ArrayList<RobotInfoBean> list;

	public static class RobotInfoBean {
		public String id;
		public String channel_id;
		public String wechatrobot;
		public String send_time;
		public String agent_id;
		public String robot_id;
		public String pid;
		public String remark;
		public String status;
		public String is_enabled;
		public String robot_status;
		public String end_time;
		public String status_txt;
		public String groupname;
	}
}
