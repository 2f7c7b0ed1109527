/*
 * An iv_code string, a download URL string and a list of image strings.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class MyInviteCodeBean {

	public String iv_code;
	public String android_download_url;
	public ArrayList<String> imgs;
}
