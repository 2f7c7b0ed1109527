/*
 * Looks up the item container, name text and picture views of one sub-type grid cell by id and
 * stores them in a SubTypeViewHolder; unbind later drops those references again and can run only
 * once.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class TypeGroupPageFragment$SubTypeViewHolder_ViewBinding implements Unbinder {
  private TypeGroupPageFragment.SubTypeViewHolder target;

  @UiThread
  public TypeGroupPageFragment$SubTypeViewHolder_ViewBinding(TypeGroupPageFragment.SubTypeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the cell layout has no such id or the view has
    // another type.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeGroupPageFragment.SubTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.name = null;
    target.pic = null;
  }
}
