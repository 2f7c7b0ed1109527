/*
 * Binds the fragment's refresh layout, type list and sub-type grid by id and routes clicks on the
 * search frame to the fragment's click method; unbind clears those fields and removes the click
 * listener, and throws if called twice.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.GrideViewInScrollView;
import com.norvelix.android.base.view.ListViewInScrollView;

public class TypeGroupPageFragment_ViewBinding implements Unbinder {
  private TypeGroupPageFragment target;

  /**
   * Kept only so unbind can remove the listener it sets.
   */
  private View viewSearchFrame;

  @UiThread
  public TypeGroupPageFragment_ViewBinding(final TypeGroupPageFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.typeListView = Utils.findRequiredViewAsType(source, R.id.typeListView, "field 'typeListView'", ListViewInScrollView.class);
    target.subTypeGridView = Utils.findRequiredViewAsType(source, R.id.subTypeGridView, "field 'subTypeGridView'", GrideViewInScrollView.class);
    view = Utils.findRequiredView(source, R.id.searchFrame, "method 'click'");
    viewSearchFrame = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a
    // double tap opens the search screen once.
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
    TypeGroupPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.typeListView = null;
    target.subTypeGridView = null;

    // Removing the listener stops the search frame from calling into the fragment after unbind.
    viewSearchFrame.setOnClickListener(null);
    viewSearchFrame = null;
  }
}
