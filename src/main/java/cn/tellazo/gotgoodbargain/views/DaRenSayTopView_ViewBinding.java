/*
 * ButterKnife binder for DaRenSayTopView: the constructor resolves six child views, including the
 * RoundLayout, into the view's fields, and unbind sets them back to null.
 */
package cn.tellazo.gotgoodbargain.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.RoundLayout;

public class DaRenSayTopView_ViewBinding implements Unbinder {
  private DaRenSayTopView target;

  /**
   * Searches the target view itself for the ids.
   */
  @UiThread
  public DaRenSayTopView_ViewBinding(DaRenSayTopView target) {
    this(target, target);
  }

  /**
   * Each lookup throws IllegalStateException when the id is absent or the view is not of the given
   * class, naming the field in the message; this runs before initView reaches
   * setRoundLayoutRadius.
   */
  @UiThread
  public DaRenSayTopView_ViewBinding(DaRenSayTopView target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.roundLayout = Utils.findRequiredViewAsType(source, R.id.roundLayout, "field 'roundLayout'", RoundLayout.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Single use: target is nulled first, so a second unbind throws IllegalStateException.
    DaRenSayTopView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.item = null;
    target.roundLayout = null;
    target.pic = null;
    target.logo = null;
    target.title = null;
    target.num = null;
  }
}
