/*
 * Binds a goods row that can play its video inline. Each bind shows the cover image and hides the
 * player. Tapping play sets up the GSY player for this row, swaps it in, starts it, tracks the
 * position through a progress listener and brings the cover back when playback reaches the end.
 * The full-screen button stops all players and opens GSYVideoPlayActivity at the last reported
 * position, and a tap on the item opens the goods detail screen.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.GSYVideoPlayActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.model.VideoBuyPageBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoBuyGoodsDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {


  public static final String TAG = "cp";
  private Context context;
  private ImageLoader imageLoader;

  public VideoBuyGoodsDelegate(Context context, ImageLoader imageLoader) {
    this.context = context;
    this.imageLoader = imageLoader;
    // The call goes to the loader that was passed in, which MixedGoodsAdapter also gives to its
    // other delegates.
    imageLoader.setPlaceholders(R.mipmap.pic_holder, R.mipmap.pic_holder, R.mipmap.pic_holder);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.sublayout_item_video_buy_goods;
  }

  @Override
  public boolean isForViewType(Pair<ItemViewType, Object> data, int position) {
    return data.first == ItemViewType.VideoBuyGoodsItemView;
  }

  @Override
  public void convert(final ViewHolder holder, Pair<ItemViewType, Object> pairData, final int position) {
    final VideoBuyPageBean.VideoBuyItemBean data = (VideoBuyPageBean.VideoBuyItemBean) pairData.second;

    final StandardGSYVideoPlayer videoPlayer = (StandardGSYVideoPlayer) holder.getView(R.id.videoPlayer);
    // Holders are recycled, so every bind returns to the cover image. A row that is rebound while
    // a video plays does not keep showing the player.
    holder.setVisible(R.id.videoPlayer, false);
    holder.setVisible(R.id.videoPic, true);
    imageLoader.load((ImageView) holder.getView(R.id.videoPic), data.goods_logo);


    holder.setOnClickListener(R.id.playBtn, v -> {
      // isPlaying is kept on the bean, and the progress listener clears it when playback ends.
      data.isPlaying = true;
      // Last playback position this row's player reported, which full screen resumes from.
      final int[] seekPosition = {0};
      holder.setVisible(R.id.videoPlayer, true);
      holder.setVisible(R.id.videoPic, false);

      // The player is given its adapter position and is tagged with data.id. The video is set up
      // lazily, then started by clicking the player's own start button.
      videoPlayer.setPlayPosition(position);
      videoPlayer.setBackgroundResource(R.color.colorE5E5E5);
      videoPlayer.setUpLazy(data.video_url, true, null, null, "这是title");
      videoPlayer.getTitleTextView().setVisibility(View.GONE);
      //设置返回键
      videoPlayer.getBackButton().setVisibility(View.GONE);
      //设置旋转
      videoPlayer.setRotateViewAuto(true);
      videoPlayer.setRotateWithSystem(false);
      //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
      videoPlayer.setAutoFullWithSize(true);
      //音频焦点冲突时是否释放
      videoPlayer.setReleaseWhenLossAudio(false);
      //全屏动画
      videoPlayer.setShowFullAnimation(false);
      videoPlayer.setTag(data.id);
      videoPlayer.setIsTouchWiget(false);
      videoPlayer.getStartButton().performClick();

      videoPlayer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
        // seekPosition is a one-element array because the lambda can only capture effectively
        // final locals. A new array is created on each play tap, so tracking starts again from 0
        // each time.
        seekPosition[0] = currentPosition;
        // Playback counts as finished once the reported position reaches the duration; the player
        // is then hidden and the cover image shown again.
        if (currentPosition >= duration) {
          data.isPlaying = false;
          holder.setVisible(R.id.videoPlayer, data.isPlaying);
          holder.setVisible(R.id.videoPic, true);
        }

        LogUtils.e("e", "process=" + progress + "| secProgress =" + secProgress + "|currentPosition=" + currentPosition + "|duration=" + duration);
      });

      // Full-screen playback moves to a separate activity. All players are paused and released
      // first, then the URL, goods title and last reported position are passed under videoUrl,
      // title and seek.
      videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          GSYVideoManager.onPause();
          GSYVideoManager.releaseAllVideos();

          Bundle bundle = new Bundle();
          bundle.putString("videoUrl", data.video_url);
          bundle.putString("title", data.goods_title);
          bundle.putInt("seek", seekPosition[0]);
          ((BaseActivity) context).jumpActivity(GSYVideoPlayActivity.class, bundle, false);
        }
      });
    });


    //商品跳转
    holder.setOnClickListener(R.id.item, v -> {
      // Tapping the item opens the detail screen with item_id and type. Unlike
      // CommonGoodsDelegate, no bean is passed for any type.
      Bundle bundle = new Bundle();
      bundle.putString("id", data.item_id);
      bundle.putString("type", data.type);
      ((BaseActivity) context).jumpActivity(GoodsDetailActivity.class, bundle, true);
    });


    holder.setText(R.id.name, "      " + data.goods_title);
    holder.setVisible(R.id.coupon, !TextUtils.isEmpty(data.coupon_text));
    holder.setText(R.id.coupon, data.coupon_text);
    // The coupon and commission labels show only when their field is non-empty, but their text is
    // set either way.
    holder.setVisible(R.id.earnMoney, !TextUtils.isEmpty(data.commission_money));
    holder.setText(R.id.earnMoney, "预估可赚" + data.commission_money + "元");
    holder.setText(R.id.oldPrice, "￥" + data.market_price);
    holder.setText(R.id.price, "￥" + data.coupon_price);
    holder.setText(R.id.saledNum, "已售" + data.package_sale + "件");
    imageLoader.load((ImageView) holder.getView(R.id.pic), data.goods_logo);
    imageLoader.load((ImageView) holder.getView(R.id.logo), data.type_logo);
  }

  /**
   * The old price gets its strike-through once, when the holder is created.
   */
  @Override
  public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
    ((TextView) viewHolder.getView(R.id.oldPrice)).getPaint().setStrikeThruText(true);

  }
}
