/*
 * A UserInfoBean under puser plus six count strings, count1 to count6.
 */
package cn.tellazo.gotgoodbargain.model;

public class MyFansPageBean {

	public UserInfoBean puser;
	public String count1;
	public String count2;
	public String count3;
	public String count4;
	public String count5;
	public String count6;
}
