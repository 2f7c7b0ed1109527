/*
 * Shows a paged list of fans fetched from MYFANS_LISTS_URL. The filters arrive in the arguments
 * and are copied into params in createView together with this page's sort; every request sends
 * that same map with page and size written into it. onLazyLoad builds the adapter and a
 * LoadMoreHelper, which calls loadData for each later page, and setParam changes one filter and
 * restarts from page 1. The list stays hidden until the first request finishes.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MainFeedAdapter;
import cn.tellazo.gotgoodbargain.model.FansOrderBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of FansOrderMainActivity: the fans matching the caller's filters (level, time, cate_id)
 * in one sort order, page by page. Direct fans show their order count and open their own fans.
 */
public class JustFansOrderListFragment extends BaseLazyLoadFragment {

    private AutoLoadMoreRecyclerView listView;
    private View rootView;
    /**
     * Rows shared by the adapter and the helper; each pairs FansOrderItemView with one
     * FansOrderBean.
     */
    private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    /**
     * A copy of the caller's filters: the caller hands the same map to every page, and a keyword
     * set here belongs to this page only.
     */
    private HashMap<String, String> params;
    private int pageSize = 20;

    public static JustFansOrderListFragment newInstance(HashMap<String, String> params, boolean isDirectFans, String sort) {
        JustFansOrderListFragment fragment = new JustFansOrderListFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        args.putBoolean("isDirectFans", isDirectFans);
        args.putString("sort", sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sublayout_paged_list, container, false);
        // params exists only from here on, so createView must have run before setParam or loadData
        // is called; the arguments must hold a params map.
        params = new HashMap<>((HashMap<String, String>) getArguments().getSerializable("params"));
        params.put("sort", getArguments().getString("sort"));
        ((TextView) rootView.findViewById(R.id.emptyTip)).setText("暂无粉丝哦～");
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        listView = rootView.findViewById(R.id.listView);
        listView.setLoadingView(rootView.findViewById(R.id.loadingView));
        listView.setVisibility(View.GONE);
        MainFeedAdapter adapter = new MainFeedAdapter(getActivity(), items, getArguments().getBoolean("isDirectFans"));
        listView.setAdapter(adapter);
        // The helper gets the same items list the adapter shows and calls loadData with the next
        // page number when more is needed; pageSize 20 is also what is sent as size.
        loadMoreHelper = new LoadMoreHelper<>(listView, adapter, page -> loadData(page), pageSize, items);
        loadData(1);
    }

    /**
     * Sets one filter (the search keyword) and reloads from the first page.
     */
    public void setParam(String key, String value) {
        params.put(key, value);
        loadData(1);
    }

    private void loadData(int page) {
        // page and size are written into the shared params map itself, so they stay there between
        // requests, and setParam's reload overwrites page with 1.
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        HttpUtil.request(getContext(), ApiConstants.MYFANS_LISTS_URL, new LoadMoreHelper.PageCallback<>(loadMoreHelper, page) {
            @Override
            protected List<Pair<ItemViewType, Object>> rows(String response) {
                // The empty tip is attached only once the first page answers, so it cannot show
                // while that page is still loading.
                if (page == 1) {
                    listView.setEmptyView(rootView.findViewById(R.id.emptyView));
                }
                List<Pair<ItemViewType, Object>> data = new ArrayList<>();
                // The response is parsed as a JSON array of fans; a null parse gives an empty
                // page.
                ArrayList<FansOrderBean> fans = new Gson().fromJson(response, new TypeToken<ArrayList<FansOrderBean>>() {
                }.getType());
                if (fans != null) {
                    for (FansOrderBean fan : fans) {
                        data.add(new Pair<>(ItemViewType.FansOrderItemView, fan));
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
