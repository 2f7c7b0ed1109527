/*
 * Binds the fragment's load-more list view by id, failing if the layout lacks it, and clears the
 * field on unbind, which throws if called a second time.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

public class VideoBuyGoodsListFragment_ViewBinding implements Unbinder {
  private VideoBuyGoodsListFragment target;

  @UiThread
  public VideoBuyGoodsListFragment_ViewBinding(VideoBuyGoodsListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBuyGoodsListFragment target = this.target;
    // The guard works because target is nulled right after it, before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
