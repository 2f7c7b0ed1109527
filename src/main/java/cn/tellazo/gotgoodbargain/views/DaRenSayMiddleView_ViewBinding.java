/*
 * ButterKnife binder for DaRenSayMiddleView: construction looks up five child views by id and
 * stores them in the view's fields, and unbind sets them back to null.
 */
package cn.tellazo.gotgoodbargain.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.CircleImageView;

public class DaRenSayMiddleView_ViewBinding implements Unbinder {
  private DaRenSayMiddleView target;

  /**
   * Uses the view itself as the root to search.
   */
  @UiThread
  public DaRenSayMiddleView_ViewBinding(DaRenSayMiddleView target) {
    this(target, target);
  }

  /**
   * Each lookup throws IllegalStateException when the id is absent or the view is not of the given
   * class; the quoted field name appears in that message.
   */
  @UiThread
  public DaRenSayMiddleView_ViewBinding(DaRenSayMiddleView target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Single use: target is nulled by the first call, so a second unbind throws
    // IllegalStateException.
    DaRenSayMiddleView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.item = null;
    target.pic = null;
    target.logo = null;
    target.title = null;
    target.name = null;
  }
}
