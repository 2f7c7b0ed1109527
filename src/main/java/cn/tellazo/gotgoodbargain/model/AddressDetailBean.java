/*
 * Has the same String-only address fields as AddressBean, plus lat and lng, which are also kept as
 * text and must be parsed before any numeric use.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class AddressDetailBean implements Serializable{

	public String id;
	public String uid;
	public String name;
	public String phone;
	public String province;
	public String city;
	public String district;
	public String detail;
	public String zip_code;
	public String is_default;
	public String is_deleted;
	public String create_at;
	public String province_id;
	public String city_id;
	public String district_id;
	public String lat;
	public String lng;
}
