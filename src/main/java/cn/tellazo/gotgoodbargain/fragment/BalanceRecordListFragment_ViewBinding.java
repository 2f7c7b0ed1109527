/*
 * Connects BalanceRecordListFragment's view fields to the views with matching ids under a source
 * view, and clears them again. The constructor looks up each id as a required view of the stated
 * type, so a missing id or a wrong type fails at bind time with a message naming the field. unbind
 * nulls the target reference before the fields, so a second call throws IllegalStateException
 * instead of clearing twice.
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

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

public class BalanceRecordListFragment_ViewBinding implements Unbinder {
  private BalanceRecordListFragment target;

  @UiThread
  public BalanceRecordListFragment_ViewBinding(BalanceRecordListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoLoadMoreRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.emptyPic = Utils.findRequiredViewAsType(source, R.id.emptyPic, "field 'emptyPic'", ImageView.class);
    target.emptyTip = Utils.findRequiredViewAsType(source, R.id.emptyTip, "field 'emptyTip'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", TextView.class);
    target.invateFriendBtn = Utils.findRequiredViewAsType(source, R.id.invateFriendBtn, "field 'invateFriendBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;
    target.emptyPic = null;
    target.emptyTip = null;
    target.loadingView = null;
    target.invateFriendBtn = null;
  }
}
