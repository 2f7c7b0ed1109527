/*
 * Holds a WXPayInfoBean under wxPayData and a separate payData string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class PayInfoBean implements Serializable {
    public WXPayInfoBean wxPayData;
    public String payData;
}
