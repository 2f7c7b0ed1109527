/*
 * Starts the app process: it installs MultiDex, relaxes the StrictMode VM policy and initializes
 * the image loader and the third-party SDKs one after another in onCreate. It also keeps static
 * state that other classes share: the application context, the push device token, readiness flags
 * set from asynchronous SDK callbacks, and a list of open activities for closing them all at once.
 * The signed-in user's profile is stored as JSON under one preference key and parsed again on
 * every read. Incoming Umeng push messages are turned into notifications that open
 * PushJumpActivity or MainActivity. Goods pages open through the Baichuan trade SDK, behind a
 * login check when asked.
 */
package cn.tellazo.gotgoodbargain;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RemoteViews;

import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.PushJumpActivity;
import cn.tellazo.gotgoodbargain.model.AppConfigBean;
import cn.tellazo.gotgoodbargain.model.HotPointBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;
import cn.tellazo.gotgoodbargain.services.MyIntentService;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.Gson;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GotGoodBargainApplication extends Application {
    /**
     * Shared configuration object, assigned by other code. Nothing in this class sets it.
     */
    public static AppConfigBean appConfig;

    /**
     * Set at the start of onCreate. getAppContext returns null if called before the Application is
     * created.
     */
    private static Context appContext ;

    private static final String TAG = "GotGoodBargainApplication";
    public static final String LOGOUT_ACTION = "cn.tellazo.coupon.action.ACTION_LOGOUT";
    /**
     * A single fixed id, so each new push notification replaces the one already shown instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Filled only by the Umeng registration callback. It stays null until registration succeeds.
     */
    public static String deviceToken ;

    /**
     * Set from the Kepler init callbacks, so it reads false until the asynchronous init finishes
     * and also after a failure.
     */
    public static boolean keplerReady = false ;
    /**
     * Becomes true only when both the init callback and the following phone-info callback report
     * code 1022. Any other code leaves it false.
     */
    public static boolean oneKeyReady = false ;

    /**
     * Holds strong references to activities until removeActivity is called for each one.
     */
    public static ArrayList<Activity> activityStack = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this ;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // The image loader starts first, before any SDK. The Baichuan, Kepler and one-key login
        // inits are asynchronous, so their results arrive after onCreate returns.
        initImageLoader(this);
        initUmeng();
        initAliBaichuan();
        initMagicWindow();
        initKepler();
        initBugly();
        initOneKeyLogin();
    }

    private void initBugly() {
        Beta.autoInit = true;
        // Upgrade and crash SDK initialization is delayed by 2000 milliseconds after startup.
        Beta.initDelay = 2000 ;
        Bugly.init(getApplicationContext(), "", false);

    }

    private void initOneKeyLogin() {
        // Reset first so the flag reads false during a new init, until both callbacks have
        // succeeded.
        oneKeyReady = false;
        final OneKeyLoginManager shanyanHelper = OneKeyLoginManager.getInstance();
        shanyanHelper.init(getApplicationContext(), ""
                , (code, result) -> {
                    LogUtils.e("", result + ">>" + code);
                    if (code == 1022) {
                        // Phone information is requested only after init reports 1022. The
                        // readiness flag depends on this second call, not on init alone.
                        shanyanHelper.getPhoneInfo((statusCode, statusResult) -> {
                            LogUtils.e("", statusResult + ">>" + statusCode);
                            if (statusCode == 1022) {
                                oneKeyReady = true;
                            }
                        });
                    }
                });
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Calls finish() on each tracked activity but leaves the list unchanged. Entries go away only
     * through removeActivity.
     */
    public static void finishAllActivities() {
        for (Activity activity :activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here rather than in onCreate so the secondary dex files are loaded before any
        // class in them is used during startup.
        MultiDex.install(this);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static Context  getAppContext(){
        return  appContext;
    }
    private void initImageLoader(Context context){
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // A low thread priority keeps image decoding from competing with UI work.
        config.threadPriority(3);
        // Keeps only one decoded size per image URI in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 300 << 20 is 314,572,800 bytes, so the disk cache holds up to 300 MB.
        config.diskCacheSize(300 << 20);
        // LIFO means the most recently requested images load first. While scrolling, this favors
        // the rows currently on screen.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 初始化友盟
     */
    private void initUmeng() {
        UMConfigure.init(this,"","umeng",UMConfigure.DEVICE_TYPE_PHONE,"");
        PlatformConfig.setWeixin("", "");

        PlatformConfig.setQQZone("", "");
        // With MANUAL mode, page views are not collected automatically; each screen has to report
        // its own page start and end.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        UMConfigure.setLogEnabled(false);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushCheck(true);

// 注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
                LogUtils.e("Umeng",deviceToken + "");
                // The token is kept both in memory and in preferences under "device_token", so it
                // survives restarts.
                GotGoodBargainApplication.deviceToken = deviceToken;
                PreferenceHelper.putString("device_token", deviceToken);
                UserInfoBean userInfoBean = getUserInfo();
                // The token is uploaded right away only when a signed-in user with a non-empty
                // session token is stored.
                if(userInfoBean != null && !TextUtils.isEmpty(userInfoBean.token)){
                    MyIntentService.startUpdateDeviceToken(getAppContext());
                }
            }
            @Override
            public void onFailure(String code, String message) {
                LogUtils.e("Umeng",code + " | " + message);
            }
        });

        mPushAgent.setResourcePackageName(getPackageName());

        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            // Both notification and custom messages are posted to a Handler on the main looper, so
            // handleNotificationMessage always builds the notification on the main thread.
            @Override
            public void dealWithNotificationMessage(final Context context, final UMessage msg) {
                Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        handleNotificationMessage(msg);
                    }
                });
            }
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        handleNotificationMessage(msg);
                    }
                });
            }
        });
    }

    private void handleNotificationMessage(UMessage msg) {
        // The click is reported as soon as the message is handled, before the user taps anything.
        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);


        Map<String, String> extra = msg.extra;
        // Without extras, no notification is shown at all, not even the MainActivity fallback.
        if(extra == null){
            return;
        }

        String link_type = extra.get("link_type") ;
        String href = extra.get("href") ;
        String type = extra.get("type") ;

        LogUtils.e(TAG,"******************  link_type :" + link_type + "  href :" + href);

        PendingIntent pendingIntent = null ;
        LogUtils.e("AAAA","**** packageName =" + this.getPackageName());
        if(!TextUtils.isEmpty(link_type)){

            // The link fields are wrapped into one HotPointBean and passed under the "hotpic"
            // extra for PushJumpActivity to route on.
            HotPointBean link = new HotPointBean();
            link.link_type = link_type;
            link.href = href;
            link.type = type;


            LogUtils.e(TAG,"");
            Intent intent = new Intent(this, PushJumpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("hotpic", link);
            // PendingIntents whose intents differ only in extras would be matched as the same one,
            // and FLAG_UPDATE_CURRENT would overwrite the earlier extras. A random request code
            // from 0 to 9999 keeps separate pushes separate, so a second push with another href
            // does not change where the first notification leads.
            pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(10000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // This is reached only when link_type is empty. Tapping then just opens MainActivity.
        if(pendingIntent == null){
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }


        String title = msg.title;
        String desc = msg.text;

        // The title falls back from title to ticker, and then to a fixed text when both are empty.
        if(TextUtils.isEmpty(title)){
            title = msg.ticker ;
        }
        if(TextUtils.isEmpty(title)){
            title = "来自【惠己达人】的消息";
        }
        // When the text is empty, the custom payload is shown instead. This is how custom
        // messages, which carry no text, still get a body.
        if(TextUtils.isEmpty(desc)){
            desc = msg.custom;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("channelId", "惠己达人推送", NotificationManager.IMPORTANCE_DEFAULT);
            assert notifyManager != null;
            // On Android O and above, a notification needs a channel. Creating one with an
            // existing id leaves it unchanged, so calling this for every message works.
            notifyManager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channelId");
            builder.setSmallIcon(R.mipmap.logo);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
            builder.setContentTitle(title);
            builder.setContentText(desc);
            builder.setContentIntent(pendingIntent);

            Notification notification = builder.build();
            // Auto-cancel makes tapping the notification dismiss it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notifyManager.notify(NOTIFICATION_ID, notification);
        }else{



            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo)
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setContentIntent(pendingIntent);


            LogUtils.e(TAG,"****************** HERE HERE &&&&&&&&&&&&&&&&&&&&&&msg.title="+title+"|msg.text="+desc);
            // Before Android O, a custom layout with the logo, title and text replaces the
            // standard content view.
            RemoteViews remoteView = new RemoteViews(this.getPackageName(), R.layout.notifycation_view);
            remoteView.setImageViewResource(R.id.pic, R.mipmap.logo);
            remoteView.setTextViewText(R.id.title, title);
            remoteView.setTextViewText(R.id.desc, desc);

            builder.setContent(remoteView);
            builder.setNumber(1);

            Notification notification;
            // build() exists from Jelly Bean onward; older versions use getNotification().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            manager.notify(NOTIFICATION_ID, notification);
        }


    }


    private void initAliBaichuan(){
        // Init results are only logged. Unlike Kepler, no flag records whether Baichuan is ready.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {

            @Override
            public void onSuccess() {
                LogUtils.e("AAA","aliBaichuan init success");
            }
            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("AAA","aliBaichuan init failure : "+msg);
            }
        });
    }

    private void initMagicWindow(){
        MWConfiguration config = new MWConfiguration(this);
        config.setChannel("wellcoupon")
                .setDebugModel(true)
                .setSharePlatform(0)
                .setMLinkOpen();

        MagicWindowSDK.initSDK(config);

    }

    private void initKepler(){

        KeplerApiManager.asyncInitSdk(this, "", "", new AsyncInitListener() {

            @Override
            public void onSuccess() {
                LogUtils.e("Kepler", "Kepler asyncInitSdk onSuccess ");
                keplerReady = true ;
            }

            @Override
            public void onFailure() {
                LogUtils.e("Kepler", "Kepler asyncInitSdk 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致");
                keplerReady = false ;
            }
        });
    }

    /**
     * Returns "" only when no user is stored. A stored user whose phone field is missing still
     * yields null.
     */
    public static String getUserPhone(){
        UserInfoBean userInfoBean = getUserInfo();
        if(userInfoBean != null){
            return userInfoBean.phone;
        }
        return "";
    }


    /**
     * A null bean is ignored. When the stored profile has a tbk_relation_id and the new bean's is
     * empty, the old value is copied into the passed bean before saving. For example, stored "r1"
     * plus an incoming empty value saves "r1".
     */
    public static void saveUserInfo(UserInfoBean bean){
        if(bean != null) {
            UserInfoBean old = getUserInfo();
            if(old != null && !TextUtils.isEmpty(old.tbk_relation_id) && TextUtils.isEmpty(bean.tbk_relation_id)){
                bean.tbk_relation_id = old.tbk_relation_id;
            }
            PreferenceHelper.putString("userInfo", new Gson().toJson(bean));
        }
    }

    /**
     * The bean's token is replaced by the one already stored before saving, or by null when no
     * user is stored. This keeps the current session token when the incoming profile carries none.
     * Unlike saveUserInfo, it does not keep tbk_relation_id.
     */
    public static void saveUserInfoWithToken(UserInfoBean bean){
        if(bean != null) {
            bean.token = getToken();
            PreferenceHelper.putString("userInfo", new Gson().toJson(bean));
        }
    }

    public static void clearUserInfo() {
        // getUserInfo treats an empty stored string as no user and returns null.
        PreferenceHelper.putString("userInfo", "");
    }

    public static UserInfoBean getUserInfo(){
        // The JSON is parsed on every call, so each caller gets a new object. Changes to it are
        // lost unless passed back to a save method.
        String json = PreferenceHelper.getString("userInfo");
        if(!TextUtils.isEmpty(json)){
            return new Gson().fromJson(json,UserInfoBean.class);
        }
        return null;
    }

    public static String getToken(){
        UserInfoBean userInfoBean = getUserInfo();
        if(userInfoBean != null){
            return userInfoBean.token;
        }
        return null;
    }


    /**
     * 跳转到淘宝商品页面
     */
    public static void openGoodsPage(Activity activity, String url, Boolean needLogin) {
        // Delegates with no WebView and no clients, so openTaobaoGoodsPage later creates default
        // clients.
        openGoodsPageInWebView(activity, url, needLogin, null);
    }

    public static void openGoodsPageInWebView(Activity activity, String url, Boolean needLogin, WebView webView) {

        openGoodsPageWithClients(activity,url,needLogin,webView,null,null);
    }

    /**
     * 跳转到淘宝商品页面
     */
    public static void openGoodsPageWithClients(Activity activity, String url, Boolean needLogin, WebView webView, WebViewClient client, WebChromeClient webChromeClient) {
        // needLogin is a Boolean that gets unboxed here, so passing null throws
        // NullPointerException.
        if(needLogin){
            final AlibcLogin alibcLogin = AlibcLogin.getInstance();
            if (alibcLogin.isLogin()) {
                openTaobaoGoodsPage(activity, url, webView, client, webChromeClient);
            }else {
                // 未登录时只弹出登录，不打开商品页
                alibcLogin.showLogin(new AlibcLoginCallback() {
                    // Both login callbacks are empty, so after a successful login the caller has
                    // to request the page again.
                    @Override
                    public void onSuccess(int loginResult, String openId, String userNick) {
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
        }else{
            openTaobaoGoodsPage(activity, url, webView, client, webChromeClient);
        }
    }

    private static void openGoodsPageDirect(Activity activity, String url) {
        openGoodsPageWithView(activity, url, null);
    }

    private static void openGoodsPageWithView(Activity activity, String url, WebView webView) {
        openTaobaoGoodsPage(activity, url, webView, null,null);
    }

    private static void openTaobaoGoodsPage(Activity activity, String url, WebView webView, WebViewClient client, WebChromeClient webChromeClient) {
        LogUtils.e("aaa","openTaobaoGoodsPage url = "+url);

        String type = "";
        // The client type is "tmall" when the url contains ".tmall." or "/tmall.", for example a
        // host starting with "detail.tmall.", and "" otherwise. A null url throws
        // NullPointerException here.
        if(url.contains(".tmall.") || url.contains("/tmall.")){
            type = "tmall";
        }else{
            type = "";
        }


        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType(type);

        // Missing clients are replaced with default ones before the SDK call.
        if(client == null){
            client = new WebViewClient();
        }
        if (webChromeClient == null) {
            webChromeClient = new WebChromeClient();
        }

        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");

        Map<String, String> trackParams = new HashMap<>();

        AlibcTrade.openByUrl(activity, "detail", url, webView, client, webChromeClient, showParams, taokeParams, trackParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                LogUtils.d(TAG,"request success");
            }
            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e(TAG,"code=" + code + ", msg=" + msg);
                // Only code -1 shows the SDK message to the user. All other failures, and
                // successes, are only logged.
                if(code == -1){
                    ToastUtils.showShort(msg);
                    return;
                }

            }
        });
    }

}
