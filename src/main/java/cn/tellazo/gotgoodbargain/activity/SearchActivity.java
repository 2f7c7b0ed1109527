/*
 * Searches goods on the chosen shop platform, page by page, into a load-more list. onCreate wires
 * the platform tabs and the search button and applies the clipboard extras. It also fetches the
 * keyword groups, which addKeys turns into tappable words. Every route ends in search, which
 * stores the word, swaps the keyword frame for the list, resets the paging cursor and loads page
 * 1. Later pages come from the helper through loadPage. loadPage sends the current keyword, type
 * and cursor, and rows() stores the next cursor from each answer.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MixedGoodsAdapter;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.GoodsListTypeOnePageDataBean;
import cn.tellazo.gotgoodbargain.model.RecommendSearchKeyBean;
import cn.tellazo.gotgoodbargain.model.SearchHotKeyBean;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Goods search (GOODS_SEARCH_URL) on one shop platform ("type": 1 淘宝, 2 京东, 3 拼多多), by a typed
 * keyword, a history, hot or suggested keyword (SEARCH_HISTORY_URL), or the "keyword" and "type"
 * extras that the clipboard check hands over.
 */
public class SearchActivity extends NetBaseAppCompatActivity {

    private EditText searchInput;
    private LinearLayout typeTabs;
    private AutoLoadMoreRecyclerView listView;
    /**
     * The helper and the adapter are built over goodsList itself, so the helper fills the very
     * list that the adapter draws.
     */
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    private List<Pair<ItemViewType, Object>> goodsList = new ArrayList<>();
    /**
     * Sent as the "size" of every request and handed to the helper, so both see the same page
     * length.
     */
    private int pageSize = 20;
    private String type;
    /**
     * Cursor returned by the server for the next page; null means that no page of the current
     * search has been answered yet.
     */
    private String minId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        searchInput = findViewById(R.id.searchInput);
        typeTabs = findViewById(R.id.typeTabs);
        listView = findViewById(R.id.listView);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.searchBtn).setOnClickListener(v -> search(searchInput.getText().toString().trim()));
        // A tab switches the platform and, when a word has already been searched, repeats that
        // search on the new platform from page 1.
        for (int i = 0; i < typeTabs.getChildCount(); i++) {
            typeTabs.getChildAt(i).setOnClickListener(v -> {
                selectType((String) v.getTag());
                if (!TextUtils.isEmpty(keyword)) {
                    search(keyword);
                }
            });
        }
        MixedGoodsAdapter adapter = new MixedGoodsAdapter(this, goodsList);
        listView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper<>(listView, adapter, page -> loadPage(page), pageSize, goodsList);
        String clipboardType = getIntent().getStringExtra("type");
        // Without a clipboard type the first platform, "1", is selected.
        selectType(TextUtils.isEmpty(clipboardType) ? "1" : clipboardType);
        // The keyword groups are requested before any clipboard search starts; a clipboard search
        // then hides their frame at once, whichever answer arrives first.
        loadKeys();
        String clipboardKeyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(clipboardKeyword)) {
            searchInput.setText(clipboardKeyword);
            search(clipboardKeyword);
        }
    }

    /**
     * Every child of typeTabs must be a TextView whose tag is a String type; only the tab whose
     * tag equals type is selected and coloured.
     */
    private void selectType(String type) {
        this.type = type;
        for (int i = 0; i < typeTabs.getChildCount(); i++) {
            TextView tab = (TextView) typeTabs.getChildAt(i);
            tab.setSelected(type.equals(tab.getTag()));
            tab.setTextColor(tab.isSelected() ? 0xFFEC5428 : 0xFF666666);
        }
    }

    private void loadKeys() {
        HttpUtil.request(this, ApiConstants.SEARCH_HISTORY_URL, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // The same answer is parsed twice: once for history and suggestions, once for hot
                // keys. If either parse yields null, no group is shown.
                SearchKeys keys = new Gson().fromJson(result, SearchKeys.class);
                SearchHotKeyBean hotKeys = new Gson().fromJson(result, SearchHotKeyBean.class);
                if (keys == null || hotKeys == null) {
                    return;
                }
                addKeys("搜索历史", keys.history);
                List<String> words = new ArrayList<>();
                if (hotKeys.hot_history != null) {
                    for (SearchHotKeyBean.HotKeyBean hotKey : hotKeys.hot_history) {
                        words.add(hotKey.keyword);
                    }
                }
                addKeys("热门搜索", words);
                words = new ArrayList<>();
                if (keys.recommend != null) {
                    for (RecommendSearchKeyBean recommend : keys.recommend) {
                        words.add(recommend.text);
                    }
                }
                addKeys("猜你想搜", words);
            }
        }, null);
    }

    /**
     * A titled group of keywords; a tap searches the keyword.
     */
    private void addKeys(String title, List<String> words) {
        // A null or empty group adds nothing, not even its title, so missing history or
        // suggestions leave no bare heading.
        if (words == null || words.isEmpty()) {
            return;
        }
        LinearLayout keysFrame = findViewById(R.id.keyGroups);
        int padding = DensityUtil.dp2px(this, 8);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(0xFF333333);
        titleView.setPadding(0, padding * 2, 0, 0);
        keysFrame.addView(titleView);
        for (String word : words) {
            TextView keyView = new TextView(this);
            keyView.setText(word);
            keyView.setPadding(0, padding, 0, padding);
            keyView.setOnClickListener(v -> {
                searchInput.setText(word);
                search(word);
            });
            keysFrame.addView(keyView);
        }
    }

    /**
     * An empty or blank entry shows a hint and leaves the list and the cursor unchanged.
     */
    private void search(String word) {
        if (TextUtils.isEmpty(word)) {
            show("请输入搜索内容");
            return;
        }
        keyword = word;
        findViewById(R.id.keysFrame).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Clearing the cursor makes page 1 send the starting min_id instead of the cursor left
        // over from an earlier search.
        minId = null;
        loadPage(1);
    }

    private void loadPage(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        // With no cursor yet, "1" is sent; after that, each page sends the min_id of the previous
        // answer. For example, page 1 sends "1", and if its answer carries min_id "57", page 2
        // sends "57".
        params.put("min_id", TextUtils.isEmpty(minId) ? "1" : minId);
        HttpUtil.request(this, ApiConstants.GOODS_SEARCH_URL, new LoadMoreHelper.PageCallback<>(loadMoreHelper, page) {
            @Override
            protected List<Pair<ItemViewType, Object>> rows(String result) {
                List<Pair<ItemViewType, Object>> rows = new ArrayList<>();
                GoodsListTypeOnePageDataBean pageData = new Gson().fromJson(result, GoodsListTypeOnePageDataBean.class);
                if (pageData != null && pageData.goods != null) {
                    // The cursor only moves when the answer has a goods list; otherwise the next
                    // page reuses the old one.
                    minId = pageData.min_id;
                    for (GoodsBean goods : pageData.goods) {
                        rows.add(new Pair<>(ItemViewType.CommonGoodsItemView, goods));
                    }
                }
                return rows;
            }
        }, params);
    }

    /**
     * The user's own keywords and the suggested ones, which the search keys answer holds beside
     * its hot keys.
     */
    static class SearchKeys {
        ArrayList<String> history;
        ArrayList<RecommendSearchKeyBean> recommend;
    }
}
