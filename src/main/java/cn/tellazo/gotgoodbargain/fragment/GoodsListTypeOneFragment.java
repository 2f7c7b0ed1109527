/*
 * Shows a paged goods list for one category, loaded from a URL given at creation. onLazyLoad
 * builds the adapter over goodsList and a LoadMoreHelper that calls loadPage for later pages, then
 * loads page 1. loadPage sends page, size, cate_id and min_id; onSuccess parses the reply with
 * Gson, keeps its min_id for the next request and hands the rows to the helper. onFinish shows the
 * list and reports failures. The loadSucceeded field carries the result from onSuccess or onError
 * into onFinish.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MixedGoodsAdapter;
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

public class GoodsListTypeOneFragment extends BaseLazyLoadFragment {

    private View rootView;
    private String url;
    private String cateId;
    /**
     * Value returned by the server with each page and sent back with the next request; until a
     * successful page sets it, "1" is sent.
     */
    private String minId;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.listView)
    AutoLoadMoreRecyclerView listView;
    private MixedGoodsAdapter adapter;
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> autoLoader;
    /**
     * The same list instance goes to both the adapter and the helper, so they share one set of
     * rows.
     */
    private List<Pair<ItemViewType, Object>> goodsList = new ArrayList<>();
    /**
     * Given to the helper as its page size, while each request asks for twice as many items.
     */
    private int pageSize = 10;

    /**
     * Set by onSuccess or onError and read in onFinish; as one field it is shared by all requests
     * this fragment starts.
     */
    private boolean loadSucceeded = false;

    public static GoodsListTypeOneFragment newInstance(String url, String cateId) {

        GoodsListTypeOneFragment fragment = new GoodsListTypeOneFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("cate_id", cateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            cateId = getArguments().getString("cate_id");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_auto_load_more_recyclerview_list, container, false);
        ButterKnife.bind(this, rootView);

        this.container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorF6F6F6));
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // Hidden until the first request ends; onFinish makes it visible whether the load worked
        // or not.
        listView.setVisibility(View.GONE);
        adapter = new MixedGoodsAdapter(getActivity(), goodsList);
        listView.setAdapter(adapter);
        // The helper calls back with a page number, which loadPage passes on to onLoadSuccess or
        // onLoadFailed for that same page.
        this.autoLoader = new LoadMoreHelper<>(listView, adapter, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                loadPage(page);
            }
        }, pageSize, goodsList);

        loadPage(1);
    }


    private void loadPage(final int page) {

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // With pageSize 10 this sends size=20.
        params.put("size", String.valueOf(pageSize * 2));
        params.put("cate_id", cateId);
        if (!TextUtils.isEmpty(minId)) {
            params.put("min_id", minId);

        } else {
            // Used on the first request and on any request made before a reply has set minId.
            params.put("min_id", "1");
        }

        HttpUtil.request(getContext(), url, new RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                loadSucceeded = false;
            }

            @Override
            public void onSuccess(String result) {
                // Set before parsing, so a reply with no body object or no goods still counts as a
                // success and ends in an empty row list.
                loadSucceeded = true;
                List<Pair<ItemViewType, Object>> rows = new ArrayList<>();
                GoodsListTypeOnePageDataBean goodsListTypeOnePageDataBean = new Gson().fromJson(result, GoodsListTypeOnePageDataBean.class);

                if (goodsListTypeOnePageDataBean != null && goodsListTypeOnePageDataBean.goods != null) {
                    // minId changes only when the reply has goods; otherwise the old value is sent
                    // again.
                    minId = goodsListTypeOnePageDataBean.min_id;
                    TwinCellsListBean twinCellsListBean = new TwinCellsListBean<>();
                    ArrayList<TwinCellsBean> goodsListTypeOneArrayList = twinCellsListBean.changeToTwinCellsList(goodsListTypeOnePageDataBean.goods);
                    if (goodsListTypeOneArrayList != null) {
                        for (TwinCellsBean bean : goodsListTypeOneArrayList) {
                            // Every converted bean becomes one row of the CommonGoodsTwoItemView
                            // type.
                            rows.add(new Pair<ItemViewType, Object>(ItemViewType.CommonGoodsTwoItemView, bean));
                        }
                    }

                }
                // Called on every success, even with no rows.
                autoLoader.onLoadSuccess(page, rows);
            }

            @Override
            public void onFinish() {
                listView.setVisibility(View.VISIBLE);
                // Only failures are reported here, because onSuccess has already handed the rows
                // to the helper.
                if (!loadSucceeded) {
                    autoLoader.onLoadFailed(page);
                }
            }
        }, params);

    }

}
