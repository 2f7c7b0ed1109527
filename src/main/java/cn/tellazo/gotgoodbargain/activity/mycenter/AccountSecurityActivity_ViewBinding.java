/*
 * Connects an AccountSecurityActivity to its layout. The constructor finds the title, the divider
 * line and the Taobao label by id and stores them in the activity's fields. It then attaches
 * debounced listeners to five clickable rows (back, Taobao authorization, phone, password and
 * payment password), and all five forward to the activity's click(View). unbind clears the fields
 * and detaches every listener, and a second call throws.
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

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  /**
   * These five view references exist only so that unbind can reach the same views to remove their
   * listeners.
   */
  private View backView;

  private View tbAuthView;

  private View phoneView;

  private View pwdView;

  private View payPwdView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Uses the decor view as the lookup root, so this constructor needs the activity's content
    // view to be set before it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view has the wrong
    // type, so a layout without these views fails at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.titleBarLine, "field 'line'", TextView.class);
    target.tbBinded = Utils.findRequiredViewAsType(source, R.id.tbBinded, "field 'tbBinded'", TextView.class);
    // The clickable rows have no fields in the activity, so they are only looked up and given
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    // The debounced listener drops clicks that come in quick succession before it calls click,
    // which limits double navigation or double requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbAuth, "method 'click'");
    tbAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "method 'click'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd, "method 'click'");
    pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payPwd, "method 'click'");
    payPwdView = view;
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
    AccountSecurityActivity target = this.target;
    // Setting target to null first makes any later call fail fast with this exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.line = null;
    target.tbBinded = null;

    // Removes each listener, since every one holds the activity, and then drops the view
    // reference.
    backView.setOnClickListener(null);
    backView = null;
    tbAuthView.setOnClickListener(null);
    tbAuthView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    pwdView.setOnClickListener(null);
    pwdView = null;
    payPwdView.setOnClickListener(null);
    payPwdView = null;
  }
}
