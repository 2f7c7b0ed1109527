/*
 * Draws the banner carousel row of a list. It matches rows tagged BannerItemView, hands their list
 * of HotPointBean to an XBanner, loads the image of each page and routes taps.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;

/**
 * Banner carousel row of a feed; its payload is an ArrayList of HotPointBean, and a tapped page
 * is routed by HotPointRouter, so the context must be a BaseActivity.
 */
public class BannerDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;
    private ImageLoader imageLoader = new ImageLoader();

    public BannerDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> item, int position) {
        return item.first == ItemViewType.BannerItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> item, int position) {
        // This cast is unchecked, so rows of this type must carry an ArrayList of HotPointBean.
        final ArrayList<HotPointBean> banners = (ArrayList<HotPointBean>) item.second;
        XBanner xBanner = holder.getView(R.id.xbanner);
        // Each bind hands the banner the current row's list, so a reused holder shows the new
        // banners.
        xBanner.setData(banners, null);
        // The lambdas index into this bind's list, so any index the banner reports must lie within
        // it.
        xBanner.setmAdapter((banner, view, index) -> imageLoader.load((ImageView) view, banners.get(index).img));
        xBanner.setOnItemClickListener((banner, index) -> HotPointRouter.jumpByHotPoint((BaseActivity) context, banners.get(index)));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_firstpage_xbanner;
    }

    /**
     * Nothing is set up once per holder; all wiring happens in convert on each bind.
     */
    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }
}
