/*
 * Configuration payload with two version and download strings and a list of entries. Each entry
 * holds a list of url_contain_key strings and one need_parse_key string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AppConfigBean implements Serializable {
	public ArrayList<CheckGoodsIdRules> check_goodsId_rules;
	public String app_android_version;
	public String tbk_app_android_donwload_url;

	public static class CheckGoodsIdRules implements Serializable {
		public ArrayList<String> url_contain_key;
		public String need_parse_key;
	}
}
