/*
 * Lists the fans under one parent id, one page at a time, with keyword search. onCreate reads the
 * id and an optional title from the intent. It then wires an AutoLoadMoreRecyclerView to a
 * MainFeedAdapter and a LoadMoreHelper that share the items list, and loads page 1. loadPage
 * requests one page with page, size, pid and keyword parameters, turns the JSON reply into
 * FansOrderItemView rows and passes them to the helper. The helper calls loadPage again for later
 * pages. The search button stores the typed keyword and reloads from page 1.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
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
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.MainFeedAdapter;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.model.FansOrderBean;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFansListActivity extends NetBaseAppCompatActivity {

  @BindView(R.id.input)
  EditText input;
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
  @BindView(R.id.tv_titleBarText)
  TextView tv_titleBarText;
  /**
   * Shared with adapter and loadMoreHelper, which both receive this same list instance.
   */
  private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
  private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
  private MainFeedAdapter adapter;
  /**
   * Sent as the size parameter and also given to the helper, so both sides agree on how many rows
   * make a full page.
   */
  private int pageSize = 20;
  /**
   * Set by onError or onSuccess, then read in onFinish to choose between failure and success
   * handling for the same request.
   */
  private boolean dataLoaded = false;
  @BindView(R.id.invateFriendBtn)
  TextView invateFriendBtn;
  private String parentId ;
  private String title ;
  private String keyword ;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_fans_list);

    ButterKnife.bind(this);
    setAndroidNativeLightStatusBar(this, true);
    setStatusBarColor(this, R.color.colorEC5428);

    parentId = getIntent().getStringExtra("id");
    title = getIntent().getStringExtra("title");
    // Without a parent id no request is made. The screen closes, and return skips the list setup
    // below.
    if (TextUtils.isEmpty(parentId)){
      show("参数丢失");
      onBackPressed();
      return;
    }

    tv_titleBarText.setText("下属粉丝");
    if (!TextUtils.isEmpty(title)){
      tv_titleBarText.setText(title);
    }

    listView.setLoadingView(loadingView);
    emptyPic.setImageResource(R.mipmap.pic_placeholder_search);
    emptyTip.setText("暂无粉丝哦～");
    // Kept hidden until the first response finishes, at which point onFinish shows it.
    listView.setVisibility(View.GONE);

    adapter = new MainFeedAdapter(this, items, false);
    listView.setAdapter(adapter);

    // The helper calls back into loadPage with the page number it wants next.
    loadMoreHelper = new LoadMoreHelper<>(listView, adapter,
        page -> loadPage(page),
        pageSize, items);

    loadPage(1);
  }

  private void loadPage(int page) {
    HashMap<String, String> params = new HashMap<>();
    params.put("page", String.valueOf(page));
    params.put("size", String.valueOf(pageSize));
    // An empty keyword is left out of the request, so an emptied search box lists every fan under
    // pid.
    if (!TextUtils.isEmpty(keyword)) {
      params.put("keyword", keyword);
    }
    params.put("pid", parentId);

    HttpUtil.request(this, ApiConstants.MYFANS_LISTS_URL, new RequestCallback() {
      @Override
      public void onError(String code, String msg) {
        dataLoaded = false;
      }

      @Override
      public void onSuccess(String response) {
        dataLoaded = true;
        ArrayList<Pair<ItemViewType, Object>> data = new ArrayList<>();
        Type listType = new TypeToken<ArrayList<FansOrderBean>>() {
        }.getType();
        // A null parse result, which Gson gives for an empty body, becomes an empty page rather
        // than an error.
        ArrayList<FansOrderBean> list = new Gson().fromJson(response, listType);
        if (list != null) {
          for (FansOrderBean orderBean : list) {
            data.add(new Pair<ItemViewType, Object>(ItemViewType.FansOrderItemView, orderBean));
          }
        }
        loadMoreHelper.onLoadSuccess(page, data);
      }

      @Override
      public void onFinish() {
        listView.setVisibility(View.VISIBLE);
        // If no success arrived for this request, the helper is told that this page failed.
        if (!dataLoaded) {
          loadMoreHelper.onLoadFailed(page);
        } else {
          // The empty view is registered only after a first page loads successfully, never after a
          // failed load.
          if (page == 1) {
            listView.setEmptyView(emptyView);
          }
        }
      }
    }, params);
  }

  @OnClick({R.id.iv_back, R.id.searchBtn})
  public void click(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.searchBtn:
        // A search restarts from page 1; an emptied search box brings back the whole list.
        keyword = input.getText().toString();
        loadPage(1);
        break;
    }
  }
}
