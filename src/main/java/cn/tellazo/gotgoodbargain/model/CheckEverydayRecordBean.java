/*
 * One row of the CheckEverydayMyRecordPageBean list, with every value kept as a String.
 */
package cn.tellazo.gotgoodbargain.model;

public class CheckEverydayRecordBean {

	public String signin_time_label;

	public String enroll_money;
	public String gain_money;
}
