/*
 * Page payload made of GoodsBean, CategoryBean and HotPointBean lists plus a min_id string. Any
 * list absent from the JSON stays null.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsListTypeOnePageDataBean implements Serializable {

    public ArrayList<GoodsBean> goods;

    public ArrayList<CategoryBean> cate;

    public ArrayList<HotPointBean> advs;

    public String min_id;

    public class HotGoods implements Serializable {
        public ArrayList<GoodsBean> goods;
    }
}
