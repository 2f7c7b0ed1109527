/*
 * Binds views from a root view into the fields of GoodsListTypeTwoActivity and sends clicks on six
 * of those views to the activity's single click method. The constructor looks up each required id,
 * casts it to the field's type and stores it on the activity. For every clickable view it also
 * keeps the raw view in a private field, so that unbind can detach the listener later. Construct
 * the binding once after the layout is set, and call unbind at most once.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.BaseViewPager;
import com.stx.xhb.xbanner.XBanner;

public class GoodsListTypeTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a second unbind is detected.
   */
  private GoodsListTypeTwoActivity target;

  /**
   * Holds the back button only so unbind can remove its listener, because the activity has no
   * field for it.
   */
  private View viewIvBack;

  private View viewAllTab;

  private View viewSaleNumTab;

  private View viewAfterCouponPriceTab;

  private View viewStyleIcon;

  private View viewSearchFrame;

  @UiThread
  public GoodsListTypeTwoActivity_ViewBinding(GoodsListTypeTwoActivity target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set or the required lookups will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListTypeTwoActivity_ViewBinding(final GoodsListTypeTwoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    // The view is both a field and a click source, so it is fetched once, cast for the field and
    // also kept raw for unbind.
    view = Utils.findRequiredView(source, R.id.allTab, "field 'allTab' and method 'click'");
    target.allTab = Utils.castView(view, R.id.allTab, "field 'allTab'", LinearLayout.class);
    viewAllTab = view;
    // The debouncing listener suppresses repeated clicks fired in quick succession, so one tap
    // reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same click method, which has to tell the
        // sources apart by v.getId().
        target.click(v);
      }
    });
    target.allTabTitle = Utils.findRequiredViewAsType(source, R.id.allTabTitle, "field 'allTabTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saleNumTab, "field 'saleNumTab' and method 'click'");
    target.saleNumTab = Utils.castView(view, R.id.saleNumTab, "field 'saleNumTab'", LinearLayout.class);
    viewSaleNumTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.saleNumTabTitle = Utils.findRequiredViewAsType(source, R.id.saleNumTabTitle, "field 'saleNumTabTitle'", TextView.class);
    target.saleNumUpIcon = Utils.findRequiredViewAsType(source, R.id.saleNumUpIcon, "field 'saleNumUpIcon'", ImageView.class);
    target.saleNumDownIcon = Utils.findRequiredViewAsType(source, R.id.saleNumDownIcon, "field 'saleNumDownIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.afterCouponPriceTab, "field 'afterCouponPriceTab' and method 'click'");
    target.afterCouponPriceTab = Utils.castView(view, R.id.afterCouponPriceTab, "field 'afterCouponPriceTab'", LinearLayout.class);
    viewAfterCouponPriceTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.afterCouponPriceTabTitle = Utils.findRequiredViewAsType(source, R.id.afterCouponPriceTabTitle, "field 'afterCouponPriceTabTitle'", TextView.class);
    target.afterCouponUpIcon = Utils.findRequiredViewAsType(source, R.id.afterCouponUpIcon, "field 'afterCouponUpIcon'", ImageView.class);
    target.afterCouponDownIcon = Utils.findRequiredViewAsType(source, R.id.afterCouponDownIcon, "field 'afterCouponDownIcon'", ImageView.class);
    // styleTab is bound as a field only and gets no listener, while styleIcon below does.
    target.styleTab = Utils.findRequiredViewAsType(source, R.id.styleTab, "field 'styleTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.styleIcon, "field 'styleIcon' and method 'click'");
    target.styleIcon = Utils.castView(view, R.id.styleIcon, "field 'styleIcon'", ImageView.class);
    viewStyleIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    // iv_back and searchFrame are bound for their click handler only and never assigned to an
    // activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchFrame, "method 'click'");
    viewSearchFrame = view;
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
    GoodsListTypeTwoActivity target = this.target;
    // The second call throws instead of doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases its references to the views.
    target.xbanner = null;
    target.allTab = null;
    target.allTabTitle = null;
    target.saleNumTab = null;
    target.saleNumTabTitle = null;
    target.saleNumUpIcon = null;
    target.saleNumDownIcon = null;
    target.afterCouponPriceTab = null;
    target.afterCouponPriceTabTitle = null;
    target.afterCouponUpIcon = null;
    target.afterCouponDownIcon = null;
    target.styleTab = null;
    target.styleIcon = null;
    target.viewPager = null;

    // Removing each listener breaks the link from the views back to the listener, which captures
    // target.
    viewAllTab.setOnClickListener(null);
    viewAllTab = null;
    viewSaleNumTab.setOnClickListener(null);
    viewSaleNumTab = null;
    viewAfterCouponPriceTab.setOnClickListener(null);
    viewAfterCouponPriceTab = null;
    viewStyleIcon.setOnClickListener(null);
    viewStyleIcon = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSearchFrame.setOnClickListener(null);
    viewSearchFrame = null;
  }
}
