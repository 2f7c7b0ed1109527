/*
 * Serializable list of hot search keywords, where each HotKeyBean pairs a keyword with its
 * keyword_num, both strings.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHotKeyBean implements Serializable {

    public ArrayList<HotKeyBean> hot_history;


    public class HotKeyBean implements Serializable {
        public String keyword;
        public String keyword_num;
    }
}
