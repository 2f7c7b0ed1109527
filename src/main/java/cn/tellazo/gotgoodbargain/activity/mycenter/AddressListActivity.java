/*
 * Shows the user's addresses as a paged list, fetching pages of AddressBean JSON from the address
 * index endpoint and wrapping each bean in an AddressItemView pair for VideoBuyAdapter.
 * LoadMoreHelper drives paging: it calls back into loadPage for each page, and loadPage reports
 * the outcome through onLoadSuccess or onLoadFailed. The activity hands itself to the adapter as
 * its AddressActionListener. Its deleteAddress and setDefaultAddress send a request and reload
 * page 1 on success, and so does any RESULT_OK result that comes back to the activity.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.content.Intent;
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
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.listener.AddressActionListener;
import cn.tellazo.base.util.ClipboardHelper;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.VideoBuyAdapter;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.model.AddressBean;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListActivity extends NetBaseAppCompatActivity implements AddressActionListener {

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
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadHelper;
    private VideoBuyAdapter adapter;
    /**
     * The same list instance goes to the adapter and to loadHelper, so this field must not be
     * reassigned or the two would keep working on the old list.
     */
    private List<Pair<ItemViewType, Object>> dataList = new ArrayList<>();
    /**
     * Sent as the size parameter of every page request and also given to loadHelper, so both use
     * the same page length of 20.
     */
    private int pageSize = 20;
    /**
     * Reset in onStart and set in onSuccess, then read in onFinish to decide whether loadHelper
     * must be told the page failed.
     */
    private boolean requestSucceeded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        tv_titleBarText.setText("地址管理");
        emptyPic.setImageResource(R.mipmap.pic_placeholder_order);
        emptyTip.setText("当前暂无数据~");
        // Stays hidden until the first request reaches onFinish, which makes it visible whether or
        // not the request succeeded.
        listView.setVisibility(View.GONE);
        adapter = new VideoBuyAdapter(this, dataList, this);
        listView.setAdapter(adapter);
        listView.setLoadingView(loadingView);
        // Must be built after the adapter exists; its callback forwards each page number the
        // helper asks for to loadPage.
        loadHelper = new LoadMoreHelper<>(listView, adapter, page -> loadPage(page), pageSize, dataList);
        loadPage(1);
    }

    @OnClick({R.id.iv_back, R.id.addBtn})
    public void click(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.addBtn:
                jumpActivityForResult(AddressEditActivity.class, 1002, true);
                break;
        }
    }

    /**
     * Posts the page number and page size, e.g. page 2 sends page=2 and size=20, and turns the
     * reply into list items.
     */
    private void loadPage(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        HttpUtil.request(this, ApiConstants.ADDRESS_INDEX_URL, new RequestCallback() {
            @Override
            public void onStart() {
                requestSucceeded = false;
            }

            @Override
            public void onSuccess(String response) {
                requestSucceeded = true;
                // The empty view is attached only on first-page responses, so the list has none
                // before the first page answers.
                if (page == 1) {
                    listView.setEmptyView(emptyView);
                }
                List<Pair<ItemViewType, Object>> items = new ArrayList<>();
                // The TypeToken keeps the element type that erasure would lose, so Gson builds
                // AddressBean objects rather than generic maps.
                Type type = new TypeToken<ArrayList<AddressBean>>() {
                }.getType();
                ArrayList<AddressBean> addressBeans = new Gson().fromJson(response, type);
                // Gson returns null for an empty reply; this check turns that into an empty page
                // instead of a NullPointerException.
                if (addressBeans != null) {
                    for (AddressBean addressBean : addressBeans) {
                        items.add(new Pair<>(ItemViewType.AddressItemView, addressBean));
                    }
                }
                loadHelper.onLoadSuccess(page, items);
            }

            @Override
            public void onFinish() {
                listView.setVisibility(View.VISIBLE);
                // When no onSuccess ran for this request the flag is still false, and the page is
                // reported to loadHelper as failed.
                if (!requestSucceeded) {
                    loadHelper.onLoadFailed(page);
                }
            }
        }, params);
    }

    @Override
    public void deleteAddress(AddressBean address) {
        if (address != null) {
            // The first action is empty; only the second sends the delete request with the address
            // id.
            ClipboardHelper.showConfirmDialog("是否要删除改地址？", "否", "是", this, () -> {

            }, () -> {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", address.id);
                HttpUtil.request(this, ApiConstants.ADDRESS_DEL_URL, new JsonCallback(this) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Reloading from page 1 rebuilds the list so the deleted row disappears.
                        loadPage(1);
                    }
                }, params);
            });
        }
    }

    @Override
    public void setDefaultAddress(AddressBean address) {
        if (address != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", address.id);
            HttpUtil.request(this, ApiConstants.ADDRESS_SET_DEFAULT_URL, new JsonCallback(this) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    // Reloads from page 1 so every row shows the new default state.
                    loadPage(1);
                }
            }, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result of RESULT_OK, including from the edit
        // screen started with 1002, reloads page 1.
        if (resultCode == RESULT_OK) {
            loadPage(1);
        }
    }

}
