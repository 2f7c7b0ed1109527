/*
 * A HotPointBean with one added cate_title, so it also inherits the Gson-based toString.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class CategoryBean extends HotPointBean implements Serializable {

    public String cate_title;
}
