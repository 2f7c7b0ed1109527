/*
 * Callback the push-to-load list invokes when a released push starts loading.
 */
package com.norvelix.android.base.widget.xrecyclerview.PushToLoadMore;

/**
 * 上推加载更多-加载更多时执行的连接口回调
 */
public interface OnLoadMoreListener {

    void onLoadMore();

}
