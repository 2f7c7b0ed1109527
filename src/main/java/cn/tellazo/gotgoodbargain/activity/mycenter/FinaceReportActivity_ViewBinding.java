/*
 * Binds the finance report screen's views and click handlers from a root view, and releases them
 * again. The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor fills five view fields on the target and sends clicks on the back button and the
 * balance-record button to target.click. unbind is meant to run once after construction: it nulls
 * those fields, detaches both listeners and throws on a second call.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.BaseViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FinaceReportActivity_ViewBinding implements Unbinder {
  private FinaceReportActivity target;

  private View backView;

  private View balanceRecordView;

  @UiThread
  public FinaceReportActivity_ViewBinding(FinaceReportActivity target) {
    // The decor view is the top of the window's view tree, so every id lookup below searches the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinaceReportActivity_ViewBinding(final FinaceReportActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
    target.titleBarLine = Utils.findRequiredViewAsType(source, R.id.titleBarLine, "field 'titleBarLine'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    // The quoted text only names the binding in the error raised when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, then forwards the view to the activity's shared click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.balanceRecordBtn, "method 'click'");
    balanceRecordView = view;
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
    FinaceReportActivity target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails loudly instead of
    // dereferencing null views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.titleBarLine = null;
    target.balance = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listeners frees the anonymous classes that still hold the final target
    // reference.
    backView.setOnClickListener(null);
    backView = null;
    balanceRecordView.setOnClickListener(null);
    balanceRecordView = null;
  }
}
