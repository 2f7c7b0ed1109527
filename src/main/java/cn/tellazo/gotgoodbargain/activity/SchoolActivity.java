/*
 * Lists the business-school articles that BUSINESS_SCHOOL_URL returns and adds a header entry for
 * the teaching videos. The request starts in onCreate, and its callback hands the parsed page to
 * showArticles. showArticles inflates one row per article straight into a LinearLayout. Each row's
 * tap opens either a video player or a web page, and the title goes along in both cases.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.mycenter.NewGuideActivity;
import cn.tellazo.gotgoodbargain.model.SchoolPageBean;

import com.google.gson.Gson;

/**
 * 商学院: the business-school articles; an article with a video plays it, any other opens its
 * page. The entry on top lists the teaching videos (NewGuideActivity, type "videoGuide").
 */
public class SchoolActivity extends NetBaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_rows);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) getView(R.id.tv_titleBarText)).setText("商学院");
        getView(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        TextView videoGuideBtn = getView(R.id.headText);
        videoGuideBtn.setText("视频教学 >");
        videoGuideBtn.setVisibility(View.VISIBLE);
        videoGuideBtn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "videoGuide");
            bundle.putString("title", "视频教学");
            jumpActivity(NewGuideActivity.class, bundle, false);
        });

        // No parameters are sent. If the answer does not parse, or it has no list, no rows are
        // added and the screen shows only its title bar and the video header.
        HttpUtil.request(this, ApiConstants.BUSINESS_SCHOOL_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                SchoolPageBean pageBean = new Gson().fromJson(response, SchoolPageBean.class);
                if (pageBean != null && pageBean.list != null) {
                    showArticles(pageBean);
                }
            }
        }, null);
    }

    private void showArticles(SchoolPageBean pageBean) {
        LinearLayout rows = getView(R.id.rows);
        // One loader is shared by every row's picture.
        ImageLoader imageLoader = new ImageLoader();
        for (SchoolPageBean.Artical artical : pageBean.list) {
            // The row is inflated without attaching so that the rows.addView call at the end of
            // the loop adds it exactly once; the rows are not recycled, so every article stays in
            // memory as a view.
            View row = getLayoutInflater().inflate(R.layout.sublayout_item_info_row, rows, false);
            row.findViewById(R.id.pic).setVisibility(View.VISIBLE);
            imageLoader.load(row.findViewById(R.id.pic), artical.img);
            ((TextView) row.findViewById(R.id.name)).setText(artical.title);
            ((TextView) row.findViewById(R.id.desc)).setText(artical.describe);
            row.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("title", artical.title);
                // The choice between the two screens depends only on video_url: any non-empty
                // value plays the video, and content_url is ignored; when video_url is empty,
                // content_url is opened as a web page.
                if (!TextUtils.isEmpty(artical.video_url)) {
                    bundle.putString("videoUrl", artical.video_url);
                    jumpActivity(GSYVideoPlayActivity.class, bundle, false);
                } else {
                    bundle.putString("url", artical.content_url);
                    jumpActivity(WebViewActivity.class, bundle, false);
                }
            });
            rows.addView(row);
        }
    }
}
