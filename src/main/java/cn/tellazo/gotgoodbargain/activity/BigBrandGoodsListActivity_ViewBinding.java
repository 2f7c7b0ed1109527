/*
 * Finds BigBrandGoodsListActivity's title text and list by ID in a root view, assigns them to its
 * fields, and routes back-icon taps through a debouncing listener to target.click. A missing ID
 * fails during binding. unbind nulls both fields, removes the listener and throws if it is called
 * again.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

public class BigBrandGoodsListActivity_ViewBinding implements Unbinder {
  private BigBrandGoodsListActivity target;

  private View backView;

  @UiThread
  public BigBrandGoodsListActivity_ViewBinding(BigBrandGoodsListActivity target) {
    // Uses the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigBrandGoodsListActivity_ViewBinding(final BigBrandGoodsListActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'titleTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigBrandGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.titleTv = null;
    target.listView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
