/*
 * One page of SendCircleEverydaySingleGoodsBean entries together with its min_id string.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class SendCirclePageBean {

    public String min_id;
    public ArrayList<SendCircleEverydaySingleGoodsBean> list;
}
