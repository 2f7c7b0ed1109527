/*
 * Connects the round frame and the image view of the banner layout to the fragment's fields, and
 * clears both again in unbind.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.RoundLayout;

public class HomePageBanner4FirstTabFragment_ViewBinding implements Unbinder {
  private HomePageBanner4FirstTabFragment target;

  @UiThread
  public HomePageBanner4FirstTabFragment_ViewBinding(HomePageBanner4FirstTabFragment target,
      View source) {
    this.target = target;

    // The frame must be a RoundLayout, since the fragment calls setRoundLayoutRadius on it.
    target.picFrame = Utils.findRequiredViewAsType(source, R.id.picFrame, "field 'picFrame'", RoundLayout.class);
    target.bannerPic = Utils.findRequiredViewAsType(source, R.id.bannerPic, "field 'bannerPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageBanner4FirstTabFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same two fields the constructor assigned.
    target.picFrame = null;
    target.bannerPic = null;
  }
}
