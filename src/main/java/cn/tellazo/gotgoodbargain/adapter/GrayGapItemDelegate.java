/*
 * Shows a fixed gray separator row for items tagged GrayGapItemView; the layout holds everything,
 * so the payload is ignored and nothing is bound.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.util.Pair;
import android.view.View;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class GrayGapItemDelegate implements ItemViewDelegate<Pair<ItemViewType,Object>> {

    @Override
    public boolean isForViewType(Pair<ItemViewType,Object> bItem, int position){
        return bItem.first == ItemViewType.GrayGapItemView;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_gray_gap;
    }

    /**
     * No binding is needed, so a recycled holder has nothing to reset.
     */
    @Override
    public void convert(ViewHolder viewHolder, Pair<ItemViewType,Object> bItem, int position) {

    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

    }


}
