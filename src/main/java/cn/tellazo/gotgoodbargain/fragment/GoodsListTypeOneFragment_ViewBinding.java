/*
 * Connects the container layout and the list view of the goods list layout to the fragment's
 * fields, and nulls both again in unbind.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

public class GoodsListTypeOneFragment_ViewBinding implements Unbinder {
  private GoodsListTypeOneFragment target;

  @UiThread
  public GoodsListTypeOneFragment_ViewBinding(GoodsListTypeOneFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    // The found view must be an AutoLoadMoreRecyclerView, since it is cast to that type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListTypeOneFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields set in the constructor are cleared here, so the two lists must stay matched.
    target.container = null;
    target.listView = null;
  }
}
