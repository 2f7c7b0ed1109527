/*
 * Serializable holder of four Strings: click_url, qcode_url, qcode_content and tbAuth_url.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class GoodsUrlConvertResultBean implements Serializable {


    public String click_url;

    public String qcode_url;

    /**
     * 服务器返回过来的生成二维码的内容
     */
    public String qcode_content;

    public String tbAuth_url;
}
