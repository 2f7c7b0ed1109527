/*
 * Holds status and info strings and a Data block with qcode_url, qcode_content and click_url
 * strings.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class JSCallBackBean implements Serializable {

    public String status;
    public String info;
    public Data data;


    public class Data implements Serializable {
        public String qcode_url;

        /**
         * 服务器返回过来的生成二维码的内容
         */
        public String qcode_content;

        public String click_url;
    }

}
