/*
 * Shows the user's growth level and the rules behind it. onCreate sets up the web view with a
 * custom client and then fetches MY_EXP_URL once. On success the response becomes growthBean,
 * which fills the level picture, the progress bar, three scale labels, two level titles and the
 * HTML description. The client hands links that are not http(s), and .apk links, to other apps
 * through ACTION_VIEW intents, and lets other pages load in place.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.WebViewUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.MyGrowthBean;

import com.google.gson.Gson;

public class GrowthValueActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.levelPic)
    ImageView levelPic;
    @BindView(R.id.growthNum)
    TextView growthNum;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.value1)
    TextView value1;
    @BindView(R.id.value2)
    TextView value2;
    @BindView(R.id.value3)
    TextView value3;
    @BindView(R.id.maxTitle)
    TextView maxTitle;
    @BindView(R.id.minTitle)
    TextView minTitle;
    @BindView(R.id.intro)
    WebView webView;

    /**
     * Kept as a field so the same client instance given to WebViewUtil.init handles every link in
     * the description page.
     */
    private WebViewClient webViewClient;
    private ImageLoader imageLoader;


    private MyGrowthBean growthBean;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_value);
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);

        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http(s) links are handed to an external app
                if (!(url.toLowerCase().startsWith("https://") || url.toLowerCase().startsWith("http://"))) {
                    // The try block covers schemes that no installed app handles; the exception is
                    // only printed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the web view from trying to load the non-web scheme
                    // itself, even when launching the app failed.
                    return true;
                }

                // The check runs on the lower-cased URL, so ".APK" matches too; such files are
                // opened by another app rather than loaded as a page.
                if (url.toLowerCase().endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                // Any other http(s) URL falls through to the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.e("aaa", "****** start load url = " + url);
            }
        };
        WebViewUtil.init(webView, webViewClient, this);
        imageLoader = new ImageLoader();

        loadGrowthData();
    }

    private void loadGrowthData() {
        // JsonCallback receives the activity, and no request parameters are sent.
        HttpUtil.request(this, ApiConstants.MY_EXP_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                growthBean = new Gson().fromJson(response, MyGrowthBean.class);

                if (growthBean != null) {
                    imageLoader.load(levelPic, growthBean.level_img);
                    // The max is set before the progress because ProgressBar clamps progress to
                    // the current max. The bar runs from exp_min (left label) to exp_max.
                    progressBar.setMax(growthBean.exp_max - growthBean.exp_min);
                    // The number shows the raw total, while the bar shows the offset into the
                    // level. With exp_min 300, exp_max 1000 and user_exp 450, the bar has max 700
                    // and progress 150.
                    growthNum.setText(String.valueOf(growthBean.user_exp));
                    progressBar.setProgress(growthBean.user_exp - growthBean.exp_min);
                    // The level names label the two ends of the bar, matching value1 and value3
                    // below them.
                    minTitle.setText(growthBean.level_min);
                    maxTitle.setText(growthBean.level_max);
                    value1.setText(String.valueOf(growthBean.exp_min));
                    value3.setText(String.valueOf(growthBean.exp_max));
                    // The middle label is the midpoint of the level's range: 300 to 1000 shows 650.
                    value2.setText(String.valueOf((growthBean.exp_min + growthBean.exp_max) / 2));
                    // Loaded with no base URL rather than as a data URL, so a '#' or '%' in the
                    // markup is kept as text; UTF-8 lets non-ASCII text display correctly.
                    webView.loadDataWithBaseURL(null, growthBean.user_exp_detail, "text/html", "UTF-8", null);
                } else {
                    // A null bean leaves every view as laid out and only shows a failure message.
                    show("获取数据失败");
                }
            }
        }, null);
    }

    @OnClick({R.id.iv_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }
}
