/*
 * Connects DaRenSayListFragment's listView, loadingView and goTopBtn fields to the views with
 * those ids under a source view, failing at bind time if any is missing or of the wrong type.
 * unbind clears the target reference and then the fields, and throws IllegalStateException if
 * called again. No click listener is attached here, so goTopBtn gets no tap handling from this
 * binding.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

public class DaRenSayListFragment_ViewBinding implements Unbinder {
  private DaRenSayListFragment target;

  @UiThread
  public DaRenSayListFragment_ViewBinding(DaRenSayListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoLoadMoreRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", TextView.class);
    target.goTopBtn = Utils.findRequiredViewAsType(source, R.id.goTopBtn, "field 'goTopBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaRenSayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadingView = null;
    target.goTopBtn = null;
  }
}
