/*
 * Holds one inflated RecyclerView row and offers chainable setters over its child views. Each
 * setter goes through getView, which finds a child by id on first use and then reuses the kept
 * reference, so rebinding a recycled row does not walk its view tree again.
 */
package com.norvelix.android.base.widget.xrecyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder of one inflated row; child views are looked up once by id and kept.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views keyed by id and filled lazily by getView. An id that finds no view stores null,
     * which get cannot tell apart from an absent key, so that id is searched again on every call.
     */
    private SparseArray<View> views = new SparseArray<>();
    private View convertView;
    private Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    /**
     * attachToRoot is false, so the parent's layout params apply while RecyclerView itself adds
     * the row.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: a wrong T only fails with ClassCastException where the caller
        // uses the result.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /**
     * false means GONE, not INVISIBLE.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
