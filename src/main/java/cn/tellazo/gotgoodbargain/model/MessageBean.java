/*
 * Serializable message record of five Strings, with fb_time also kept as text.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class MessageBean implements Serializable {

	public String id;
	public String title;
	public String intro;
	public String detail;
	public String fb_time;
}
