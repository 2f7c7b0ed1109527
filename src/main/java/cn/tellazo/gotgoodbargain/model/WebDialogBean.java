/*
 * Dialog settings read from JSON keys through @SerializedName on top of HotPointBean's link
 * fields. resetData rewrites the inherited href, link_type, need_login and id according to
 * link_type, after which isWebView and getWebUrl tell whether and where to open an in-app page.
 */
package cn.tellazo.gotgoodbargain.model;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.HotPointRouter;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class WebDialogBean extends HotPointBean {

    @SerializedName("height")
    public int height;
    @SerializedName("is_tan")
    public int isTan;
    @SerializedName("tan_type")
    public int tanType;
    @SerializedName("status")
    public int status;
    @SerializedName("an_id")
    public int anId;
    @SerializedName("xpk_id")
    public int xpkId;
    @SerializedName("tan_height")
    public int tanHeight;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("stop_time")
    public String stopTime;
    @SerializedName("item_id")
    public long itemId;
    @SerializedName("activity_name")
    public String activityName;

    /**
     * link_type must be non-null, since a switch on a null String throws NullPointerException.
     * Types other than 2, 17 and 19 keep their href.
     */
    public void resetData() {
        switch (link_type) {
            case "2":
                //内部商品
                super.href = "" + itemId;
                break;
            case "17":
                //内部网页
                HashMap<String, String> params = new HashMap<>();
                // Without user info the map stays empty, so no token is added to href.
                UserInfoBean userInfoBean = GotGoodBargainApplication.getUserInfo();
                if (userInfoBean != null) {
                    params.put("token", userInfoBean.token);
                }
                super.href = HotPointRouter.appendParams(super.href, params);
                break;

            case "19":
                // Rewritten to type 1 with login required, so a second call skips this case and
                // isWebView returns false.
                super.need_login = "1";
                super.link_type = "1";
                break;
        }
        // Runs for every link type: anId 7 gives id "7".
        super.id = "" + anId;
    }

    public boolean isWebView() {
        if (link_type.equals("17")) {
            return true;
        }
        return false;
    }

    public String getWebUrl() {
        return this.href;
    }
}
