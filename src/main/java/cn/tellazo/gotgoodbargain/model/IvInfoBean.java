/*
 * Holds a nickname string and a headimg string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class IvInfoBean implements Serializable {

    public String nickname;
    public String headimg;
}
