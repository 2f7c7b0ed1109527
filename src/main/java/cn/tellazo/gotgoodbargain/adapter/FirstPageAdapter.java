/*
 * Builds the home-page list adapter, where each row is a Pair whose first element is an
 * ItemViewType tag and whose second is that row's payload. The constructor registers fourteen item
 * delegates for the different row kinds. It creates one ImageLoader and passes it to every
 * delegate that takes one. The non-null click listener goes to five of the delegates, which report
 * taps through it.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import cn.tellazo.base.ui.ItemClickListener;
import cn.tellazo.base.util.ImageLoader;

import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;

import java.util.List;

public class FirstPageAdapter extends MultiItemTypeAdapter<Pair<ItemViewType, Object>> {

    /**
     * Shared by the image-loading delegates; the nav, sub-type and realtime-sale delegates each
     * set placeholders on this same instance.
     */
    private ImageLoader imageLoader;

    public FirstPageAdapter(Context context, List<Pair<ItemViewType, Object>> dataList, @NonNull ItemClickListener clickListener) {
        super(context, dataList);

        imageLoader = new ImageLoader();

        addItemViewDelegate(new CommonGoodsDelegate(context, imageLoader));
        addItemViewDelegate(new CommonGoodsTwoPerRowDelegate(context, imageLoader));
        addItemViewDelegate(new NavItemDelegate(context, imageLoader, clickListener));
        addItemViewDelegate(new SubTypesItemDelegate(context, imageLoader, clickListener));
        addItemViewDelegate(new GrayGapItemDelegate());
        addItemViewDelegate(new NewTitleItemDelegate(context));
        addItemViewDelegate(new XBannerItemDelegate(context, imageLoader, clickListener));
        addItemViewDelegate(new GoodsOrderSettingDelegate(context, clickListener));
        addItemViewDelegate(new RealtimeSaleItemDelegate(context, imageLoader));
        addItemViewDelegate(new FirstPageDaRenSayDelegate(context, imageLoader));
        addItemViewDelegate(new OnePicItemDelegate(context, imageLoader));
        addItemViewDelegate(new LiveGoodsTitleDelegate(context));
        addItemViewDelegate(new LiveGoodsDelegate(context, imageLoader));

        addItemViewDelegate(new ActivitynewItemViewDelegate(context, imageLoader, clickListener));
    }

    /**
     * Every view type is reported as enabled, whatever the row.
     */
    @Override
    protected boolean isEnabled(int viewType) {
        return true;
    }
}
