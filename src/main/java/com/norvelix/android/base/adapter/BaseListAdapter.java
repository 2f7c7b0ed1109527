/*
 * Base for list adapters that keep one raw ArrayList, count it and index into it by position,
 * leaving row views to subclasses; setData swaps the list and then notifies.
 */
package com.norvelix.android.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * ListView/GridView adapter over one list; subclasses write getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context mContext;
    protected ArrayList mList;

    public BaseListAdapter(Context context, ArrayList<?> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Shows another list.
     */
    public void setData(ArrayList<?> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow positions and change when rows move.
        return position;
    }
}
