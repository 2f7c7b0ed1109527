/*
 * Shows one influencer article in two parts: the web page from the "url" extra, and a list of the
 * goods it names, fetched by the "id" extra. The RecyclerView adapter is bound before the request
 * to the goodsList field, which it shares with the callback. The callback appends one
 * DaRenSayGoodsViewItemView row per goods and then notifies the adapter so the rows appear.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.DaRenSayAdapter;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.model.DaRenSayDetailPageBean;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.views.MyWebView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One influencer article: its page (the "url" extra) and the goods it names (the "id" extra,
 * HDK_TALENTCAT_DETAIL_URL).
 */
public class DaRenSayDetailActivity extends NetBaseAppCompatActivity {

    /**
     * Backing list owned by this activity and handed to the adapter. Each row pairs a view type
     * with its item, and rows are only appended, from the request callback.
     */
    private List<Pair<ItemViewType, Object>> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_ren_say_detail);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) findViewById(R.id.tv_titleBarText)).setText("达人说");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        String url = getIntent().getStringExtra("url");
        // An absent or empty url skips loading, which leaves the web view blank while the goods
        // list still loads.
        if (!TextUtils.isEmpty(url)) {
            ((MyWebView) findViewById(R.id.webView)).loadUrl(url);
        }
        RecyclerView listView = findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        DaRenSayAdapter adapter = new DaRenSayAdapter(this, goodsList);
        listView.setAdapter(adapter);
        HashMap<String, String> params = new HashMap<>();
        // The "id" extra is put in the map as it is, even when it is null.
        params.put("id", getIntent().getStringExtra("id"));
        HttpUtil.request(this, ApiConstants.HDK_TALENTCAT_DETAIL_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                DaRenSayDetailPageBean page = new Gson().fromJson(response, DaRenSayDetailPageBean.class);
                // goods may be absent even when the answer parses. In that case no rows are added
                // and the adapter is not notified.
                if (page != null && page.goods != null) {
                    for (GoodsBean goods : page.goods) {
                        goodsList.add(new Pair<>(ItemViewType.DaRenSayGoodsViewItemView, goods));
                    }
                    // Adding to goodsList alone does not redraw the list, so the adapter is told
                    // once, after the whole batch, rather than once per row.
                    adapter.notifyDataSetChanged();
                }
            }
        }, params);
    }
}
