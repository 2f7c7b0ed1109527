/*
 * Recovers a single order from the trade id the user types. Until a search runs, a web page fills
 * the screen; afterwards the list shows the order or an empty tip. onCreate wires the clear button
 * to the input text, loads the page and builds a LoadMoreHelper over orderItems with paging and
 * refresh turned off. A search copies the input into tradeId and calls loadOrders(1). The request
 * callbacks toggle loadingView, pass a one-item page or a failure to the helper, and show or hide
 * emptyView. tradeId has to be set before loadOrders runs, because the request sends it as
 * trade_id.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.WebViewUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MainFeedAdapter;
import cn.tellazo.gotgoodbargain.model.OrderInfoBean;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindOrderActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.inputKey)
    EditText inputKey;
    @BindView(R.id.clearKeyBtn)
    ImageView clearKeyBtn;
    @BindView(R.id.listView)
    AutoLoadMoreRecyclerView listView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.emptyTip)
    TextView emptyTip;
    @BindView(R.id.loadingView)
    TextView loadingView;

    private MainFeedAdapter orderAdapter;
    /**
     * The same list is handed to the adapter and to loadMoreHelper, so rows the helper adds are
     * the rows the adapter draws.
     */
    private List<Pair<ItemViewType, Object>> orderItems = new ArrayList<>();
    /**
     * The lambda given to the helper only forwards its page number to loadOrders.
     */
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    private int pageSize = 20;
    private String tradeId;
    /**
     * Holds true only after a successful response whose order has a non-empty trade_id; onStart,
     * an empty result and onError all reset it to false.
     */
    private boolean hasResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_order);
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);

        title.setText("订单找回");

        inputKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces still hides the clear button.
                clearKeyBtn.setVisibility(TextUtils.isEmpty(inputKey.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });

        WebViewUtil.init(webView, null, this);
        // "type=ddzh" is appended as it is, so the base constant has to supply the query separator
        // itself.
        webView.loadUrl(ApiConstants.RICH_INDEX_URL + "type=ddzh");

        emptyTip.setText("抱歉，没有找到订单哦~");

        orderAdapter = new MainFeedAdapter(this, orderItems, false);
        // With both turned off, new results come only from the search button, never from scrolling
        // or pulling.
        listView.setLoadMoreEnable(false);
        listView.setRefreshEnable(false);
        loadMoreHelper = new LoadMoreHelper<>(listView, orderAdapter,
                (page) -> {
                    loadOrders(page);
                }, pageSize, orderItems);
    }

    @OnClick({R.id.iv_back, R.id.clearKeyBtn, R.id.searchBtn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.clearKeyBtn:
                // Setting empty text also fires afterTextChanged, which hides the button as well.
                inputKey.setText("");
                clearKeyBtn.setVisibility(View.GONE);
                break;

            case R.id.searchBtn:
                performSearch();
                break;

            default:
                break;
        }
    }

    private void performSearch() {
        // The input is not trimmed here, so text made only of spaces passes the empty check and is
        // sent unchanged.
        tradeId = inputKey.getText().toString();
        if (!TextUtils.isEmpty(tradeId)) {
            loadOrders(1);
            // The web page is hidden as soon as a search starts; if nothing is found, emptyView
            // takes its place.
            webView.setVisibility(View.GONE);
        } else {
            show("请输入订单号");
        }
    }

    private void loadOrders(int page) {
        HashMap<String, String> params = new HashMap<>();
        // Only trade_id goes to the server; page only tells the helper which page the result
        // belongs to.
        params.put("trade_id", tradeId);

        HttpUtil.request(this, ApiConstants.ORDER_GET_BACK_URL, new RequestCallback() {
            @Override
            public void onStart() {
                hasResult = false;
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                hasResult = true;

                List<Pair<ItemViewType, Object>> orders = new ArrayList<>();
                // The whole response is parsed as one order; Gson returns null for an empty body,
                // which falls into the not-found branch.
                OrderInfoBean order = new Gson().fromJson(response, OrderInfoBean.class);
                // A missing order or an empty trade_id counts as not found. A found order is
                // wrapped in a one-element page tagged MyOrderItemView.
                if (order != null && !TextUtils.isEmpty(order.trade_id)) {
                    orders.add(new Pair<>(ItemViewType.MyOrderItemView, order));
                    loadMoreHelper.onLoadSuccess(page, orders);
                    emptyView.setVisibility(View.GONE);
                } else {
                    hasResult = false;
                    loadMoreHelper.onLoadFailed(page);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                // Errors leave emptyView unchanged, so it keeps whatever visibility the last
                // search gave it.
                hasResult = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading text that onStart made visible.
                loadingView.setVisibility(View.GONE);
            }
        }, params);
    }
}
