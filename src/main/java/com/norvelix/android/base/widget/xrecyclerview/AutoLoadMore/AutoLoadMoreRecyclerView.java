package com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.norvelix.android.base.widget.xrecyclerview.PullToRefresh.PullToRefreshRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.PushToLoadMore.OnLoadMoreListener;

/**
 * A pull-to-refresh list that asks for more on its own once it can scroll no further down, while
 * more is to be had; one request at a time, until loadMoreComplete.
 */
public class AutoLoadMoreRecyclerView extends PullToRefreshRecyclerView {

    private boolean loadMoreEnabled = true;
    private boolean hasMore = true;
    private boolean loadingMore = false;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Shown while more is loading.
     */
    private View loadingView;
    /**
     * Shown instead of nothing when the adapter has no rows.
     */
    private View emptyView;

    public AutoLoadMoreRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AutoLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Vertical, so canScrollVertically(1) below means the bottom has been reached.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // After super, so innerAdapter is set by the time updateEmptyView reads it. Only a full
        // notifyDataSetChanged updates the empty view.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }
        });
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Also runs after a layout that changed the visible rows, so a page too short to scroll
        // asks for the next one at once.
        if (loadMoreEnabled && hasMore && !loadingMore && onLoadMoreListener != null && !canScrollVertically(1)) {
            // Set before the listener runs, so scrolls during or after the call do not ask again
            // until loadMoreComplete.
            loadingMore = true;
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Call when a load ends, whether it succeeded or not.
     */
    public void loadMoreComplete() {
        // Without this call, also after a failure, the list never asks for more.
        loadingMore = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * false after the last page: the list stops asking for more.
     */
    public void setHasMore(boolean hasMore) {
        // Setting true again, as after a refresh, lets loading resume.
        this.hasMore = hasMore;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Reads innerAdapter, so call setEmptyView only after setAdapter.
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // Counts only the adapter's rows; headers and footers do not count.
            emptyView.setVisibility(innerAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
