/*
 * Connects WithdrawActivity to its layout. It finds each required view by id under a root view,
 * stores it in the activity's field, and sets a debouncing click listener on eight views, each of
 * which forwards to the activity's click method. Views that carry a listener are also kept in
 * their own fields, so unbind can later null the activity's view fields and detach every listener.
 * It can be unbound only once: a second call to unbind throws.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private WithdrawActivity target;

  /**
   * These eight references exist only so unbind can remove the click listeners it set.
   */
  private View passwordInputFrameView;
  private View submitView;
  private View ivBackView;
  private View closePasswordFrameBtnView;
  private View modifyZFBView;
  private View allMoneyBtnView;
  private View goZFBAccountFrameView;
  private View introView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Searches from the window's decor view, so every view must be in the activity's current
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or has the wrong type, naming
    // the field from the description string.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
    target.zfbAccount = Utils.findRequiredViewAsType(source, R.id.zfbAccount, "field 'zfbAccount'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", TextView.class);
    target.inputMoney = Utils.findRequiredViewAsType(source, R.id.inputMoney, "field 'inputMoney'", EditText.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.fax = Utils.findRequiredViewAsType(source, R.id.fax, "field 'fax'", TextView.class);
    View view;
    // This view is both a field and a click target, so it is looked up once and then cast, instead
    // of being looked up twice.
    view = Utils.findRequiredView(source, R.id.passwordInputFrame, "field 'passwordInputFrame' and method 'click'");
    target.passwordInputFrame = Utils.castView(view, R.id.passwordInputFrame, "field 'passwordInputFrame'", LinearLayout.class);
    passwordInputFrameView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
    target.pwd2 = Utils.findRequiredViewAsType(source, R.id.pwd2, "field 'pwd2'", EditText.class);
    target.pwd3 = Utils.findRequiredViewAsType(source, R.id.pwd3, "field 'pwd3'", EditText.class);
    target.pwd4 = Utils.findRequiredViewAsType(source, R.id.pwd4, "field 'pwd4'", EditText.class);
    target.pwd5 = Utils.findRequiredViewAsType(source, R.id.pwd5, "field 'pwd5'", EditText.class);
    target.pwd6 = Utils.findRequiredViewAsType(source, R.id.pwd6, "field 'pwd6'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'click'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The views from here on are click targets only; they get no activity field, just a reference
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closePasswordFrameBtn, "method 'click'");
    closePasswordFrameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyZFB, "method 'click'");
    modifyZFBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allMoneyBtn, "method 'click'");
    allMoneyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goZFBAccountFrame, "method 'click'");
    goZFBAccountFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intro, "method 'click'");
    introView = view;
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
    WithdrawActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the cleared state is recorded before fields are nulled.
    this.target = null;

    // Nulling the activity's view fields drops its references to the views once unbound.
    target.title = null;
    target.zfbAccount = null;
    target.name = null;
    target.hintText = null;
    target.inputMoney = null;
    target.money = null;
    target.fax = null;
    target.passwordInputFrame = null;
    target.pwd1 = null;
    target.pwd2 = null;
    target.pwd3 = null;
    target.pwd4 = null;
    target.pwd5 = null;
    target.pwd6 = null;
    target.submit = null;

    // Each listener is removed before its reference is dropped, since the reference is the only
    // way back to the view.
    passwordInputFrameView.setOnClickListener(null);
    passwordInputFrameView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    closePasswordFrameBtnView.setOnClickListener(null);
    closePasswordFrameBtnView = null;
    modifyZFBView.setOnClickListener(null);
    modifyZFBView = null;
    allMoneyBtnView.setOnClickListener(null);
    allMoneyBtnView = null;
    goZFBAccountFrameView.setOnClickListener(null);
    goZFBAccountFrameView = null;
    introView.setOnClickListener(null);
    introView = null;
  }
}
