/*
 * Serializable pair of strings: a wx value and a qrcode value.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class ServiceBean implements Serializable {

    public String wx;
    public String qrcode;

}
