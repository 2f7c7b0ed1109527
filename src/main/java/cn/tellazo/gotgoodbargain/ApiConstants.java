/*
 * Holds the app's fixed settings: the version string, local image file paths, numeric error codes
 * and every server endpoint URL. Each URL is BASE_URL followed by a path, and all of them are
 * computed once, in declaration order, when the class is first initialized. BASE_URL comes from
 * getBaseUrl, which reads a JVM system property through getDefaultApiHost. Whatever host that
 * property holds at that moment is fixed into every URL constant for the rest of the process.
 * Setting the property later changes only fresh calls to getBaseUrl, not the constants.
 */
package cn.tellazo.gotgoodbargain;

import cn.tellazo.base.util.ClipboardUtils;

public class ApiConstants {
    /**
     * Copied from BuildConfig.VERSION_NAME during class initialization. The field is not final, so
     * a later reassignment is seen only by code that reads it afterwards.
     */
    public static String APP_VERSION = BuildConfig.VERSION_NAME;

    /**
     * The root path is followed by "/image/", so the trailing slash lets file names be appended
     * directly. The field is not final, but BASE_DIR, SHARE_PIC_PATH and TEMP_PIC_PATH capture its
     * value at class initialization. Reassigning IMAGE_DIR later does not move those paths.
     */
    public static String IMAGE_DIR = ClipboardUtils.getRootPath() + "/image/";
    /**
     * Holds the same text as IMAGE_DIR at initialization, including the trailing slash.
     */
    public static final String BASE_DIR = IMAGE_DIR + "";
    /**
     * A single fixed file name under the image directory, so every share image written to this
     * path replaces the previous one.
     */
    public static final String SHARE_PIC_PATH = IMAGE_DIR + "myShareGoodsPic.png";
    /**
     * Not final, unlike the share path, so callers can point the temporary picture somewhere else
     * at run time.
     */
    public static String TEMP_PIC_PATH = IMAGE_DIR + "temp.jpg";
    /**
     * Only a file name with no directory part; callers must join it with a folder themselves.
     */
    public static final String LOG_FILE_NAME = "TellazoGotGoodBargainLog.txt";

    public static final int ERROR_CODE_11250 = 11250;
    public static final int ERROR_CODE_33250 = 33250;
    public static final int ERROR_CODE_2555 = 2555;
    public static final int ERROR_CODE_20012 = 20012;
    public static final int ERROR_CODE_20010 = 20010;

    /**
     * This must stay above every URL constant that uses it. A field declared earlier in the class
     * would still see BASE_URL as null during initialization and build "null/api/...". It can call
     * getBaseUrl here even though API_HOST_SETTING is declared further down, because that field is
     * a compile-time constant and Java treats it as already set.
     */
    public static final String BASE_URL = getBaseUrl() ;

