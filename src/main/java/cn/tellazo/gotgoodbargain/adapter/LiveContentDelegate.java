/*
 * Renders one content entry of a live-goods detail list as a row with a head picture and at most
 * one body chosen by the entry's c_type: a picture, a video cover that opens a player on tap, or
 * plain text. The multi-type adapter calls isForViewType so this delegate claims rows tagged
 * LiveGoodsContentItemView, then calls convert on every bind. The ImageLoader is passed in by
 * whoever creates the delegate, so image loading can be shared with other delegates.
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
import cn.tellazo.gotgoodbargain.model.CouponLiveDetailBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class LiveContentDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private ImageLoader loader;

    private Context context;

    public LiveContentDelegate(Context context, ImageLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> t, int position) {
        if (t.first == ItemViewType.LiveGoodsContentItemView) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder viewHolder, Pair<ItemViewType, Object> t, int position) {
        CouponLiveDetailBean.LiveContent bean = (CouponLiveDetailBean.LiveContent) t.second;

        // All three bodies are hidden first because holders are recycled; without this, a row that
        // last showed a video could keep it when rebound to a text entry. Any c_type other than
        // "1", "2" or "3" leaves only the head picture showing.
        viewHolder.setVisible(R.id.content, false);
        viewHolder.setVisible(R.id.pic, false);
        viewHolder.setVisible(R.id.videoFrame, false);
        //head_pic
        loader.loadImage((ImageView) viewHolder.getView(R.id.headPic), bean.head_pic);
        // A switch on a String compares with equals, so a null c_type throws NullPointerException
        // here.
        switch (bean.c_type) {
            // The content field changes meaning with the type: for "1" it is the image address,
            // for "2" the video address handed to the player, and for "3" the text itself.
            case "1":
                viewHolder.setVisible(R.id.pic, true);
                loader.loadImage(((ImageView) viewHolder.getView(R.id.pic)), bean.content);
                break;
            case "2":
                viewHolder.setVisible(R.id.videoFrame, true);
                loader.loadImage(((ImageView) viewHolder.getView(R.id.videoPic)), bean.cover);
                // The listener is replaced on every bind, so a tap always plays the video of the
                // entry now bound. context must be a BaseActivity, or the cast in the listener
                // throws ClassCastException.
                viewHolder.setOnClickListener(R.id.videoPic, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl", bean.content);
                    ((BaseActivity) context).jumpActivity(GSYVideoPlayActivity.class, bundle, false);
                });
                break;
            case "3":
                viewHolder.setVisible(R.id.content, true);
                viewHolder.setText(R.id.content, bean.content);
                break;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_live_content_cell;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

    }
}
