/*
 * Shows a fixed section title row for items tagged FirstPageNewTitleItemView; all content comes
 * from the layout.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class NewTitleItemDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;

    public NewTitleItemDelegate(Context context) {

        this.context = context;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> bItem, int position) {
        return bItem.first == ItemViewType.FirstPageNewTitleItemView;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_firstpage_new_title;
    }

    /**
     * Nothing to bind: the payload is ignored, so every title row looks the same.
     */
    @Override
    public void convert(ViewHolder viewHolder, final Pair<ItemViewType, Object> bItem, int position) {

    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

    }


}
