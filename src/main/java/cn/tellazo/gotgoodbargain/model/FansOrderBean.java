/*
 * Flat String-only record that is not Serializable, so counts such as order_count arrive as text.
 */
package cn.tellazo.gotgoodbargain.model;

public class FansOrderBean {

	public String uid;
	public String pid;
	public String level;
	public String level_txt;
	public String headimg;
	public String nickname;
	public String phone;
	public String type;
	public String order_count;
	public String iv_count;
	public String create_at;
}
