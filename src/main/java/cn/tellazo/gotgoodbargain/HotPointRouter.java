/*
 * Turns a HotPointBean into a screen change on the given BaseActivity. jumpByHotPoint switches on
 * link_type and opens a web page, goods detail, a goods list or another activity, each with the
 * extras it expects. When a case needs a logged-in user and there is none, the login screen opens
 * instead, with the bean attached under "jumper". appendParams adds query parameters to H5 URLs
 * for the web cases and skips any key the URL already carries. The class holds no state: login
 * state and the token are read from the activity and GotGoodBargainApplication at each call.
 */
package cn.tellazo.gotgoodbargain;

import android.os.Bundle;
import android.text.TextUtils;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.activity.BigBrandActivity;
import cn.tellazo.gotgoodbargain.activity.CheckEveryDayActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsListTypeOneActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsListTypeTwoActivity;
import cn.tellazo.gotgoodbargain.activity.LoginActivity;
import cn.tellazo.gotgoodbargain.activity.ServiceCodeActivity;
import cn.tellazo.gotgoodbargain.activity.VideoBuyActivity;
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MainOrderActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MyInviteCodeActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.PostBillActivity;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import java.util.HashMap;
import java.util.Set;

/**
 * 热点跳转
 */
public class HotPointRouter {

