/*
 * Resolves each bound view of RelativeGoodsInGoodsDetailView by id from a source view and assigns
 * it to the matching field. unbind clears every one of those fields and the target reference.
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

public class RelativeGoodsInGoodsDetailView_ViewBinding implements Unbinder {
  private RelativeGoodsInGoodsDetailView target;

  @UiThread
  public RelativeGoodsInGoodsDetailView_ViewBinding(RelativeGoodsInGoodsDetailView target) {
    // The one-argument form searches the target view itself for the views.
    this(target, target);
  }

  @UiThread
  public RelativeGoodsInGoodsDetailView_ViewBinding(RelativeGoodsInGoodsDetailView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or has another view type, and the quoted
    // field name identifies which binding failed.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativeGoodsInGoodsDetailView target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the target.
    target.item = null;
    target.pic = null;
    target.logo = null;
    target.name = null;
    target.price = null;
    target.oldPrice = null;
    target.coupon = null;
  }
}
