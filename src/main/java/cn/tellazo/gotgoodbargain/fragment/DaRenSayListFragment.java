/*
 * Shows a paged list of talent-category posts, with the category taken from the "type" argument.
 * onLazyLoad turns off refresh, hides the list behind a loading label, wires a DaRenSayAdapter and
 * a LoadMoreHelper to the shared items list, and requests page 1; the helper calls loadData for
 * later pages. The request callbacks store the parsed page and a success flag in fields. onFinish
 * turns them into one onLoadSuccess or onLoadFailed call.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.DaRenSayAdapter;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.model.DaRenSayDataBean;
import cn.tellazo.gotgoodbargain.model.DaRenSayPageBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DaRenSayListFragment extends BaseLazyLoadFragment {


    @BindView(R.id.listView)
    AutoLoadMoreRecyclerView listView;
    @BindView(R.id.loadingView)
    TextView loadingView;
    @BindView(R.id.goTopBtn)
    ImageView goTopBtn;

    private DaRenSayAdapter adapter;
    private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;

    /**
     * Holds the last parsed response between onSuccess or onError and the following onFinish;
     * onError clears it.
     */
    private DaRenSayPageBean pageBean;
    private String talentCat;
    private int pageSize = 10;
    private boolean loadSucceeded = false;

    public DaRenSayListFragment() {
    }

    public static DaRenSayListFragment newInstance(String type) {
        DaRenSayListFragment fragment = new DaRenSayListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            talentCat = getArguments().getString("type");
        }
    }

    private View rootView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auto_load_more_recyclerview_list, container, false);
        ButterKnife.bind(this, rootView);
        // The go-to-top button is shown as soon as the view exists, unlike BigBrandListFragment,
        // which waits for the first response.
        goTopBtn.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // Only paging is used here; refresh on the list is turned off.
        listView.setRefreshEnable(false);
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        adapter = new DaRenSayAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>>(listView, adapter, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                loadData(page);
            }
        }, pageSize, items);
        loadData(1);
    }

    private void loadData(int page) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("talentcat", talentCat);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        HttpUtil.request(getContext(), ApiConstants.HDK_TALENTCAT_URL, new RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                pageBean = null;
                loadSucceeded = false;
            }

            @Override
            public void onSuccess(String return_str) {
                loadSucceeded = true;
                pageBean = new Gson().fromJson(return_str, DaRenSayPageBean.class);
            }

            @Override
            public void onFinish() {
                // The loading label is hidden after every response, but the list is made visible
                // only on success, so a failed first page leaves both hidden.
                loadingView.setVisibility(View.GONE);
                if (!loadSucceeded) {
                    loadMoreHelper.onLoadFailed(page);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    // A successful request whose body parses to null is still reported as a failed
                    // page. Otherwise each clickdata entry becomes a DaRenSayViewItemView row.
                    if (pageBean != null) {
                        ArrayList<Pair<ItemViewType, Object>> results = new ArrayList<>();
                        for (DaRenSayDataBean daRenSayDataBean : pageBean.clickdata) {
                            results.add(new Pair(ItemViewType.DaRenSayViewItemView, daRenSayDataBean));
                        }
                        loadMoreHelper.onLoadSuccess(page, results);
                    } else {
                        loadMoreHelper.onLoadFailed(page);
                    }
                }
            }
        }, params);
    }

    /**
     * Needs the view to be bound, since it uses listView directly.
     */
    public void scrollToTop() {
        listView.scrollToPosition(0);
    }
}
