/*
 * String-only summary. CheckEverydayPageBean.MyScore types morning_times as an int and gain_money
 * as a float instead.
 */
package cn.tellazo.gotgoodbargain.model;

public class CheckEverydayMyRecordTopBean {
	public String morning_times;//连续签到天数
	public String enroll_money;//总计报名费金额
	public String gain_money;//总计收益金额
}
