/*
 * Holds the WeChat Pay request fields; toString renders them as a JSON string via Gson.
 */
package cn.tellazo.gotgoodbargain.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数model
 */

public class WXPayInfoBean {

    public String appid;
    public String noncestr;
    /**
     * package is a Java keyword, so the JSON key "package" is mapped onto packageName.
     */
    @SerializedName("package")
    public String packageName;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
