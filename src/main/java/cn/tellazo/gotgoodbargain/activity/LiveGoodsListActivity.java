/*
 * Shows a paged list of live coupon goods that loads more pages as the user scrolls. onCreate
 * wires the adapter and a LoadMoreHelper to one shared list and requests page 1 directly. Later
 * pages are requested by the helper through loadPage. Each response is parsed into typed rows and
 * passed to the helper, and a request that never reaches onSuccess is reported to the helper as a
 * failed page.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MixedGoodsAdapter;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.LiveGoodsListPageBean;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveGoodsListActivity extends NetBaseAppCompatActivity {
    /**
     * Backing list shared by the adapter and pageLoader; each entry pairs a row type with its
     * model object.
     */
    private List<Pair<ItemViewType, Object>> goodsList = new ArrayList<>();
    private MixedGoodsAdapter adapter;

    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> pageLoader;

    /**
     * Sent as the size parameter on every request and also given to pageLoader, so both use the
     * same page length.
     */
    private int pageSize = 20;

    // 本次请求是否已成功返回数据
    private boolean loadSucceeded = false;

    @BindView(R.id.tv_titleBarText)
    TextView tv_titleBarText;

    @BindView(R.id.listView)
    AutoLoadMoreRecyclerView listView;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.emptyPic)
    ImageView emptyPic;

    @BindView(R.id.emptyTip)
    TextView emptyTip;

    @BindView(R.id.loadingView)
    TextView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_goods_list);
        setAndroidNativeLightStatusBar(LiveGoodsListActivity.this, true);
        setStatusBarColor(LiveGoodsListActivity.this, R.color.colorEC5428);

        ButterKnife.bind(this);

        tv_titleBarText.setText("好券直播");

        emptyPic.setImageResource(R.mipmap.pic_placeholder_order);
        emptyTip.setText("当前暂无数据~");

        // The list stays hidden until the first request completes, whether that request succeeded
        // or not.
        listView.setVisibility(View.GONE);

        adapter = new MixedGoodsAdapter(LiveGoodsListActivity.this, goodsList);
        listView.setAdapter(adapter);
        listView.setLoadingView(loadingView);

        // pageLoader calls loadPage for later pages, while the first page is requested directly
        // below.
        pageLoader = new LoadMoreHelper<>(listView, adapter, page -> loadPage(page), pageSize, goodsList);

        loadPage(1);
    }

    @OnClick({R.id.iv_back})
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    private void loadPage(int page) {
        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("size", String.valueOf(pageSize));

        // For example, page 2 is posted with page=2 and size=20.
        HttpUtil.request(LiveGoodsListActivity.this, ApiConstants.COUPON_LIVE_INDEX_URL, new RequestCallback() {
            @Override
            public void onStart() {
                // onStart clears the flag, onSuccess sets it and onComplete reads it. A request
                // that never reached onSuccess is therefore reported as a failure for that page.
                loadSucceeded = false;
            }

            @Override
            public void onSuccess(String result) {
                loadSucceeded = true;
                // The empty view is attached only after a first-page response, so it is not in
                // place while that first load is still pending.
                if (page == 1) {
                    listView.setEmptyView(emptyView);
                }
                // This local list shadows the field. The page is handed to pageLoader instead of
                // being written into the shared list here.
                List<Pair<ItemViewType, Object>> goodsList = new ArrayList<>();
                LiveGoodsListPageBean listPageBean = new Gson().fromJson(result, LiveGoodsListPageBean.class);
                // A null body or a missing goods array gives an empty page; for example, page 3
                // with no goods reaches onLoadSuccess(3, []).
                if (listPageBean != null && listPageBean.goods != null) {
                    for (GoodsBean goodsBean : listPageBean.goods) {
                        goodsList.add(new Pair<ItemViewType, Object>(ItemViewType.LiveGoodsItemView, goodsBean));
                    }
                }

                pageLoader.onLoadSuccess(page, goodsList);
            }

            @Override
            public void onComplete() {
                listView.setVisibility(View.VISIBLE);

                if (!loadSucceeded) {
                    // Tells the helper that this page failed, so it can deal with the failed page
                    // number.
                    pageLoader.onLoadFailed(page);
                }
            }
        }, paramsMap);

    }
}
