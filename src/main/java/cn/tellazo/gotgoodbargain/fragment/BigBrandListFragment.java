/*
 * Shows one category of big-brand items as an endlessly paged list. onLazyLoad wires a
 * MixedGoodsAdapter and a LoadMoreHelper to the shared items list and loads page 1; the helper
 * calls loadData for later pages. Each response carries a min_id cursor, which is kept in a field
 * and sent with the next request. Success is reported to the helper from onSuccess and failure
 * from onFinish, and the loadSucceeded flag links the two callbacks.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MixedGoodsAdapter;
import cn.tellazo.gotgoodbargain.model.BigBrandsPageBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BigBrandListFragment extends BaseLazyLoadFragment {


    @BindView(R.id.listView)
    AutoLoadMoreRecyclerView listView;
    @BindView(R.id.goTopBtn)
    ImageView goTopBtn;
    @BindView(R.id.container)
    RelativeLayout container;

    private MixedGoodsAdapter adapter;
    private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;

    private String cateId;
    /**
     * Cursor taken from the last parsed response. It is null until the first successful parse, and
     * in that case loadData sends "1".
     */
    private String minId;
    /**
     * Passed to LoadMoreHelper unchanged but doubled in the request's size parameter, so with 10
     * here the server is asked for 20 items per page.
     */
    private int pageSize = 10;
    private boolean loadSucceeded = false;

    public BigBrandListFragment() {
    }

    public static BigBrandListFragment newInstance(String cateId) {
        BigBrandListFragment fragment = new BigBrandListFragment();
        Bundle args = new Bundle();
        args.putString("cate_id", cateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cateId = getArguments().getString("cate_id");
        }
    }

    private View rootView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auto_load_more_recyclerview_list, container, false);
        ButterKnife.bind(this, rootView);
        container.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorF6F6F6));
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // The list stays hidden until the first response finishes.
        listView.setVisibility(View.GONE);
        adapter = new MixedGoodsAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>>(listView, adapter, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                loadData(page);
            }
        }, pageSize, items);
        loadData(1);
    }

    /**
     * Scrolls the list straight back to its first row.
     */
    @OnClick(R.id.goTopBtn)
    public void click(View view) {
        if (view.getId() == R.id.goTopBtn) {
            listView.scrollToPosition(0);
        }
    }

    private void loadData(int page) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize*2));
        params.put("cate_id", cateId);
        // Example: before any response minId is null, so min_id=1 is sent. After a response
        // carrying min_id "57", the next page sends min_id=57.
        if (!TextUtils.isEmpty(minId))
            params.put("min_id", minId);
        else
            params.put("min_id", "1");

        HttpUtil.request(getContext(), ApiConstants.API_ROOT_URL, new RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                loadSucceeded = false;
            }

            @Override
            public void onSuccess(String return_str) {
                loadSucceeded = true;
                final ArrayList<Pair<ItemViewType, Object>> results = new ArrayList<>();
                BigBrandsPageBean pageBean = new Gson().fromJson(return_str, BigBrandsPageBean.class);
                // A null page or list still reports success with an empty result and leaves minId
                // unchanged.
                if (pageBean != null && pageBean.list != null) {
                    minId = pageBean.min_id;
                    for (BigBrandsPageBean.BigBrandItemBean bigBrandItemBean : pageBean.list) {
                        results.add(new Pair(ItemViewType.BigBrandItemView, bigBrandItemBean));
                    }
                }
                // Success is reported here, inside onSuccess. onFinish only handles the failure
                // side.
                loadMoreHelper.onLoadSuccess(page, results);
            }

            @Override
            public void onFinish() {
                listView.setVisibility(View.VISIBLE);
                // The go-to-top button appears after the first response, whether it succeeded or
                // not.
                goTopBtn.setVisibility(View.VISIBLE);
                // loadSucceeded was just set by whichever callback ran for this request, so only a
                // failed request reaches onLoadFailed.
                if (!loadSucceeded)
                    loadMoreHelper.onLoadFailed(page);
            }
        }, params);
    }

}
