/*
 * Pairs two HotPointBean pictures with a title string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class DaRenSayBean implements Serializable {

	public HotPointBean pic1;
	public HotPointBean pic2;
	public String title;
}
