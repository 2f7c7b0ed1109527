/*
 * Binds the container, status and name views of one top-level type row to a TypeViewHolder by id,
 * and clears them on unbind, which throws if called again after the fields were cleared.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class TypeGroupPageFragment$TypeViewHolder_ViewBinding implements Unbinder {
  private TypeGroupPageFragment.TypeViewHolder target;

  @UiThread
  public TypeGroupPageFragment$TypeViewHolder_ViewBinding(TypeGroupPageFragment.TypeViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeGroupPageFragment.TypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so the guard above catches any later unbind.
    this.target = null;

    target.item = null;
    target.status = null;
    target.name = null;
  }
}
