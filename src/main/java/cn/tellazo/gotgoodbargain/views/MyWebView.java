/*
 * A WebView that adds the signed-in user's token to the URLs it loads and tracks which host is
 * showing. It exposes a JavaScript object named androidJS that lets pages share links or images,
 * save images to the device, and trigger in-app navigation. Until the first page finishes, link
 * handling is left to the default WebViewClient. After that, http and https links open a new
 * WebViewActivity and any other scheme is offered to other apps. loadUrl and onPageStarted write
 * the two host fields that ownPage compares, and every bridge method returns early unless ownPage
 * holds.
 */
package cn.tellazo.gotgoodbargain.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.base.util.WebViewUtil;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.WeChatShareHelper;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;
import cn.tellazo.gotgoodbargain.model.HotPointBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MyWebView extends WebView {

    // The bridge answers only pages of the app's own hosts: the API server's and the one the app loaded here.
    private volatile String loadedHost, pageHost;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs){
        super(context, attrs);
        initWebView();
    }

    /**
     * Called once from the constructor. It registers the bridge and then installs the client
     * through WebViewUtil with whichever activity is on top at that moment.
     */
    private void initWebView() {

        WebViewClient client = new WebViewClient() {

            // This only ever flips from true to false, in onPageFinished. After the first page has
            // finished, every later link tap in this view leaves it.
            boolean defaultHandling = true;//页面加载结束前交给父类处理

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // During the first load, including its redirects, the base WebViewClient decides,
                // and by default it lets this view load the URL itself.
                if (defaultHandling)
                    return super.shouldOverrideUrlLoading(view, request);
                String url = request.getUrl().toString();
                if (url.toLowerCase().startsWith("https://") ||
                        url.toLowerCase().startsWith("http://")) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                } else {
                    // If no app handles the scheme, startActivity throws
                    // ActivityNotFoundException. That is caught and printed, and the page stays
                    // where it was.
                    try {
                        //非http、https链接，直接尝试打开app
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }



            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This runs on every page start, so ownPage judges the page actually shown rather
                // than only the one passed to loadUrl.
                pageHost = Uri.parse(url).getHost();
                LogUtils.e("aaa", "****** start load url = " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                defaultHandling = false;//页面加载结束，可以正常处理所有url跳转了
            }
        };


        try {
            addJavascriptInterface(new JsBridge(), "androidJS");
        } catch (Exception e) {
            //注册失败时忽略
        }
        WebViewUtil.setWebViewClient(this, client, ActivityUtils.getTopActivity());



    }

    @Override
    public void loadUrl(String url) {
        // This is a plain substring test, so a URL containing "token" anywhere is loaded
        // unchanged. With no user info the map stays empty and is still passed to appendParams.
        if (!url.contains("token")) {
            HashMap<String, String> params = new HashMap<>();
            UserInfoBean bean = GotGoodBargainApplication.getUserInfo();
            if (bean != null) {
                params.put("token", bean.token);
            }
            url = HotPointRouter.appendParams(url, params);
        }
        // Both hosts are set here so that ownPage accepts the requested page before onPageStarted
        // runs. A URL without a host gives null, and ownPage then fails.
        loadedHost = pageHost = Uri.parse(url).getHost();
        super.loadUrl(url);
    }

    /**
     * Example: after loadUrl of a page on host A, a navigation to host B sets pageHost to B.
     * Bridge calls are then ignored unless B is the host of ApiConstants.getBaseUrl().
     */
    private boolean ownPage() {
        String host = pageHost;
        return host != null && (host.equals(loadedHost) || host.equals(Uri.parse(ApiConstants.getBaseUrl()).getHost()));
    }

    /**
     * Page script calls these methods as androidJS.name(...). They run on a WebView background
     * thread, not the UI thread, which is why jump posts its work with runOnUiThread.
     */
    public class JsBridge {

        HttpUtils downloader = new HttpUtils();
        /**
         * Set in onStart and cleared on success or failure of either download. Only shareImg
         * refuses while it is set, so a save still running also blocks a share.
         */
        boolean downloading = false;

        @JavascriptInterface
        public void shareLink(int shareType, String title, String link, String desc, String img) {
            if (!ownPage()) return;
            // 1 maps to WEIXIN, 2 to WEIXIN_CIRCLE and 4 to QQ; any other value, such as 3, keeps
            // the WEIXIN default.
            SHARE_MEDIA type = SHARE_MEDIA.WEIXIN;
            switch (shareType) {
                case 1:
                    type = SHARE_MEDIA.WEIXIN;
                    break;
                case 2:
                    type = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 4:
                    type = SHARE_MEDIA.QQ;
                    break;
            }
            UMWeb web = new UMWeb(link);
            web.setTitle(title);//标题
            web.setDescription(desc);//描述
            web.setThumb(new UMImage(ActivityUtils.getTopActivity(), img));
            new ShareAction(ActivityUtils.getTopActivity()).setPlatform(type).withMedia(web).share();
        }

        @JavascriptInterface
        public void shareImg(final int shareType, String img) {
            if (!ownPage()) return;
            if (downloading) {
                ToastUtils.showToast("正在分享，请稍后");
                return;
            }
            downloader.download(img, getImageFile(img).getPath(),
                    true, true, new RequestCallBack<File> () {

                        @Override
                        public void onStart() {
                            downloading = true;
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> res) {
                            downloading = false;
                            ArrayList<File> files = new ArrayList<>();
                            files.add(res.result);
                            // Unlike shareLink there is no default here. For any other shareType
                            // the image is saved into DCIM and nothing is shared.
                            switch (shareType) {
                                case 1:
                                    WeChatShareHelper.shareToFriends(ActivityUtils.getTopActivity(), "", files);
                                    break;
                                case 2:
                                    WeChatShareHelper.shareToTimeLine(ActivityUtils.getTopActivity(), "", files);
                                    break;
                                case 4:
                                    WeChatShareHelper.shareImageToQq(ActivityUtils.getTopActivity(), "", files);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtils.showToast("分享失败，海报无法下载");
                            downloading = false;
                        }
                    });

        }

        @JavascriptInterface
        public void jump(String json) {
            if (!ownPage()) return;
            LogUtils.e("aaa", "&&&&&&&&&& jump json = " + json);
            // Null or empty input does nothing. The bean check below covers JSON that parses to
            // null, such as the text "null".
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                HotPointBean bean = gson.fromJson(json, HotPointBean.class);

                if (bean != null) {
                    // The top activity must be a BaseActivity for this cast.
                    ActivityUtils.getTopActivity().runOnUiThread(() -> HotPointRouter.jumpByHotPoint((BaseActivity) ActivityUtils.getTopActivity(), bean));
                }
            }
        }

        @JavascriptInterface
        public void downImg(String url) {
            if (!ownPage()) return;
            // Same download path as shareImg but without the busy check. On success the file goes
            // to the media scanner instead of a share target.
            downloader.download(url, getImageFile(url).getPath(),
                    true, true, new RequestCallBack<File>() {

                        @Override
                        public void onStart() {
                            downloading = true;
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> res) {
                            downloading = false;
                            ToastUtils.showToast("海报保存成功");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(res.result);
                            intent.setData(uri);
                            getContext().sendBroadcast(intent);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtils.showToast("海报保存失败");
                            downloading = false;
                        }
                    });
        }

        private File getImageFile(String img) {
            // Keeps everything after the last '/', query included: ".../a/b.jpg?x=1" gives
            // "b.jpg?x=1". A string with no '/' is used whole, since lastIndexOf returns -1.
            String fileName = img.substring(img.lastIndexOf('/') + 1);
            String path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getPath();
            File file = new File(path, fileName);
            return file;
        }


    }

}
