/*
 * The experience bounds and current value are ints, while the levels and the detail stay Strings.
 * Missing ints read as 0.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class MyGrowthBean implements Serializable {

	public int exp_min;
	public int exp_max;
	public String level_min;
	public String level_max;
	public int user_exp;
	public String user_exp_detail;
	public String level_img;
}
