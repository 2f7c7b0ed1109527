/*
 * A list adapter whose rows are pairs of an ItemViewType and a bean. It hands each row to
 * whichever of its two delegates claims that type, article rows or goods rows, and both delegates
 * share one ImageLoader.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;

import cn.tellazo.base.util.ImageLoader;

import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;

import java.util.List;

public class DaRenSayAdapter extends MultiItemTypeAdapter<Pair<ItemViewType, Object>> {
    private ImageLoader imageLoader;
    public DaRenSayAdapter(Context context, List<Pair<ItemViewType,Object>> data) {
        super(context,data);
        imageLoader = new ImageLoader();
        addItemViewDelegate(new DaRenSayItemDelegate(context,imageLoader));
        addItemViewDelegate(new DaRenSayGoodsDelegate(context,imageLoader));
    }

    @Override
    protected boolean isEnabled(int viewType) {
        return true;
    }
}
