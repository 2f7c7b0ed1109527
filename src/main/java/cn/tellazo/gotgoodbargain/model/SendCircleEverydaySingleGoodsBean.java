/*
 * Extends GoodsBean with posting text and comment lists in show and copy variants, itempic image
 * strings, nested item_data goods, and the posting app's name and logo.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class SendCircleEverydaySingleGoodsBean extends GoodsBean {
    public String show_text;
    public String show_content;
    public String copy_content;
    public String copy_text;
    public ArrayList<String> comment;
    public ArrayList<String> copy_comment;
    public ArrayList<String> show_comment;
    public ArrayList<String> itempic;

    public ArrayList<GoodsBean> item_data;
    public String content;
    public String add_time;
    public String app_name;
    public String app_logo;
}
