/*
 * Binds the home-page entry block for articles: a title and two pictures from a DaRenSayBean. A
 * tap on the block opens DaRenSayActivity, while each picture routes through HotPointRouter with
 * its own hot-point object.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.DaRenSayActivity;
import cn.tellazo.gotgoodbargain.model.DaRenSayBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class FirstPageDaRenSayDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {
    private Context context;
    private ImageLoader imageLoader;
    public FirstPageDaRenSayDelegate(Context context, ImageLoader imageLoader){
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> item, int position) {
        return item.first == ItemViewType.FirstPageDaRenSayItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> item, int position) {
        DaRenSayBean bean = (DaRenSayBean)item.second;
        holder.setText(R.id.title,bean.title);
        holder.setOnClickListener(R.id.item,view -> {
            ((BaseActivity)context).jumpActivity(DaRenSayActivity.class,false );
        });
        // pic1 and pic2 must both be non-null; their img fields give the pictures.
        imageLoader.loadImage(holder.getView(R.id.pic1),bean.pic1.img);
        imageLoader.loadImage(holder.getView(R.id.pic2),bean.pic2.img);
        // A picture's own listener takes its taps, so they go to HotPointRouter instead of the
        // block's handler.
        holder.setOnClickListener(R.id.pic1,view -> HotPointRouter.jumpByHotPoint((BaseActivity)context, bean.pic1));
        holder.setOnClickListener(R.id.pic2,view -> HotPointRouter.jumpByHotPoint((BaseActivity)context, bean.pic2));
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_firstpage_da_ren_say;
    }
}
