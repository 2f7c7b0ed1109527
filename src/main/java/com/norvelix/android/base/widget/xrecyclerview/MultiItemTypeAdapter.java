/*
 * Adapter that picks a row delegate per item by asking each added delegate in order, uses that
 * delegate's index as the view type, and lets the same delegate's layout id build the row, set it
 * up and fill it. Delegates must be added before rows are shown; the data list is held as given.
 */
package com.norvelix.android.base.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one list whose rows are drawn by several delegates. Each item is
 * shown by the first added delegate whose isForViewType accepts it; the view type is that
 * delegate's index.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                // The order of adding sets priority; e.g. if delegates 0 and 1 both accept an
                // item, it gets type 0.
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        // Subclasses can disable whole row types by overriding isEnabled.
        holder.getConvertView().setEnabled(isEnabled(viewType));
        delegate.onViewHolderCreated(holder, holder.getConvertView());
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's view type is the delegate index from getItemViewType, so the delegate that
        // built the row also fills it.
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Whether rows of this view type are enabled.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    public List<T> getData() {
        return mDatas;
    }
}
