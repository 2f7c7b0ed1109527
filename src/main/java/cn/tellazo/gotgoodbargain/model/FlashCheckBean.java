/*
 * Maps the phone, is_reg and token keys. isReg is an int, so a missing is_reg reads as 0.
 */
package cn.tellazo.gotgoodbargain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlashCheckBean implements Serializable {

	@SerializedName("phone")
	public String phone;
	@SerializedName("is_reg")
	public int isReg;
	@SerializedName("token")
	public String token;
}
