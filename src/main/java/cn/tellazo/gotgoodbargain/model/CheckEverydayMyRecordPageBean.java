/*
 * Groups a list of CheckEverydayRecordBean rows with one CheckEverydayMyRecordTopBean summary.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class CheckEverydayMyRecordPageBean {

	public ArrayList<CheckEverydayRecordBean> list;

	public CheckEverydayMyRecordTopBean my_score;
}
