/*
 * Base link record extended by CategoryBean, GoodsBean and ActivitynewBean. Every field is a
 * String except the two booleans, openByMW and isSelected.
 */
package cn.tellazo.gotgoodbargain.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class HotPointBean implements Serializable {

    /**
     * 热点id
     */
    public String id;

    /**
     * 热点类型
     */
    public String type;
    public String link_type;

    /**
     * 对应热点或跳转的url
     */
    public String href;
    /**
     * 是否需要登录才能打开
     */
    public String need_login;
    /**
     * 图标logo
     */
    public String img;
    public String bg_img;
    /**
     * 描述标题
     */
    public String name;
    public boolean openByMW;
    public String title;


    public boolean isSelected;
    public String orderType;

    /**
     * Serializes the runtime type, so subclasses also print their own fields.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
