/*
 * Nests seller information under data: the seller's nick, shop type and icon, plus a list of
 * evaluation entries each holding a title and a score string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class TaobaoGoodsDetailBean {

    public DataBean data;


    public static class DataBean {

        public Seller seller;

    }

    public static class Seller {
        public String sellerNick;
        public String shopType;
        public String shopIcon;
        public ArrayList<Evaluates> evaluates;
    }

    public static class Evaluates {
        public String title;
        public String score;
    }
}
