/*
 * Extends HotPointBean with activity fields. resetData rewrites the inherited link_type, href,
 * need_login and id from those fields, and isWebView and getWebUrl then read the inherited
 * link_type and href.
 */
package cn.tellazo.gotgoodbargain.model;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.HotPointRouter;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ActivitynewBean extends HotPointBean {

    @SerializedName("an_id")
    public int anId;
    @SerializedName("activity_name")
    public String activityName;//活动名称
    @SerializedName("start_time")
    public String startTime;//开始时间
    @SerializedName("stop_time")
    public String stopTime;//活动结束时间
    @SerializedName("height")
    public int height;
    @SerializedName("status")
    public int status;
    @SerializedName("item_id")
    public long itemId;

    /**
     * link_type must be non-null, because a switch on a null String throws NullPointerException.
     * Codes not listed here leave href and link_type untouched.
     */
    public void resetData() {
        switch (link_type) {
            case "2"://商品详情页
                // For itemId 12345, href becomes "12345".
                href = "" + itemId;
                break;
            case "19":
                // Code 19 becomes code 1 with login required, so isWebView later returns false for
                // it.
                need_login = "1";
                link_type = "1";
                break;
            case "17"://H5页面，附带登录token
                HashMap<String, String> par = new HashMap<>();
                // With no logged-in user the map stays empty and no token is added.
                UserInfoBean my = GotGoodBargainApplication.getUserInfo();
                if (my != null)
                    par.put("token", my.token);
                href = HotPointRouter.appendParams(href, par);
                break;
        }
        // id is overwritten from anId on every call; an anId of 7 gives "7".
        this.id = anId + "";
    }

    public boolean isWebView() {
        return link_type.equals("17");
    }

    public String getWebUrl() {
        return href;
    }
}
