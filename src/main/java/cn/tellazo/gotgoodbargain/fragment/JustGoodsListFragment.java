/*
 * Loads goods page by page from a caller-chosen URL and turns each page into rows for
 * MixedGoodsAdapter. The arguments fix the URL, an optional cate_id, the starting query and the
 * grid flag; onCreate reads them, onLazyLoad wires the adapter to a LoadMoreHelper and asks for
 * page 1, and reload swaps query and layout and restarts. Each request sends a copy of query plus
 * page, size, cate_id and the min_id cursor that the previous page returned.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MixedGoodsAdapter;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.GoodsListTypeOnePageDataBean;
import cn.tellazo.gotgoodbargain.model.TwinCellsBean;
import cn.tellazo.gotgoodbargain.model.TwinCellsListBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paged goods list of one endpoint with the caller's query (sort, filters), one goods a row or two
 * a row. refresh reloads it from page 1 with a new query and style.
 */
public class JustGoodsListFragment extends BaseLazyLoadFragment {

    private AutoLoadMoreRecyclerView listView;
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    private List<Pair<ItemViewType, Object>> goodsList = new ArrayList<>();
    private int pageSize = 20;
    private String url;
    private String cateId;
    /**
     * Paging cursor taken from the last parsed page's min_id; null means start over, and then "1"
     * is sent.
     */
    private String minId;
    private HashMap<String, String> query;
    /**
     * true gives two goods a row (CommonGoodsTwoItemView), false gives one (CommonGoodsItemView).
     */
    private boolean grid;

    /**
     * listStyle true shows one goods a row, false two a row.
     */
    public static JustGoodsListFragment newInstance(String url, HashMap<String, String> params, boolean listStyle) {
        return withArguments(new JustGoodsListFragment(), url, null, params, !listStyle);
    }

    /**
     * Shared by newInstance and the subclasses so every variant stores the same argument keys;
     * cateId may be null, and then no cate_id is sent.
     */
    static <T extends JustGoodsListFragment> T withArguments(T fragment, String url, String cateId, HashMap<String, String> params, boolean grid) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("cate_id", cateId);
        args.putSerializable("params", params);
        args.putBoolean("grid", grid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        cateId = getArguments().getString("cate_id");
        // A refresh that came before (a page not shown yet) has already set them.
        if (query == null) {
            // Copied so later changes to the caller's map do not reach this list.
            query = new HashMap<>((HashMap<String, String>) getArguments().getSerializable("params"));
            grid = getArguments().getBoolean("grid");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_auto_load_more_recyclerview_list, container, false);
        listView = rootView.findViewById(R.id.listView);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        listView.setVisibility(View.GONE);
        MixedGoodsAdapter adapter = new MixedGoodsAdapter(getActivity(), goodsList);
        listView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper<>(listView, adapter, page -> loadPage(page), pageSize, goodsList);
        loadPage(1);
    }

    public void refresh(HashMap<String, String> params, boolean listStyle) {
        reload(params, !listStyle);
    }

    /**
     * Before the first load only keeps the query and style, which that load then uses.
     */
    void reload(HashMap<String, String> params, boolean grid) {
        // Copied again, keeping the caller's map separate from this page's query.
        query = new HashMap<>(params);
        this.grid = grid;
        if (loadMoreHelper != null) {
            // Clearing the cursor makes page 1 send min_id "1" rather than continue from the old
            // query's last page.
            minId = null;
            loadPage(1);
        }
    }

    private void loadPage(int page) {
        // A per-request copy, so page, size and min_id never end up in query and a later reload
        // starts from the caller's keys only.
        HashMap<String, String> params = new HashMap<>(query);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        // Example: page 1 sends min_id 1; if its response carries min_id 57, page 2 sends 57.
        params.put("min_id", TextUtils.isEmpty(minId) ? "1" : minId);
        // A cate_id from the arguments overrides any cate_id in query.
        if (cateId != null) {
            params.put("cate_id", cateId);
        }
        HttpUtil.request(getContext(), url, new LoadMoreHelper.PageCallback<>(loadMoreHelper, page) {
            @Override
            protected List<Pair<ItemViewType, Object>> rows(String result) {
                List<Pair<ItemViewType, Object>> rows = new ArrayList<>();
                GoodsListTypeOnePageDataBean pageData = new Gson().fromJson(result, GoodsListTypeOnePageDataBean.class);
                if (pageData != null && pageData.goods != null) {
                    // The cursor moves only when the page parsed with goods; otherwise the old
                    // value is kept for the next request.
                    minId = pageData.min_id;
                    if (grid) {
                        // The goods are grouped by changeToTwinCellsList and each returned
                        // TwinCellsBean becomes one two-cell row; a null result adds no rows.
                        ArrayList<TwinCellsBean> twins = new TwinCellsListBean<GoodsBean>().changeToTwinCellsList(pageData.goods);
                        if (twins != null) {
                            for (TwinCellsBean twin : twins) {
                                rows.add(new Pair<>(ItemViewType.CommonGoodsTwoItemView, twin));
                            }
                        }
                    } else {
                        for (GoodsBean goods : pageData.goods) {
                            rows.add(new Pair<>(ItemViewType.CommonGoodsItemView, goods));
                        }
                    }
                }
                return rows;
            }

            @Override
            public void onFinish() {
                listView.setVisibility(View.VISIBLE);
                super.onFinish();
            }
        }, params);
    }
}
