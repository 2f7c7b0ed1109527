/*
 * Connects BigBrandActivity's annotated fields and its back-button handler to views found by ID in
 * a root view, and undoes that in unbind. Every lookup is required, so a layout missing any of
 * these IDs fails during binding rather than leaving a null field. The back icon gets a debouncing
 * listener that forwards to target.click.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.BaseViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BigBrandActivity_ViewBinding implements Unbinder {
  private BigBrandActivity target;

  private View backView;

  @UiThread
  public BigBrandActivity_ViewBinding(BigBrandActivity target) {
    // Searches the window's decor view, so it can only find the views after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigBrandActivity_ViewBinding(final BigBrandActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarFrame = Utils.findRequiredViewAsType(source, R.id.titleBarFrame, "field 'titleBarFrame'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.titleBarLine, "field 'line'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeated taps before they reach target.click.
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
    BigBrandActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarFrame = null;
    target.line = null;
    target.title = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // The listener is removed so the cleared activity is no longer reachable through the back
    // view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
