/*
 * Binds the title, the two ranking-period buttons, the tab indicator and the pager into
 * HotSaleRankingActivity. It routes clicks on twoHourBtn, todayBtn and iv_back to the activity's
 * click method, and the clickable views are kept privately so unbind can detach their listeners.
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

import com.norvelix.android.base.view.BaseViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HotSaleRankingActivity_ViewBinding implements Unbinder {
  private HotSaleRankingActivity target;

  private View viewTwoHourBtn;

  private View viewTodayBtn;

  private View viewIvBack;

  @UiThread
  public HotSaleRankingActivity_ViewBinding(HotSaleRankingActivity target) {
    // The decor view serves as the root, so setContentView must already have run, as it does in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotSaleRankingActivity_ViewBinding(final HotSaleRankingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
    // Both period buttons are fetched once, then cast for the field and kept raw for unbind.
    view = Utils.findRequiredView(source, R.id.twoHourBtn, "field 'twoHourBtn' and method 'click'");
    target.twoHourBtn = Utils.castView(view, R.id.twoHourBtn, "field 'twoHourBtn'", TextView.class);
    viewTwoHourBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.todayBtn, "field 'todayBtn' and method 'click'");
    target.todayBtn = Utils.castView(view, R.id.todayBtn, "field 'todayBtn'", TextView.class);
    viewTodayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    // iv_back is bound for its click handler only, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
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
    HotSaleRankingActivity target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.twoHourBtn = null;
    target.todayBtn = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Each listener is removed so the views no longer reference the listener that captures the
    // activity.
    viewTwoHourBtn.setOnClickListener(null);
    viewTwoHourBtn = null;
    viewTodayBtn.setOnClickListener(null);
    viewTodayBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
