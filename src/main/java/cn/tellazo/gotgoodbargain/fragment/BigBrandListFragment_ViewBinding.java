package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

/**
 * Connects BigBrandListFragment's container, listView and goTopBtn fields to the views under a
 * source view. Taps on goTopBtn are routed to the fragment's click method through a debouncing
 * listener. The button view is also kept in its own field, so unbind can remove that listener
 * after nulling the fragment's fields. A second unbind throws IllegalStateException.
 */
public class BigBrandListFragment_ViewBinding implements Unbinder {
  private BigBrandListFragment target;

  private View goTopBtnView;

  @UiThread
  public BigBrandListFragment_ViewBinding(final BigBrandListFragment target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoLoadMoreRecyclerView.class);
    // The view is looked up once and reused both for the typed field and for attaching the click
    // listener.
    view = Utils.findRequiredView(source, R.id.goTopBtn, "field 'goTopBtn' and method 'click'");
    target.goTopBtn = Utils.castView(view, R.id.goTopBtn, "field 'goTopBtn'", ImageView.class);
    goTopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigBrandListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.listView = null;
    target.goTopBtn = null;

    // The listener is removed through the kept view reference, because the fragment's goTopBtn
    // field has already been nulled above.
    goTopBtnView.setOnClickListener(null);
    goTopBtnView = null;
  }
}
