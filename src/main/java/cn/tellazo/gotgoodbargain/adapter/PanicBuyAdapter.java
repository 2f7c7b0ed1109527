/*
 * Lists panic-buy goods through one PanicBuyDelegate, which shares this adapter's ImageLoader. The
 * delegate is constructed with compact set to true.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;

import cn.tellazo.base.util.ImageLoader;

import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;

import java.util.List;

public class PanicBuyAdapter extends MultiItemTypeAdapter<Pair<ItemViewType, Object>> {

    private ImageLoader loader;

    public PanicBuyAdapter(Context context, List<Pair<ItemViewType, Object>> list, boolean compact) {
        super(context, list);
        loader = new ImageLoader();
        this.addItemViewDelegate(new PanicBuyDelegate(context, loader, true));
    }

    @Override
    protected boolean isEnabled(int viewType) {
        return true;
    }

}
