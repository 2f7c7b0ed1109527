/*
 * Shows one category's paged list of video goods items and stops any video that scrolls out of
 * sight. The category id arrives in the arguments; onLazyLoad builds the adapter, the scroll
 * listener and a LoadMoreHelper, then loads page 1. Each loadPage stops all videos, requests a
 * page with the current minId, and in onComplete wraps the returned items as video goods rows and
 * hands them to the helper, which later asks for further pages through onLoadMore. The callbacks
 * pass results to onComplete through the shared fields loaded, items and minId.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MixedGoodsAdapter;
import cn.tellazo.gotgoodbargain.model.VideoBuyPageBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoBuyGoodsListFragment extends BaseLazyLoadFragment {

    private View rootView;

    @BindView(R.id.listView)
    AutoLoadMoreRecyclerView listView;

    private MixedGoodsAdapter goodsAdapter;
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    private List<Pair<ItemViewType, Object>> goodsList = new ArrayList<>();
    /**
     * Sent as size with every request and also given to LoadMoreHelper, so both use the same page
     * length.
     */
    private int pageSize = 20;

    private String categoryId;
    /**
     * Items of the latest reply, set in onSuccess and read in onComplete.
     */
    private ArrayList<VideoBuyPageBean.VideoBuyItemBean> items;
    private boolean loaded = false;
    /**
     * Starts at "1"; each successful reply replaces it with its min_id, which the next request
     * sends, and nothing resets it.
     */
    private String minId = "1";

    public VideoBuyGoodsListFragment() {
    }

    public static VideoBuyGoodsListFragment newInstance(String categoryId) {
        // The id is stored under "id", the key onCreate reads back.
        VideoBuyGoodsListFragment fragment = new VideoBuyGoodsListFragment();
        Bundle args = new Bundle();
        args.putString("id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments categoryId stays null and goes into the request map as null.
        if (getArguments() != null) {
            categoryId = getArguments().getString("id");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_buy_goods_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLazyLoad() {

        // The adapter is built here rather than in createView; it must exist before LoadMoreHelper
        // below, which takes it.
        goodsAdapter = new MixedGoodsAdapter(getActivity(), goodsList);
        listView.setAdapter(goodsAdapter);

        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both visible bounds are found for whichever layout manager is set; if none of
                // the three matches, both stay 0.
                RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
                // 找出当前可见的第一个和最后一个 item，播放中的视频滑出可见范围时停止播放
                int firstVisiableItmePosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    firstVisiableItmePosition = linearManager.findFirstVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                    firstVisiableItmePosition = gridManager.findFirstVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
                    // A staggered grid reports one position per span; only the first span's value
                    // is used, so spans reporting 4 and 5 give 4.
                    int[] lastPositions = new int[staggeredManager.getSpanCount()];
                    staggeredManager.findFirstVisibleItemPositions(lastPositions);
                    firstVisiableItmePosition = lastPositions[0];
                }

                int lastVisiableItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    lastVisiableItemPosition = linearManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                    lastVisiableItemPosition = gridManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastPositions = new int[staggeredManager.getSpanCount()];
                    staggeredManager.findLastVisibleItemPositions(lastPositions);
                    lastVisiableItemPosition = lastPositions[0];
                }
                // Only acts when a non-negative play position is recorded.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int playPosition = GSYVideoManager.instance().getPlayPosition();
                    LogUtils.e("aa", "playing position = " + playPosition);
                    LogUtils.e("a", "firstVisiableItmePosition = " + firstVisiableItmePosition);
                    LogUtils.e("a", "lastVisiableItemPosition = " + lastVisiableItemPosition);
                    LogUtils.e("a", "tag = " + GSYVideoManager.instance().getPlayTag());
                    // A video outside the visible range is stopped; with visible items 3 to 7,
                    // playing item 9 is released while playing item 5 is kept.
                    if (playPosition < firstVisiableItmePosition || playPosition > lastVisiableItemPosition) {
                        GSYVideoManager.releaseAllVideos();
                        // Every row is cast to VideoBuyItemBean, which holds because onComplete
                        // adds only that item type; each isPlaying flag is cleared and the adapter
                        // redrawn.
                        for (Pair<ItemViewType, Object> pair : goodsAdapter.getData()) {
                            VideoBuyPageBean.VideoBuyItemBean videoBuyItemBean = (VideoBuyPageBean.VideoBuyItemBean) pair.second;
                            videoBuyItemBean.isPlaying = false;
                        }
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // The helper gets the same goodsList as the adapter and the page size, and calls
        // onLoadMore with the page number to fetch.
        loadMoreHelper = new LoadMoreHelper<>(listView, goodsAdapter,
                new LoadMoreHelper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int page) {
                        loadPage(page);
                    }
                }, pageSize, goodsList);
        loadPage(1);
    }

    private void loadPage(int page) {
        // All videos stop before any page request, so none keeps playing while rows are added or
        // replaced.
        GSYVideoManager.releaseAllVideos();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        params.put("cate_id", categoryId);
        params.put("min_id", minId);

        HttpUtil.request(getContext(), ApiConstants.HDK_VIDEO_BUY_URL, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                VideoBuyPageBean pageBean = new Gson().fromJson(data, VideoBuyPageBean.class);
                // loaded is set here and read in onComplete, which relies on onComplete running
                // after onSuccess or onError. A reply with no list (or none at all) fails the page.
                loaded = pageBean != null && pageBean.list != null;
                if (pageBean != null) {
                    // min_id and items are taken even when list is null; loaded is already false
                    // then, so onComplete reports failure.
                    minId = pageBean.min_id;
                    items = pageBean.list;
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                loaded = false;
            }

            @Override
            public void onComplete() {
                if (loaded) {
                    ArrayList<Pair<ItemViewType, Object>> list = new ArrayList<>();
                    // Each item becomes one row tagged VideoBuyGoodsItemView, so a reply of 20
                    // items gives 20 rows.
                    for (VideoBuyPageBean.VideoBuyItemBean item : items) {
                        list.add(new Pair<>(ItemViewType.VideoBuyGoodsItemView, item));
                    }
                    loadMoreHelper.onLoadSuccess(page, list);
                    // A first page returns the list to the top.
                    if (page == 1) listView.scrollTo(0, 0);
                } else {
                    // Both a failed request and a reply without a list end here for this page
                    // number.
                    loadMoreHelper.onLoadFailed(page);
                }
            }
        }, params);
    }

}