    /**
     * 0:Webview， 1：H5,2:单品，3：淘宝，4：京东,5：拼多多，6-8：商品列表,9:新人专享,10:签到,11：聚大牌  12：实惠视频,999:邀请好友
     */
    public static void jumpByHotPoint(BaseActivity activity, HotPointBean data) {
        // A null or empty link_type ends at the toast below. A link_type that matches no case does
        // nothing, because the switch has no default.
        if (!TextUtils.isEmpty(data.link_type)) {
            switch (data.link_type) {
                // Plain web page: href is opened exactly as given, with no token or id appended,
                // unlike case "1".
                case "0": {
                    Bundle h5Bundle = new Bundle();
                    h5Bundle.putString("url", data.href);
                    h5Bundle.putString("title", data.title);
                    h5Bundle.putBoolean("showRefreshAndCloseBtn", true);
                    activity.jumpActivity(WebViewActivity.class, h5Bundle, false);
                }
                break;
                case "1": {
                    HashMap<String, String> params = new HashMap<>();
                    if (TextUtils.isEmpty(data.need_login) || !data.need_login.equals("1")) {
                        if (activity.isLogined()) {
                            params.put("token", GotGoodBargainApplication.getUserInfo().token);
                            params.put("app_type", "2");
                        }
                        params.put("anId", data.id);
                        Bundle webBundle = new Bundle();
                        webBundle.putString("url", appendParams(data.href, params));
                        webBundle.putString("title", data.title);
                        webBundle.putBoolean("showRefreshAndCloseBtn", true);
                        activity.jumpActivity(WebViewActivity.class, webBundle, false);
                    } else {
                        // need_login "1": a logged-in user gets the same page with token, app_type
                        // and anId, and anyone else is sent to the login screen.
                        if (activity.isLogined()) {
                            params.put("token", GotGoodBargainApplication.getUserInfo().token);
                            params.put("app_type", "2");
                            params.put("anId", data.id);
                            Bundle webBundle = new Bundle();
                            webBundle.putString("url", appendParams(data.href, params));
                            webBundle.putString("title", data.title);
                            webBundle.putBoolean("showRefreshAndCloseBtn", true);
                            activity.jumpActivity(WebViewActivity.class, webBundle, false);
                        } else {
                            Bundle loginBundle = new Bundle();
                            // The whole bean is passed under "jumper" with putSerializable, so
                            // HotPointBean must stay Serializable for this to compile.
                            loginBundle.putSerializable("jumper", data);
                            activity.jumpActivity(LoginActivity.class, loginBundle, false);
                        }
                    }
                }
                break;
                case "2": {
                    Bundle h5Bundle1 = new Bundle();
                    // For a single item, href carries the goods id rather than a URL, and the
                    // bean's type is passed on unchanged.
                    h5Bundle1.putString("id", data.href);
                    h5Bundle1.putString("type", data.type);
                    activity.jumpActivity(GoodsDetailActivity.class, h5Bundle1, true);
                }
                break;
                // Cases "3" to "5" open the same list screen and differ only in the type string.
                case "3": {
                    Bundle h5Bundle1 = new Bundle();
                    h5Bundle1.putString("type", "tb");
                    activity.jumpActivity(GoodsListTypeOneActivity.class, h5Bundle1, false);
                }
                break;
                case "4": {
                    Bundle h5Bundle1 = new Bundle();
                    h5Bundle1.putString("type", "jd");
                    activity.jumpActivity(GoodsListTypeOneActivity.class, h5Bundle1, false);
                }
                break;
                case "5": {
                    Bundle h5Bundle1 = new Bundle();
                    h5Bundle1.putString("type", "pdd");
                    activity.jumpActivity(GoodsListTypeOneActivity.class, h5Bundle1, false);
                }
                break;
                // Cases "6" to "8" share GoodsListTypeTwoActivity in the same way, again told
                // apart only by type.
                case "6": {
                    Bundle h5Bundle1 = new Bundle();
                    h5Bundle1.putString("type", "tqg");
                    activity.jumpActivity(GoodsListTypeTwoActivity.class, h5Bundle1, false);
                }
                break;
                case "7": {
                    Bundle h5Bundle1 = new Bundle();
                    h5Bundle1.putString("type", "jhs");
                    activity.jumpActivity(GoodsListTypeTwoActivity.class, h5Bundle1, false);
                }
                break;
                case "8": {
                    Bundle h5Bundle1 = new Bundle();
                    h5Bundle1.putString("type", "ump");
                    activity.jumpActivity(GoodsListTypeTwoActivity.class, h5Bundle1, false);
                }
                break;
                case "9": {
                    if (activity.isLogined()) {
                        //H5新人专享
                        Bundle h5Bundle2 = new Bundle();
                        // This URL is built by plain string concatenation of the default API host,
                        // a fixed path and the raw token, not through appendParams.
                        h5Bundle2.putString("url", ApiConstants.getDefaultApiHost() + "/activity/zero-buy/?token=" + GotGoodBargainApplication.getUserInfo().token);
                        h5Bundle2.putString("title", "新人专享");
                        activity.jumpActivity(WebViewActivity.class, h5Bundle2,true);
                    } else {
                        Bundle loginBundle = new Bundle();
                        loginBundle.putSerializable("jumper", data);
                        activity.jumpActivity(LoginActivity.class, loginBundle, false);
                    }

                }
                break;
                // Cases "10" to "13" open their screens with no extras and no login check.
                case "10":
                    activity.jumpActivity(CheckEveryDayActivity.class,true);
                    break;
                case "11":
                    activity.jumpActivity(BigBrandActivity.class, false);
                    break;
                case "12":
                    activity.jumpActivity(VideoBuyActivity.class, false);
                    break;
                case "999":
                    // Inviting friends requires login. fromDZP "1" is the only extra passed to the
                    // invite-code screen.
                    if (activity.isLogined()) {
                        Bundle h5Bundle2 = new Bundle();
                        h5Bundle2.putString("fromDZP", "1");
                        activity.jumpActivity(MyInviteCodeActivity.class,h5Bundle2,true);
                    } else {
                        Bundle loginBundle = new Bundle();
                        loginBundle.putSerializable("jumper", data);
                        activity.jumpActivity(LoginActivity.class, loginBundle, false);
                    }
                    break;
                case "13":
                    activity.jumpActivity(ServiceCodeActivity.class, false);
                    break;
                // Cases "14", "17" and "19" are matched but open nothing.
                case "14":
                    break;
                case "15":
                    activity.jumpActivity(PostBillActivity.class,true);
                    break;
                case "16":
                    // Only anId goes into this bundle; no url or title is put in it.
                    Bundle h5Bundle2 = new Bundle();
                    h5Bundle2.putString("anId",data.id);
                    activity.jumpActivity(WebViewActivity.class, h5Bundle2, false);
                    break;
                case "17":
                    break;
                case "18":
                    Bundle bundle = new Bundle();
                    bundle.putString("type","1");
                    activity.jumpActivity(MainOrderActivity.class,bundle,true);
                    break;
                case "19":
                    break;
            }
        } else {
            // Shown whenever link_type is null or empty, and no navigation happens.
            ToastUtils.show("error hotpoint bean type is null");
        }
    }

    //拼接H5地址的Get参数
    public static String appendParams(String url, HashMap<String, String> params) {
        // An empty map returns url before url is ever read, so even a null url comes back
        // unchanged.
        if (params.size() == 0) {
            return url;
        }
        StringBuffer sb = new StringBuffer();
        Set<String> keys = params.keySet();
        // Pairs are appended in HashMap iteration order, which is not the order they were put in.
        for (String key : keys) {
            // A key already present as "?key=" or "&key=" keeps its existing value in the URL. The
            // match is a plain substring test on the whole url.
            if (url.contains("?" + key + "=") || url.contains("&" + key + "=")) {
                continue;
            }
            // Values are appended as they are, without URL encoding. Each pair ends with "&",
            // which is trimmed below.
            sb.append(key + "=" + params.get(key).toString() + "&");
        }
        // every parameter is already part of the url
        if (sb.length() == 0) {
            return url;
        }
        // Drops the trailing "&": "token=t&anId=5&" becomes "token=t&anId=5".
        String paramStr = sb.toString().substring(0, sb.toString().length() - 1);
        if (url.contains("?") && url.contains("=")) {
            url = url + "&" + paramStr;
        } else {
            url = url + "?" + paramStr;
        }
        return url;
    }
}
