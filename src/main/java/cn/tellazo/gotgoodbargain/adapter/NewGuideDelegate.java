/*
 * Binds a NewGuideVideoBean into a guide-video row: a rounded cover image, a time label, and two
 * tap targets. Both targets, the cover and the play button, open GSYVideoPlayActivity with the
 * video's title and address. onViewHolderCreated sets a corner radius when the holder is made, and
 * convert sets a radius again on each bind.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.GSYVideoPlayActivity;
import cn.tellazo.gotgoodbargain.model.NewGuideVideoBean;

import com.norvelix.android.base.widget.RoundLayout;
import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class NewGuideDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private ImageLoader loader;

    private Context context;

    public NewGuideDelegate(Context context, ImageLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> t, int position) {
        if (t.first == ItemViewType.NewGuideItemView) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder viewHolder, Pair<ItemViewType, Object> t, int position) {
        NewGuideVideoBean bean = (NewGuideVideoBean) t.second;
        viewHolder.setText(R.id.time, String.valueOf(bean.time));
        ((RoundLayout) viewHolder.getView(R.id.roundLayout)).setRoundLayoutRadius(30);
        loader.loadImage(((ImageView) viewHolder.getView(R.id.pic)), bean.img);
        viewHolder.setText(R.id.time, bean.time);
        // Both listeners build the same bundle from the bound bean, so a tap on the cover or on
        // the play button opens the same video.
        viewHolder.setOnClickListener(R.id.pic, v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.title);
            bundle.putString("videoUrl", bean.video_url);
            ((BaseActivity) context).jumpActivity(GSYVideoPlayActivity.class, bundle, false);
        });
        viewHolder.setOnClickListener(R.id.playBtn, v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.title);
            bundle.putString("videoUrl", bean.video_url);
            ((BaseActivity) context).jumpActivity(GSYVideoPlayActivity.class, bundle, false);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_new_guide;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {
        ((RoundLayout) viewHolder.getView(R.id.roundLayout)).setRoundLayoutRadius(20);
    }
}
