/*
 * Shows a paged list of orders from ORDER_INDEX_URL, filtered by the type and goods_type given to
 * newInstance. createView reads both from the arguments, onLazyLoad builds a MainFeedAdapter and a
 * LoadMoreHelper over the shared items list and loads page 1, and the helper calls loadData for
 * each later page. Every request is built from scratch, so only page changes between calls. The
 * list is hidden until a request finishes.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MainFeedAdapter;
import cn.tellazo.gotgoodbargain.model.OrderInfoBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of MainOrderActivity: the orders of one shop ("goods_type" 1 淘宝, 2 京东, 3 拼多多),
 * the user's own ("type" 1) or the fans' ("type" 2), page by page.
 */
public class MainOrderListFragment extends BaseLazyLoadFragment {

    private AutoLoadMoreRecyclerView listView;
    private View rootView;
    /**
     * Rows shared by the adapter and the helper; each pairs MyOrderItemView with one
     * OrderInfoBean.
     */
    private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    private String orderType;
    private String goodsType;
    private int pageSize = 20;

    public static MainOrderListFragment newInstance(String orderType, String goodsType) {
        MainOrderListFragment fragment = new MainOrderListFragment();
        Bundle args = new Bundle();
        args.putString("type", orderType);
        args.putString("goods_type", goodsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sublayout_paged_list, container, false);
        // Read here, before onLazyLoad can issue any request that sends them.
        orderType = getArguments().getString("type");
        goodsType = getArguments().getString("goods_type");
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        listView = rootView.findViewById(R.id.listView);
        listView.setLoadingView(rootView.findViewById(R.id.loadingView));
        listView.setVisibility(View.GONE);
        // false is passed as the adapter's third flag, where the fans list passes isDirectFans.
        MainFeedAdapter adapter = new MainFeedAdapter(getActivity(), items, false);
        listView.setAdapter(adapter);
        // pageSize 20 is both the size sent to the server and the page length the helper is given.
        loadMoreHelper = new LoadMoreHelper<>(listView, adapter, page -> loadData(page), pageSize, items);
        loadData(1);
    }

    private void loadData(int page) {
        // A new map on each call: page, size, type and goods_type are the only keys sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        params.put("type", orderType);
        params.put("goods_type", goodsType);
        HttpUtil.request(getContext(), ApiConstants.ORDER_INDEX_URL, new LoadMoreHelper.PageCallback<>(loadMoreHelper, page) {
            @Override
            protected List<Pair<ItemViewType, Object>> rows(String response) {
                // The empty view is attached only after page 1 answers, so no empty tip appears
                // before the first result.
                if (page == 1) {
                    listView.setEmptyView(rootView.findViewById(R.id.emptyView));
                }
                List<Pair<ItemViewType, Object>> data = new ArrayList<>();
                // Parsed as a JSON array; a null parse yields an empty page.
                ArrayList<OrderInfoBean> orders = new Gson().fromJson(response, new TypeToken<ArrayList<OrderInfoBean>>() {
                }.getType());
                if (orders != null) {
                    for (OrderInfoBean order : orders) {
                        data.add(new Pair<>(ItemViewType.MyOrderItemView, order));
                    }
                }
                return data;
            }

            @Override
            public void onFinish() {
                // Made visible before the helper's own finishing step runs.
                listView.setVisibility(View.VISIBLE);
                super.onFinish();
            }
        }, params);
    }
}
