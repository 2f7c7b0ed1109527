package com.norvelix.android.base.widget.xrecyclerview;

import android.support.v7.widget.RecyclerView;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

import cn.tellazo.base.http.RequestCallback;

import java.util.List;

/**
 * Drives paging of an AutoLoadMoreRecyclerView over the list its adapter shows. The list's
 * refresh asks for page 1 and reaching its end asks for the page after the last one loaded.
 * The caller reports each answer: page 1 replaces the rows, later pages add to them, and a page
 * with fewer than pageSize rows is the last. A failed page is asked for again next time.
 */
public class LoadMoreHelper<V extends AutoLoadMoreRecyclerView, T> {

    private V listView;
    private RecyclerView.Adapter adapter;
    private int pageSize;
    private List<T> data;
    /**
     * Last page loaded; 0 until the first one arrives.
     */
    private int page = 0;

    public LoadMoreHelper(V listView, RecyclerView.Adapter adapter, final OnLoadMoreListener listener, int pageSize, List<T> data) {
        this.listView = listView;
        this.adapter = adapter;
        this.pageSize = pageSize;
        this.data = data;
        // Callers that have not set the adapter on the list yet leave it to the helper.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        listView.setOnRefreshListener(() -> listener.onLoadMore(1));
        // page is read when the list asks, so this is always the page after the last one loaded.
        listView.setOnLoadMoreListener(() -> listener.onLoadMore(page + 1));
    }

    public void onLoadSuccess(int page, List<T> items) {
        if (page == 1) {
            // The list is the adapter's, shared with the caller; only page 1 clears it.
            data.clear();
        }
        data.addAll(items);
        // A failed page leaves this unchanged, so the same page is asked for again.
        this.page = page;
        adapter.notifyDataSetChanged();
        // pageSize 20: 20 rows means more may follow, 7 rows ends paging. A full last page leads
        // to one more request that comes back empty. With pageSize 0 paging never ends.
        listView.setHasMore(items.size() >= pageSize);
        // Both are ended, whichever of refresh or load-more made the request.
        listView.refreshComplete();
        listView.loadMoreComplete();
    }

    public void onLoadFailed(int page) {
        // page stays as it was, so the next request repeats this page.
        listView.refreshComplete();
        listView.loadMoreComplete();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    /**
     * The answer to one page's request: rows turns its data into the page's rows, which the
     * helper then shows. A request that ends without data fails the page.
     */
    public abstract static class PageCallback<T> extends RequestCallback {
        private final LoadMoreHelper<?, T> helper;
        private final int page;
        private boolean loaded = false;

        public PageCallback(LoadMoreHelper<?, T> helper, int page) {
            this.helper = helper;
            this.page = page;
        }

        protected abstract List<T> rows(String data);

        @Override
        public void onSuccess(String data) {
            // onFinish reads this flag to tell a failed page from a loaded one.
            loaded = true;
            helper.onLoadSuccess(page, rows(data));
        }

        @Override
        public void onFinish() {
            if (!loaded) {
                helper.onLoadFailed(page);
            }
        }
    }
}
