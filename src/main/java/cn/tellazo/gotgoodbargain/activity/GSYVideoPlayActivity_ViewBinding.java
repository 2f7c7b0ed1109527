/*
 * Binds GSYVideoPlayActivity's player field to the videoPlayer view in the given root, which
 * defaults to the window's decor view, and clears the field again on unbind.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoPlayActivity_ViewBinding implements Unbinder {
  private GSYVideoPlayActivity target;

  @UiThread
  public GSYVideoPlayActivity_ViewBinding(GSYVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GSYVideoPlayActivity_ViewBinding(GSYVideoPlayActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, and names field 'player' in the message.
    target.player = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'player'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GSYVideoPlayActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
  }
}
