/*
 * Contract for footers of the push-to-load list: the list calls createView per creator, reads
 * getHeight as the load threshold, and reports state changes through callbacks whose false return
 * skips the footer resize.
 */
package com.norvelix.android.base.widget.xrecyclerview.PushToLoadMore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class PushToLoadMoreViewCreator {

    protected View contentView;

    public abstract View createView(Context context, RecyclerView rv);

    public abstract boolean onPullToLoad(int distance, int previousState);

    public abstract boolean onReleaseToLoad(int distance, int previousState);

    public abstract void onLoading();

    public abstract void stopAnimation();

    public abstract void setHeight(int pixel);

    public abstract int getHeight();

    public abstract void hide();
}
