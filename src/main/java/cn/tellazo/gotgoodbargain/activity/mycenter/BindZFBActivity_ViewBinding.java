/*
 * Binds BindZFBActivity's title and both input fields from a source view and sends clicks on the
 * back and bind buttons to its click method through DebouncingOnClickListener. unbind clears the
 * fields and listeners once and throws if it is called again.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class BindZFBActivity_ViewBinding implements Unbinder {
  private BindZFBActivity target;

  private View view2131231162;

  /**
   * Keeps the bind button so unbind can detach its listener.
   */
  private View view2131230842;

  @UiThread
  public BindZFBActivity_ViewBinding(BindZFBActivity target) {
    // Searches the window's decor view for all bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindZFBActivity_ViewBinding(final BindZFBActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
    target.inputZFBAccount = Utils.findRequiredViewAsType(source, R.id.inputZFBAccount, "field 'inputZFBAccount'", EditText.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.inputName, "field 'inputName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Both buttons share one click method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.bindBtn, "method 'click'");
    view2131230842 = view;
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
    BindZFBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.inputZFBAccount = null;
    target.inputName = null;

    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
  }
}
