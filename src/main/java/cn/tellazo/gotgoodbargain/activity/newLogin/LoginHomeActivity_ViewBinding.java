/*
 * Butter Knife binding for LoginHomeActivity that sets no view fields on the activity. It finds
 * the back, close, phone-login and WeChat-login views and sends their clicks to the activity's
 * onViewClicked. Each view is kept only so unbind can detach its listener. The one-argument
 * constructor binds against the window's decor view, so the layout must already be set.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class LoginHomeActivity_ViewBinding implements Unbinder {
  private LoginHomeActivity target;

  private View ivBackView;

  private View ivCloseView;

  private View ivLoginByPhoneView;

  private View ivLoginByWechatView;

  @UiThread
  public LoginHomeActivity_ViewBinding(LoginHomeActivity target) {
    // Binding to the decor view needs setContentView to have run first, as
    // LoginHomeActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginHomeActivity_ViewBinding(final LoginHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing, so all four views must be present under
    // the source view.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoginByPhone, "method 'onViewClicked'");
    ivLoginByPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoginByWechat, "method 'onViewClicked'");
    ivLoginByWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginHomeActivity target = this.target;
    // Throws on a second call because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivLoginByPhoneView.setOnClickListener(null);
    ivLoginByPhoneView = null;
    ivLoginByWechatView.setOnClickListener(null);
    ivLoginByWechatView = null;
  }
}
