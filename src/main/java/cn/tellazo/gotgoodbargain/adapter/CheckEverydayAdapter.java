/*
 * Adapter for a list that mixes a header row with record rows. It registers the top delegate,
 * which receives the share listener, and the record delegate; each claims rows by their
 * ItemViewType tag.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;

import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CheckEverydayAdapter extends MultiItemTypeAdapter<Pair<ItemViewType, Object>> {

    public CheckEverydayAdapter(Context context, List<Pair<ItemViewType, Object>> mData, CheckEverydayTopDelegate.ShareListener listener) {
        super(context, mData);

        addItemViewDelegate(new CheckEverydayTopDelegate(context,listener));
        addItemViewDelegate(new CheckEverydayRecordDelegate(context));
    }
    @Override
    protected boolean isEnabled(int viewType) {
        return true;
    }
}
