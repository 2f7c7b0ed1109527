/*
 * List of category groups, each with id, image, title, a child CategoryBean list and an isSelected
 * flag that starts false.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class TypeGroupPageBean {

    public ArrayList<TypeGroupBean> data;

    public static class TypeGroupBean {
        public String id;
        public String img;
        public String cate_title;
        public ArrayList<CategoryBean> child;

        public boolean isSelected = false;
    }
}
