/*
 * Binds the order screen's title, three tab views, pager and back button from a root view, and
 * releases them in unbind. Each tab is both a field and a click target, so it is found once, cast
 * to TextView and given a debouncing listener that calls target.click. The back button is only a
 * click target. unbind may run once: it nulls five fields, detaches four listeners and throws if
 * called again.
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

public class MainOrderActivity_ViewBinding implements Unbinder {
  private MainOrderActivity target;

  private View tabTaobaoView;

  private View tabJingdongView;

  private View tabPinduoduoView;

  private View backView;

  @UiThread
  public MainOrderActivity_ViewBinding(MainOrderActivity target) {
    // Passing the decor view makes every lookup search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainOrderActivity_ViewBinding(final MainOrderActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
    // The text names both the field and the method so that a missing tab view produces a clear
    // error.
    view = Utils.findRequiredView(source, R.id.tabTaobao, "field 'tabTaobao' and method 'click'");
    target.tabTaobao = Utils.castView(view, R.id.tabTaobao, "field 'tabTaobao'", TextView.class);
    tabTaobaoView = view;
    // A click that arrives before the previous one is handled is dropped, so a quick double tap
    // switches pages only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabJingdong, "field 'tabJingdong' and method 'click'");
    target.tabJingdong = Utils.castView(view, R.id.tabJingdong, "field 'tabJingdong'", TextView.class);
    tabJingdongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabPinduoduo, "field 'tabPinduoduo' and method 'click'");
    target.tabPinduoduo = Utils.castView(view, R.id.tabPinduoduo, "field 'tabPinduoduo'", TextView.class);
    tabPinduoduoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The pager is only a field; its page changes through the tab clicks handled by the activity.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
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
    MainOrderActivity target = this.target;
    // A null target marks bindings already cleared; repeating unbind throws instead of failing on
    // null views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.tabTaobao = null;
    target.tabJingdong = null;
    target.tabPinduoduo = null;
    target.viewPager = null;

    // Each of the four listeners is detached before its view reference is dropped, so no view
    // still points back at the activity.
    tabTaobaoView.setOnClickListener(null);
    tabTaobaoView = null;
    tabJingdongView.setOnClickListener(null);
    tabJingdongView = null;
    tabPinduoduoView.setOnClickListener(null);
    tabPinduoduoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
