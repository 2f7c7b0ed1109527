/*
 * Serializable address record in which every field is a String, including the ids and the default
 * and deleted flags, so numeric values arrive as text.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class AddressBean implements Serializable{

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
}
