/*
 * Serializable triple of id, time and text, all kept as Strings.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class OnTimeBuyTypeBean implements Serializable {

	public String id;
	public String time;
	public String text;
}
