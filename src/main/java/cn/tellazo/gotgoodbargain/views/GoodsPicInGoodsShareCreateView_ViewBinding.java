/*
 * ButterKnife binder that fills GoodsPicInGoodsShareCreateView's item, pic and selectToggle fields
 * from the view and sets them back to null on unbind.
 */
package cn.tellazo.gotgoodbargain.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class GoodsPicInGoodsShareCreateView_ViewBinding implements Unbinder {
  private GoodsPicInGoodsShareCreateView target;

  /**
   * The view itself is the search root.
   */
  @UiThread
  public GoodsPicInGoodsShareCreateView_ViewBinding(GoodsPicInGoodsShareCreateView target) {
    this(target, target);
  }

  /**
   * Throws IllegalStateException if any of the three ids is missing or holds a view of another
   * class.
   */
  @UiThread
  public GoodsPicInGoodsShareCreateView_ViewBinding(GoodsPicInGoodsShareCreateView target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.selectToggle = Utils.findRequiredViewAsType(source, R.id.selectToggle, "field 'selectToggle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only one unbind per binder: a second call finds target null and throws
    // IllegalStateException.
    GoodsPicInGoodsShareCreateView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.item = null;
    target.pic = null;
    target.selectToggle = null;
  }
}
