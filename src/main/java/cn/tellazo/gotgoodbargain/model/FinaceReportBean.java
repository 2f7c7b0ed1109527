/*
 * Report payload with a balance string and a list of entries. Each entry has fans and my
 * FinaceInfo blocks of four strings, plus an sl_income string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FinaceReportBean implements Serializable {

	public String balance;
	public ArrayList<FinaceData> data;

	public static class FinaceData implements Serializable {
		public FinaceInfo fans;
		public FinaceInfo my;
		public String sl_income;
	}

	public static class FinaceInfo implements Serializable {
		public String tb;
		public String pdd;
		public String jd;
		public String url;
	}
}
