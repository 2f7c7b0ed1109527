/*
 * Wraps a list whose rows are all drawn by one CommonGoodsDelegate. That delegate is built with a
 * new ImageLoader, true as its third argument, and the caller's delete and select listeners.
 * deleteListener carries @NonNull, so callers are expected to pass one; selectListener has no such
 * mark.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import cn.tellazo.base.common.ItemListener;
import cn.tellazo.base.util.ImageLoader;

import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 通用列表
 */
public class SingleDelegateAdapter extends MultiItemTypeAdapter<Pair<ItemViewType, Object>> {

    private ImageLoader loader;

    public SingleDelegateAdapter(Context context, List<Pair<ItemViewType, Object>> list,
                                 @NonNull ItemListener deleteListener, CommonGoodsDelegate.SelectListener selectListener) {
        super(context, list);
        loader = new ImageLoader();
        this.addItemViewDelegate(new CommonGoodsDelegate(context, loader, true, deleteListener, selectListener));
    }

    @Override
    protected boolean isEnabled(int viewType) {
        return true;
    }
}
