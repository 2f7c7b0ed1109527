/*
 * Mirrors a response with api and v strings and a data block. The data block holds a description
 * string, a seller id and a WdescContent whose pages list holds strings.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsDetailInfoFromTaobaoBean implements Serializable {


    public String api;

    public String v;

    public GoodsDetail data;


    public static class GoodsDetail implements Serializable {
        public String pcDescContent;
        public String sellerId;
        public WdescContent wdescContent;
    }

    public static class WdescContent implements Serializable {
        public ArrayList<String> pages;
    }
}
