/*
 * Mixes String fields with the ints num and iv_count, which read as 0 when their keys are absent.
 */
package cn.tellazo.gotgoodbargain.model;

public class RedPackageBean {

	public String status;
	public String id;
	public int num;
	public String receive_status;
	public int iv_count;
	public String money;
}
