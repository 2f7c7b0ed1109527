/*
 * Wires GoodsListTypeOneActivity to its layout. It looks up the banner, indicator and pager views
 * and stores them in the activity's fields. It also attaches debounced click listeners to the back
 * and search views, and both listeners call the activity's click method. The two clicked views are
 * kept in fields so that unbind can detach their listeners later. Unbind also nulls the activity's
 * view fields and may run only once.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.BaseViewPager;
import com.stx.xhb.xbanner.XBanner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoodsListTypeOneActivity_ViewBinding implements Unbinder {
  private GoodsListTypeOneActivity target;

  /**
   * Kept only so that unbind can remove the back view's listener.
   */
  private View view2131231162;

  private View view2131231541;

  @UiThread
  public GoodsListTypeOneActivity_ViewBinding(GoodsListTypeOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListTypeOneActivity_ViewBinding(final GoodsListTypeOneActivity target,
      View source) {
    this.target = target;

    View view;
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    // Throws if iv_back is missing and names method 'click' in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131231162 = view;
    // The debouncing listener ignores rapid repeat clicks before passing a click on to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchFrame, "method 'click'");
    view2131231541 = view;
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
    GoodsListTypeOneActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xbanner = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // The listeners are detached before the references are dropped, so the views stop calling into
    // the released activity.
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231541.setOnClickListener(null);
    view2131231541 = null;
  }
}
