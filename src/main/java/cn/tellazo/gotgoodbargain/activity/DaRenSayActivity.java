/*
 * Builds the influencer articles screen from one request whose answer is parsed into a
 * DaRenSayPageBean and laid out by showPage. Recommended articles become DaRenSayTopView rows and
 * the newest ones DaRenSayMiddleView rows, both stacked in the same topFrame. That frame's scroll
 * area is hidden when neither list adds a row. Each talent category then gets a
 * DaRenSayListFragment built from its id, and VideoBuyActivity.showPages receives the categories
 * and the fragments in the same order.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.fragment.DaRenSayListFragment;
import cn.tellazo.gotgoodbargain.model.CategoryBean;
import cn.tellazo.gotgoodbargain.model.DaRenSayDataBean;
import cn.tellazo.gotgoodbargain.model.DaRenSayPageBean;
import cn.tellazo.gotgoodbargain.views.DaRenSayMiddleView;
import cn.tellazo.gotgoodbargain.views.DaRenSayTopView;

import com.norvelix.android.base.fragment.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Influencer articles (HDK_TALENTCAT_URL): the recommended and the newest articles on top, then
 * one DaRenSayListFragment page per talent category.
 */
public class DaRenSayActivity extends NetBaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pages);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) findViewById(R.id.tv_titleBarText)).setText("达人说");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // The request carries no parameters. The page is drawn only when the answer parses to a
        // non-null bean, so an empty answer or a JSON null leaves the content area empty.
        HttpUtil.request(this, ApiConstants.HDK_TALENTCAT_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                DaRenSayPageBean page = new Gson().fromJson(response, DaRenSayPageBean.class);
                if (page != null) {
                    showPage(page);
                }
            }
        }, null);
    }

    private void showPage(DaRenSayPageBean page) {
        LinearLayout topFrame = findViewById(R.id.topFrame);
        // topdata and newdata both append to topFrame in that order, so recommended articles come
        // before the newest ones. Either list may be absent.
        if (page.topdata != null) {
            for (DaRenSayDataBean article : page.topdata) {
                DaRenSayTopView topView = new DaRenSayTopView(this);
                topView.setData(article);
                topFrame.addView(topView);
            }
        }
        if (page.newdata != null) {
            for (DaRenSayDataBean article : page.newdata) {
                DaRenSayMiddleView middleView = new DaRenSayMiddleView(this);
                middleView.setData(article);
                topFrame.addView(middleView);
            }
        }
        // The child count is taken after both loops, so the scroll area shows when either list
        // added an article. For example, 0 top and 2 new articles give 2 children and VISIBLE.
        findViewById(R.id.topScroll).setVisibility(topFrame.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        if (page.talent_Category != null) {
            // Fragments are built in category order, index i for talent_Category.get(i), so the
            // two lists passed below line up by index.
            ArrayList<BaseFragment> pages = new ArrayList<>();
            for (CategoryBean category : page.talent_Category) {
                pages.add(DaRenSayListFragment.newInstance(category.id));
            }
            VideoBuyActivity.showPages(this, page.talent_Category, pages);
        }
    }
}
