/*
 * Binds BalanceRecordListActivity's title, title line, indicator and pager fields from a source
 * view and routes clicks on the back and filter buttons to its click method through
 * DebouncingOnClickListener. unbind nulls those fields and detaches both listeners, and throws if
 * called a second time.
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

public class BalanceRecordListActivity_ViewBinding implements Unbinder {
  private BalanceRecordListActivity target;

  private View view2131231162;

  /**
   * Keeps the filter button so unbind can remove its listener.
   */
  private View view2131231054;

  @UiThread
  public BalanceRecordListActivity_ViewBinding(BalanceRecordListActivity target) {
    // The window's decor view is the root searched for every view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceRecordListActivity_ViewBinding(final BalanceRecordListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each description names the target field, so the failure message points at it when a required
    // view is missing.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
    target.titleBarLine = Utils.findRequiredViewAsType(source, R.id.titleBarLine, "field 'titleBarLine'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'click'");
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.title = null;
    target.titleBarLine = null;
    target.magicIndicator = null;
    target.viewPager = null;

    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
  }
}