    /**
     * Every endpoint is plain concatenation of the host and a path starting with "/". With host H
     * the result is "H/api/login/index". A host that ends in "/" would give "H//api/login/index",
     * so the configured host should have no trailing slash.
     */
    public final static String LOGIN_URL = BASE_URL + "/api/login/index";
    public static final String FLASH_CHECK_URL = BASE_URL + "/api/login/flashcheck";
    public static final String FLASH_REG_URL = BASE_URL + "/api/login/flashreg";
    public static final String UPDATE_DEVICE_TOKEN_URL = BASE_URL + "/api/message/update_device_token";
    public static final String CHECK_IVCODE_OR_PHONE_URL = BASE_URL + "/api/login/check_ivcode_or_phone";
    public static final String SMS_SEND_URL =BASE_URL +"/api/login/sms_send";
    public static final String CHECK_SMS_CODE_URL =BASE_URL +"/api/login/check_sms_code";
    /**
     * Paths are copied exactly as the server routes them. Spelling them differently here would
     * send requests to a different route.
     */
    public static final String ACCOUNT_SAVE_URL =BASE_URL +"/api/cash/acount_save";
    public static final String RESET_PWD_URL =BASE_URL +"/api/login/reset_pwd";
    public static final String REG_URL =BASE_URL +"/api/login/reg";
    public static final String BIND_PHONE_URL =BASE_URL +"/api/login/bing_phone";
    public static final String SET_PAY_PWD_URL =BASE_URL +"/api/user/set_paypwd";
    public static final String CHECK_PHONE_URL =BASE_URL +"/api/login/check_phone";
    public static final String INDEX_URL =BASE_URL +"/api/index/index";
    public static final String USER_MY_URL =BASE_URL +"/api/user/my";
    public static final String OFTEN_PROBLEM_URL =BASE_URL +"/api/user/often_problem";
    public static final String FASTBUY_CATE_URL =BASE_URL +"/api/thirld_tk/fastbuy_cate";
    public static final String FASTBUY_GOODS_URL =BASE_URL +"/api/thirld_tk/fastbuy_goods";
    public static final String CASH_INDEX_URL =BASE_URL +"/api/cash/index";
    public static final String CASH_SAVE_URL =BASE_URL +"/api/cash/save";
    public static final String CHECK_PAY_PWD_URL =BASE_URL +"/api/cash/check_pay_pwd";
    public static final String ACCOUNT_CHECK_URL =BASE_URL +"/api/cash/acount_check";
    public static final String MESSAGE_INDEX_URL =BASE_URL +"/api/message/index";
    public static final String LOGOUT_URL =BASE_URL +"/api/login/loggot";
    public static final String VIEW_SAVE_URL =BASE_URL +"/api/user/view_save";
    public static final String USERINFO_SAVE_URL =BASE_URL +"/api/user/userinfo_save";
    public static final String CATE_GOODS_URL =BASE_URL +"/api/index/cate_goods";
    public static final String CATE_URL =BASE_URL +"/api/index/cate";//分类列表
    public static final String MY_EXP_URL =BASE_URL +"/api/user/my_exp";
    public static final String SEARCH_HISTORY_URL =BASE_URL +"/api/goods/search_history";
    public static final String GOODS_SEARCH_URL =BASE_URL +"/api/goods/goods_search";
    public static final String ORDER_INDEX_URL =BASE_URL +"/api/order/index";
    public static final String KEFU_URL =BASE_URL +"/api/index/kefu";
    public static final String GOODS_DETAIL_URL =BASE_URL +"/api/goods/goodsDetail";
    public static final String GOODS_URL_CONVERT_URL =BASE_URL +"/api/goods/goods_url_convert";
    public static final String FAVORITE_URL =BASE_URL +"/api/goods/favorite";
    public static final String LOGIN_RECORD_URL =BASE_URL +"/api/user/login_record";
    public static final String USER_INDEX_URL =BASE_URL +"/api/user/index";
    public static final String FQ_GOODS_URL =BASE_URL +"/api/thirld_tk/fq_goods";
    public static final String CATE_ADV_URL =BASE_URL +"/api/index/cate_adv";
    public static final String MYFANS_INDEX_URL =BASE_URL +"/api/myfans/index";
    public static final String MYFANS_LISTS_URL =BASE_URL +"/api/myfans/lists";
    public static final String INVITE_WELFARE_URL =BASE_URL +"/api/invite_welfare/index";
    public static final String RECEIVE_INVITE_WELFARE_URL =BASE_URL +"/api/invite_welfare/receive_invite_welfare";
    /**
     * Unlike the other endpoints, this one already ends in "?", so callers append the query
     * directly. For example, adding "a=1" gives ".../api/rich/index?a=1".
     */
    public static final String RICH_INDEX_URL =BASE_URL +"/api/rich/index" + "?";
    public static final String GOODS_SHARE_URL =BASE_URL +"/api/goods/goods_share";
    public static final String FASTBUY_GOODS_ALT_URL =BASE_URL +"/api/thirld_tk/fastbuy_goods";
    public static final String MY_GOODS_FAVORITE_URL =BASE_URL +"/api/user/my_goods_favorite";
    public static final String INCOME_REPORT_URL =BASE_URL +"/api/income_report/index";
    public static final String CHANGE_PHONE_URL =BASE_URL +"/api/user/change_phone";
    public static final String USER_SHARE_URL =BASE_URL +"/api/user/share";
    public static final String TB_URL =BASE_URL +"/api/thirld_tk/tb";
    public static final String JD_INDEX_URL =BASE_URL +"/api/jd/index";
    public static final String PDD_INDEX_URL =BASE_URL +"/api/pdd/index";
    public static final String HQG_URL =BASE_URL +"/api/thirld_tk/hqg";
    public static final String JHS_URL =BASE_URL +"/api/thirld_tk/jhs";
    public static final String BY9K9_URL =BASE_URL +"/api/thirld_tk/by9k9";
    public static final String NEW_USER_GOODS_URL =BASE_URL +"/api/recom/new_user_goods";
    public static final String HOT_SELLING_URL =BASE_URL +"/api/thirld_tk/hot_selling";//爆款
    public static final String ORDER_GET_BACK_URL =BASE_URL +"/api/order/order_get_back";
    public static final String BUY_NEW_USER_GOODS_URL =BASE_URL +"/api/recom/buy_new_user_goods";
    public static final String TODAY_NEWS_URL =BASE_URL +"/api/index/today_news";
    public static final String TB_OAUTH_URL =BASE_URL +"/api/user/tb_oauth";
    public static final String SETTING_URL =BASE_URL +"/api/common/setting";
    public static final String QINIU_TOKEN_URL =BASE_URL +"/api/common/getQiniuToken";
    public static final String JD_BUY_URL =BASE_URL +"/api/jd/buy";
    public static final String PDD_BUY_URL =BASE_URL +"/api/pdd/buy";
    public static final String NEW_USER_COURSE_URL =BASE_URL +"/api/rich/new_user_course";
    public static final String HDK_TALENTCAT_URL =BASE_URL +"/api/thirld_tk/hdk_talentcat";
    public static final String HDK_TALENTCAT_DETAIL_URL =BASE_URL +"/api/thirld_tk/hdk_talentcat_detail";
    /**
     * Holds the same text as BASE_URL. It is for callers that append their own paths.
     */
    public static final String API_ROOT_URL = BASE_URL + "";
    public static final String HDK_JDP_DETAIL_URL = BASE_URL + "/api/thirld_tk/hdk_jdp_detail";
    public static final String BUSINESS_SCHOOL_URL = BASE_URL + "/api/rich/business_school";
    public static final String BUSINESS_SCHOOL_LIST_URL = BASE_URL + "/api/rich/business_school_list";
    public static final String HDK_VIDEO_BUY_URL = BASE_URL + "/api/thirld_tk/hdk_video_buy";
    public static final String ADDRESS_INDEX_URL = BASE_URL + "/api/address/index";
    public static final String ADDRESS_DEL_URL = BASE_URL + "/api/address/del";
    public static final String ADDRESS_SET_DEFAULT_URL = BASE_URL + "/api/address/set_default";
    public static final String SIGNIN_ACTIVITY_INDEX_URL = BASE_URL + "/api/signin_activity/index";
    public static final String ADDRESS_INFO_URL = BASE_URL + "/api/address/info";
    public static final String ADDRESS_SAVE_URL = BASE_URL + "/api/address/save";
    public static final String SIGNIN_RECORD_URL = BASE_URL + "/api/signin_activity/record";
    public static final String SIGNIN_REG_URL = BASE_URL + "/api/signin_activity/reg";
    public static final String COUPON_LIVE_DETAIL_URL = BASE_URL + "/api/coupon_live/detail";
    public static final String COUPON_LIVE_LIKE_URL = BASE_URL + "/api/coupon_live/like";
    public static final String ADD_TURNTABLE_TIMES_URL = BASE_URL + "/api/turntable/add_turntable_times";
    public static final String COUPON_LIVE_FREE_RECORD_URL = BASE_URL + "/api/coupon_live/get_free_record";
    public static final String COUPON_LIVE_NEW_USER_ACTION_URL = BASE_URL + "/api/coupon_live/get_new_user_action";
    public static final String COUPON_LIVE_INDEX_URL = BASE_URL + "/api/coupon_live/index";
    public static final String ROBOT_INDEX_URL = BASE_URL + "/api/robot/index";
    public static final String APPLY_ROBOT_URL = BASE_URL + "/api/robot/apply_robot";
    public static final String ROBOT_CHANGE_ENABLED_URL = BASE_URL + "/api/robot/change_enabled";
    public static final String SIGNIN_SIGN_IN_URL = BASE_URL + "/api/signin_activity/sign_in";
    public static final String MONEY_RECORD_URL = BASE_URL + "/api/income_report/money_record";
    public static final String EMPTY_CONFIG_VALUE = "";
    public static final String EMPTY_EXTRA_VALUE = "";
    public static final String JD_SHORT_URL = BASE_URL + "/api/jd/jdShort";
    public static final String EMPTY_SPARE_VALUE = "";
    public static final String EMPTY_DEFAULT_VALUE = "";
    public static final String ACTIVITY_DETAIL_URL = BASE_URL + "/api/activitynew/detail";
    public static final String FEEDBACK_URL = BASE_URL + "/api/user/feedback";
    public static final String ACTIVITY_TAN_URL = BASE_URL + "/api/activitynew/gettanactivity";

    /** The setting (a system property) that names the API host, e.g. http://127.0.0.1:8080. */
    public static final String API_HOST_SETTING = "gotgoodbargain.api.host";

    /**
     * Checks IS_PRERELEASE first, then DEBUG, and each branch returns getDefaultApiHost(). With
     * the BuildConfig shown, both flags are false and the last branch is taken.
     */
    public static String getBaseUrl(){
        if(BuildConfig.IS_PRERELEASE)
            return getDefaultApiHost();
        else if(BuildConfig.DEBUG)
            return getDefaultApiHost();
        else
            return getDefaultApiHost();
    }

    /**
     * Both branches read the system property named by API_HOST_SETTING. When the property is
     * unset, the default argument is returned. The property must be set, by System.setProperty or
     * a -D JVM option, before ApiConstants is first touched for BASE_URL to pick it up.
     */
    public static String getDefaultApiHost() {
        if(BuildConfig.DEBUG)
            return System.getProperty(API_HOST_SETTING, "");
        else
            return System.getProperty(API_HOST_SETTING, "");
    }

}
