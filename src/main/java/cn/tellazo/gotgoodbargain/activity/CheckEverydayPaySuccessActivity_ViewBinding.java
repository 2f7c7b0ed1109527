/*
 * Binds CheckEverydayPaySuccessActivity's title TextView and wires its btn and iv_back views to
 * the activity's click(View) through debouncing listeners. unbind() nulls the title field,
 * detaches and drops both listeners, and throws if called a second time.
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

public class CheckEverydayPaySuccessActivity_ViewBinding implements Unbinder {
  private CheckEverydayPaySuccessActivity target;

  private View btnView;

  private View ivBackView;

  /**
   * Searches the decor view, so the activity's content view must already be set.
   */
  @UiThread
  public CheckEverydayPaySuccessActivity_ViewBinding(CheckEverydayPaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckEverydayPaySuccessActivity_ViewBinding(final CheckEverydayPaySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_titleBarText = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'tv_titleBarText'", TextView.class);
    // Neither btn nor iv_back has a field in the activity, so only the listener is bound, and the
    // view is kept for unbind().
    view = Utils.findRequiredView(source, R.id.btn, "method 'click'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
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
    CheckEverydayPaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titleBarText = null;

    // Removing each listener breaks the view-to-activity reference that the anonymous listener
    // holds through the captured target.
    btnView.setOnClickListener(null);
    btnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
