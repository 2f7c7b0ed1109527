/*
 * Binds the carousel row for items tagged FirstPageXBannerItemView. The payload list of
 * HotPointBean becomes the XBanner's pages: each page image is loaded from its bean, and each page
 * tap passes that bean to the listener. The holder's convert view tag remembers which list was
 * last installed, so setup runs only when the holder receives a different list.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import cn.tellazo.base.ui.ItemClickListener;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;

public class XBannerItemDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;

    private ImageLoader imageLoader;

    private ItemClickListener listener;

    public XBannerItemDelegate(@NonNull Context context, @NonNull ImageLoader imageLoader, @NonNull ItemClickListener listener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> bItem, int position){
        return bItem.first == ItemViewType.FirstPageXBannerItemView;
    }

    @Override
    public void convert(ViewHolder viewHolder, final Pair<ItemViewType, Object> bItem, int position) {

        LogUtils.e("JAL", "Xbanner convert **********");

        // Data, image adapter and click handler are set once per holder and list; re-binding the
        // list a holder shows leaves the banner as it was.
        final ArrayList<HotPointBean> banners = (ArrayList<HotPointBean>) bItem.second;
        // The check compares references, so a new list object with the same contents still
        // triggers a full reset while the same object is skipped; anything else setting this
        // view's tag would defeat the check.
        if (viewHolder.getConvertView().getTag() != banners) {
            ((XBanner) viewHolder.getView(R.id.xbanner)).setData(banners, null);
            ((XBanner) viewHolder.getView(R.id.xbanner)).setmAdapter(new XBanner.XBannerAdapter() {

                @Override
                public void loadBanner(XBanner banner, View view, int position) {

                    LogUtils.e("JAL", "Xbanner convert  loadBanner image **********");

                    // Pages are looked up by position in the list this holder was set up with.
                    imageLoader.load((ImageView) view, banners.get(position).img);
                }


            });

            ((XBanner) viewHolder.getView(R.id.xbanner)).setOnItemClickListener(new XBanner.OnItemClickListener() {

                @Override
                public void onItemClick(XBanner banner, int position) {
                    // No null check is made here; the constructor marks the listener @NonNull, so
                    // one must be passed.
                    listener.onItemClick(banners.get(position));
                }
            });

            // The list is recorded last, so if a setup call above throws the tag stays unchanged
            // and the next bind runs setup again.
            viewHolder.getConvertView().setTag(banners);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_firstpage_xbanner;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

    }

}
