/*
 * Adapter with a single delegate, ViewClickItemDelegate, which is given the AddressActionListener.
 * Every view type is reported as enabled.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;

import cn.tellazo.base.listener.AddressActionListener;

import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;

import java.util.List;

public class VideoBuyAdapter extends MultiItemTypeAdapter<Pair<ItemViewType, Object>> {

    public VideoBuyAdapter(Context context, List<Pair<ItemViewType, Object>> mData, AddressActionListener onViewClickListener) {
        super(context, mData);
        addItemViewDelegate(new ViewClickItemDelegate(context,onViewClickListener));
    }
    @Override
    protected boolean isEnabled(int viewType) {
        return true;
    }
}
