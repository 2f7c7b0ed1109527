/*
 * Adapter for a list that mixes several goods layouts. It registers six delegates, each claiming
 * rows by the ItemViewType in the pair's first element, so the list can interleave single goods,
 * two-per-row goods, brand blocks, video goods, live goods and live content.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;

import cn.tellazo.base.util.ImageLoader;

import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MixedGoodsAdapter extends MultiItemTypeAdapter<Pair<ItemViewType, Object>> {
    /**
     * One ImageLoader per adapter is shared by all six delegates. VideoBuyGoodsDelegate calls
     * setPlaceholders on this same instance when it is constructed.
     */
    private ImageLoader imageLoader = new ImageLoader();

    public MixedGoodsAdapter(Context context, List<Pair<ItemViewType, Object>> mData) {
        super(context, mData);

        //普通商品
        CommonGoodsDelegate dailyGoodsDelegate = new CommonGoodsDelegate(context, imageLoader);
        addItemViewDelegate(dailyGoodsDelegate);

        //普通商品(一行两个)
        CommonGoodsTwoPerRowDelegate dailyGoodsTwoPerRowDelegate = new CommonGoodsTwoPerRowDelegate(context, imageLoader, false, null);
        addItemViewDelegate(dailyGoodsTwoPerRowDelegate);

        //大牌好货
        BigBrandDelegate bigBrandDelegate = new BigBrandDelegate(context, imageLoader);
        addItemViewDelegate(bigBrandDelegate);

        //视频带货
        VideoBuyGoodsDelegate videoBuyGoodsDelegate = new VideoBuyGoodsDelegate(context, imageLoader);
        addItemViewDelegate(videoBuyGoodsDelegate);

        //直播商品
        LiveGoodsDelegate liveGoodsDelegate = new LiveGoodsDelegate(context, imageLoader);
        addItemViewDelegate(liveGoodsDelegate);

        //直播内容
        LiveContentDelegate liveContentDelegate = new LiveContentDelegate(context, imageLoader);
        addItemViewDelegate(liveContentDelegate);
    }

    @Override
    protected boolean isEnabled(int viewType) {
        return true;
    }
}
