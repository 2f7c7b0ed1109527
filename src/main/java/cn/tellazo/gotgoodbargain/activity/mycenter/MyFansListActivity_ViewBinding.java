/*
 * Binds MyFansListActivity's eight views to its fields and sends taps on the back icon and the
 * search button to its click method. The constructor resolves each id under a source view and
 * wraps the two clickable views in debouncing listeners. unbind may run only once; it nulls the
 * fields and detaches both listeners.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

/**
 * The two View fields keep the clickable views, which have no activity fields, so that unbind can
 * still reach them.
 */
public class MyFansListActivity_ViewBinding implements Unbinder {
  private MyFansListActivity target;

  private View backView;

  private View searchBtnView;

  @UiThread
  public MyFansListActivity_ViewBinding(MyFansListActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansListActivity_ViewBinding(final MyFansListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_titleBarText = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'tv_titleBarText'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoLoadMoreRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.emptyPic = Utils.findRequiredViewAsType(source, R.id.emptyPic, "field 'emptyPic'", ImageView.class);
    target.emptyTip = Utils.findRequiredViewAsType(source, R.id.emptyTip, "field 'emptyTip'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", TextView.class);
    // This button is bound as a field only; no click handler is attached to it here.
    target.invateFriendBtn = Utils.findRequiredViewAsType(source, R.id.invateFriendBtn, "field 'invateFriendBtn'", TextView.class);
    // Both clickable views go to the same click method, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'click'");
    searchBtnView = view;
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
    MyFansListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titleBarText = null;
    target.input = null;
    target.listView = null;
    target.emptyView = null;
    target.emptyPic = null;
    target.emptyTip = null;
    target.loadingView = null;
    target.invateFriendBtn = null;

    // Clearing the listeners drops the activity references that the anonymous classes hold.
    backView.setOnClickListener(null);
    backView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
