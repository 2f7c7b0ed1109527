/*
 * Builds the main feed from five row delegates, each claiming its own ItemViewType in the Pair
 * list. The single ImageLoader created here is shared by the order, fans-order and guide
 * delegates. hasLogin is handed only to FansOrderDelegate.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;

import cn.tellazo.base.util.ImageLoader;

import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MainFeedAdapter extends MultiItemTypeAdapter<Pair<ItemViewType, Object>> {

    private ImageLoader loader;

    public MainFeedAdapter(Context context, List<Pair<ItemViewType, Object>> list, boolean hasLogin) {
        super(context, list);
        loader = new ImageLoader();
        this.addItemViewDelegate(new MyOrderDelegate(context, loader));
        this.addItemViewDelegate(new FansOrderDelegate(context, loader, hasLogin));
        this.addItemViewDelegate(new BannerDelegate(context));
        this.addItemViewDelegate(new NewGuideDelegate(context, loader));
        this.addItemViewDelegate(new BalanceRecordDelegate(context));
    }

    @Override
    protected boolean isEnabled(int viewType) {
        return true;
    }
}
