package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Taobao goods description response; pages holds the description pages.
 */
public class GoodsDetailInfoFromTaobaoBean implements Serializable {


    public String api;

    public String v;

    public GoodsDetail data;


    public static class GoodsDetail implements Serializable {
        public String pcDescContent;
        public String sellerId;
        public WdescContent wdescContent;
    }

    /**
     * Not Serializable, so serializing a GoodsDetail with non-null wdescContent throws
     * NotSerializableException.
     */
    public static class WdescContent {
        public ArrayList<String> pages;
    }
}
