/*
 * Contract for the springback list's header: createView builds it, getHeaderHeight gives its
 * resting height, and updateHeader redraws it for a given height.
 */
package com.norvelix.android.base.widget.xrecyclerview.Springback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class SpringbackHeaderViewCreator {

    protected View headerView;

    public abstract View createView(Context context, RecyclerView rv);

    public abstract int getHeaderHeight();

    public abstract void updateHeader(int offsetY);

}
