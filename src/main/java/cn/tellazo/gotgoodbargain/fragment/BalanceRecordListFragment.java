/*
 * Shows a paged list of balance records of one type in a lazily loaded fragment. onLazyLoad builds
 * the adapter and a LoadMoreHelper over the shared items list, then requests page 1; the helper
 * calls loadData for later pages. Each request writes into one shared params map. Its callbacks
 * store the parsed records and a success flag in fields, and onFinish reads them to report the
 * page to the helper as loaded or failed. setParamAndReload adds a filter to the same map and
 * restarts at page 1.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MainFeedAdapter;
import cn.tellazo.gotgoodbargain.model.BalanceRecordInfoBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BalanceRecordListFragment extends BaseLazyLoadFragment {

    @BindView(R.id.listView)
    AutoLoadMoreRecyclerView listView;
    @BindView(R.id.emptyPic)
    ImageView emptyPic;
    @BindView(R.id.emptyTip)
    TextView emptyTip;
    @BindView(R.id.loadingView)
    TextView loadingView;
    @BindView(R.id.invateFriendBtn)
    TextView invateFriendBtn;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    private MainFeedAdapter adapter;
    /**
     * The adapter and the LoadMoreHelper are both handed this same list instance.
     */
    private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    private String type;
    private ArrayList<BalanceRecordInfoBean> balanceRecords;
    /**
     * Kept across requests, so any key added by setParamAndReload is sent with every later page,
     * while page, size and type are overwritten on each call.
     */
    private HashMap<String, String> params;
    private int pageSize = 20;
    /**
     * Written by onError or onSuccess and read by the onFinish that follows. This relies on one of
     * those two running first for the same request.
     */
    private boolean hasData = false;

    public BalanceRecordListFragment() {
    }

    public static BalanceRecordListFragment newInstance(String type) {
        BalanceRecordListFragment fragment = new BalanceRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        params = new HashMap();
    }

    private View rootView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_balance_record_list, container, false);
        ButterKnife.bind(this, rootView);
        // The empty-state text is set once, when the view is created.
        emptyTip.setText("没有收支信息");
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // The list stays hidden until the first response finishes, whatever its outcome.
        listView.setVisibility(View.GONE);
        adapter = new MainFeedAdapter(getActivity(), items,false);
        listView.setAdapter(adapter);

        loadMoreHelper = new LoadMoreHelper(listView, adapter, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                loadData(page);
            }
        }, pageSize, items);
        // The first page is requested here; later page numbers come from the helper's onLoadMore.
        loadData(1);
    }

    private void loadData(int page) {
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        params.put("type", type);
        HttpUtil.request(getContext(), ApiConstants.MONEY_RECORD_URL, new RequestCallback() {
            @Override
            public void onError(String code, String msg) {
                hasData = false;
            }

            @Override
            public void onSuccess(String return_str) {
                hasData = true;
                Type types = new TypeToken<ArrayList<BalanceRecordInfoBean>>() {
                }.getType();
                balanceRecords = new Gson().fromJson(return_str, types);
            }

            @Override
            public void onFinish() {
                listView.setVisibility(View.VISIBLE);
                // The empty view is attached only when page 1 finishes. Later pages leave it as it
                // was.
                if (page == 1) {
                    listView.setEmptyView(emptyView);
                }
                if (!hasData) {
                    loadMoreHelper.onLoadFailed(page);
                } else {
                    // Each record becomes a BalanceRecordItemView row. A null parse result still
                    // reports success, with an empty page.
                    ArrayList<Pair<ItemViewType, Object>> results = new ArrayList<>();
                    if (balanceRecords != null) {
                        for (BalanceRecordInfoBean balanceRecord : balanceRecords) {
                            results.add(new Pair(ItemViewType.BalanceRecordItemView, balanceRecord));
                        }
                    }
                    loadMoreHelper.onLoadSuccess(page, results);

                }
            }
        }, params);
    }

    /**
     * Needs onCreate and onLazyLoad to have run first, because it uses params and, in onFinish,
     * loadMoreHelper. Example: with type "x", setParamAndReload("k", "v") sends page=1, size=20,
     * type=x and k=v, and k=v is kept for later pages too.
     */
    public void setParamAndReload(String key, String value) {
        params.put(key, value);
        loadData(1);
    }
}
