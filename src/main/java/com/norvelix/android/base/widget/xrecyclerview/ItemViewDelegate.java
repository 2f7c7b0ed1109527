package com.norvelix.android.base.widget.xrecyclerview;

import android.view.View;

/**
 * One row type of a MultiItemTypeAdapter: which items it shows, its layout, and how a row is
 * filled.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * The first delegate returning true shows the item, so order of adding matters.
     */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

    /**
     * Called once for each new holder, before its first convert.
     */
    void onViewHolderCreated(ViewHolder holder, View itemView);
}
