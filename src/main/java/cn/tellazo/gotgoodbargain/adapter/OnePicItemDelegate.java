/*
 * Shows a single tappable picture for items tagged FirstPageOnePicItemView. The payload
 * HotPointBean supplies the image. Tapping the picture hands the same bean to HotPointRouter to
 * decide where to go.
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

public class OnePicItemDelegate implements ItemViewDelegate<Pair<ItemViewType,Object>> {

    private Context context;

    private ImageLoader imageLoader;


    public OnePicItemDelegate(Context context, ImageLoader imageLoader) {
        this.context = context;

        this.imageLoader = imageLoader;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType,Object> bItem, int position){
        return bItem.first == ItemViewType.FirstPageOnePicItemView;
    }

    @Override
    public void convert(ViewHolder viewHolder, final Pair<ItemViewType,Object> bItem, int position) {

        // The payload must be a HotPointBean; another type fails here with a ClassCastException.
        final HotPointBean bean = (HotPointBean) bItem.second;

        imageLoader.load((ImageView) viewHolder.getView(R.id.pic), bean.img);

        viewHolder.setOnClickListener(R.id.pic, v -> {

            // The context is cast to BaseActivity only at tap time, so a context of another type
            // binds fine but fails on the first tap.
            HotPointRouter.jumpByHotPoint((BaseActivity) context, bean);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_firstpage_one_pic;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

    }
}
