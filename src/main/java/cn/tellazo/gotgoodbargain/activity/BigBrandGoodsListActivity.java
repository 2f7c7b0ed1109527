/*
 * Shows an endless list of goods for one brand entry whose id and title come from the intent.
 * loadPage requests a page from ApiConstants.HDK_JDP_DETAIL_URL and converts the response's items
 * into TwinCellsBean rows. It then hands those rows to LoadMoreHelper, which calls loadPage again
 * for later pages. The min_id from each response is stored and sent with the next request. The
 * loadSucceeded flag, reset when each request starts, lets onFinish report a failed page to the
 * helper.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MixedGoodsAdapter;
import cn.tellazo.gotgoodbargain.model.BigBrandDetailPageBean;
import cn.tellazo.gotgoodbargain.model.TwinCellsBean;
import cn.tellazo.gotgoodbargain.model.TwinCellsListBean;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BigBrandGoodsListActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.tv_titleBarText)
    TextView titleTv;
    @BindView(R.id.listView)
    AutoLoadMoreRecyclerView listView;
    private MixedGoodsAdapter adapter;
    private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    /**
     * This is the row count given to LoadMoreHelper; each request asks the server for twice this
     * many goods.
     */
    private int pageSize = 10;
    private boolean loadSucceeded = false;
    /**
     * Sent as "1" on the first request. After that, each request sends the min_id from the
     * previous response, and it is never reset.
     */
    private String minId = "1";
    private String listId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_brand_goods_list);
        ButterKnife.bind(this);
        keyword = getIntent().getStringExtra("title");
        titleTv.setText(keyword);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        listId = getIntent().getStringExtra("id");
        // Without an id no request is made, because the method returns before the adapter and
        // helper are created.
        if (TextUtils.isEmpty(listId)) {
            ToastUtils.show("参数丢失");
            onBackPressed();
            return;
        }
        adapter = new MixedGoodsAdapter(this, items);
        listView.setAdapter(adapter);
        // The helper shares the items list with the adapter and is given pageSize. It calls
        // onLoadMore with the next page number.
        loadMoreHelper = new LoadMoreHelper<>(listView, adapter, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                loadPage(page);
            }
        }, pageSize, items);
        loadPage(1);
    }

    private void loadPage(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // With pageSize 10, this requests 20 goods per page.
        params.put("size", String.valueOf(pageSize * 2));
        params.put("id", listId);
        params.put("min_id", minId);
        HttpUtil.request(this, ApiConstants.HDK_JDP_DETAIL_URL, new RequestCallback() {
            @Override
            public void onStart() {
                // Reset at every start, so a request whose onSuccess never runs is treated as
                // failed in onFinish.
                loadSucceeded = false;
            }


            @Override
            public void onSuccess(String responseStr) {
                loadSucceeded = true;
                List<Pair<ItemViewType, Object>> newItems = new ArrayList<>();

                BigBrandDetailPageBean pageBean = new Gson().fromJson(responseStr, BigBrandDetailPageBean.class);
                // A null pageBean still calls onLoadSuccess, with an empty list, and leaves minId
                // unchanged.
                if (pageBean != null) {
                    // Stored before the next loadPage reads it as min_id.
                    minId = pageBean.min_id;
                    ArrayList<TwinCellsBean> twinCellsBeanArrayList = new TwinCellsListBean().changeToTwinCellsList(pageBean.detail.items);
                    if (twinCellsBeanArrayList != null) {
                        for (TwinCellsBean twin : twinCellsBeanArrayList) {
                            newItems.add(new Pair<>(ItemViewType.CommonGoodsTwoItemView, twin));
                        }
                    }
                }
                loadMoreHelper.onLoadSuccess(page, newItems);
            }

            @Override
            public void onFinish() {
                //显示列表
                listView.setVisibility(View.VISIBLE);
                // This relies on onStart, onSuccess and onFinish running in that order. The helper
                // then gets either onLoadSuccess or onLoadFailed for each page, never both.
                if (!loadSucceeded) {
                    loadMoreHelper.onLoadFailed(page);
                }
            }
        }, params);
    }


    @OnClick({R.id.iv_back})
    public void click(View v) {
        int id = v.getId();
        // The back icon is the only view bound to this handler.
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }
}
