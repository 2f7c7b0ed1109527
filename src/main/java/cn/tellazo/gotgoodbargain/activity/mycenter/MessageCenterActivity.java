/*
 * Shows the user's messages in a load-more list, page by page, from MESSAGE_INDEX_URL. onCreate
 * sets up the list, its adapter and a LoadMoreHelper over one shared item list, then requests page
 * 1. Later pages are requested by the helper through loadPage. Each answer is a JSON array of
 * messages that rows() wraps as message items. The list stays hidden until the first request
 * finishes.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MessageCenterAdapter;
import cn.tellazo.gotgoodbargain.model.MessageBean;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心: the user's messages page by page; a message opens its full text (MessageCenterDelegate).
 */
public class MessageCenterActivity extends NetBaseAppCompatActivity {

    private AutoLoadMoreRecyclerView listView;
    private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) getView(R.id.tv_titleBarText)).setText("消息中心");
        ((TextView) getView(R.id.emptyTip)).setText("暂无消息~");
        getView(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        listView = getView(R.id.listView);
        listView.setLoadingView(getView(R.id.loadingView));
        // Hidden so that neither rows nor the empty tip show while the first page loads; onFinish
        // makes it visible.
        listView.setVisibility(View.GONE);
        MessageCenterAdapter adapter = new MessageCenterAdapter(this, items);
        listView.setAdapter(adapter);
        // The helper, the adapter and this activity all share the items list; the helper appends
        // each page's rows to it.
        loadMoreHelper = new LoadMoreHelper<>(listView, adapter, page -> loadPage(page), pageSize, items);
        loadPage(1);
    }

    private void loadPage(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        HttpUtil.request(this, ApiConstants.MESSAGE_INDEX_URL, new LoadMoreHelper.PageCallback<>(loadMoreHelper, page) {
            @Override
            protected List<Pair<ItemViewType, Object>> rows(String response) {
                // The empty view is attached only once page 1 has answered, so "no messages"
                // cannot flash before the first answer.
                if (page == 1) {
                    listView.setEmptyView(getView(R.id.emptyView));
                }
                List<Pair<ItemViewType, Object>> data = new ArrayList<>();
                // A null parse yields an empty page rather than an error.
                ArrayList<MessageBean> messages = new Gson().fromJson(response, new TypeToken<ArrayList<MessageBean>>() {
                }.getType());
                if (messages != null) {
                    for (MessageBean message : messages) {
                        data.add(new Pair<>(ItemViewType.MainPageMessageItemView, message));
                    }
                }
                return data;
            }

            @Override
            public void onFinish() {
                // The list is shown before the helper's own finishing step, whether the request
                // succeeded or not.
                listView.setVisibility(View.VISIBLE);
                super.onFinish();
            }
        }, params);
    }
}
