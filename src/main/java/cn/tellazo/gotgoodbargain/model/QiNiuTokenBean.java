/*
 * Pairs a token string with a qiniu_domain string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class QiNiuTokenBean implements Serializable {

	public String token;
	public String qiniu_domain;
}
