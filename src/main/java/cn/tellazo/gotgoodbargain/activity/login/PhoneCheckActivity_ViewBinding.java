/*
 * Binds PhoneCheckActivity's annotated fields and its click handler to views in the layout, and
 * undoes that binding in unbind. The constructor finds each view by id, casts it to the field's
 * type and stores it on the activity. The four clickable views each get a debounced listener that
 * forwards to click, which then switches on the view id. Those views are also kept in this class
 * so unbind can detach their listeners.
 */
package cn.tellazo.gotgoodbargain.activity.login;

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

public class PhoneCheckActivity_ViewBinding implements Unbinder {
  private PhoneCheckActivity target;

  private View closeBtnView;

  private View requestCodeView;

  private View nextStepView;

  private View backView;

  @UiThread
  public PhoneCheckActivity_ViewBinding(PhoneCheckActivity target) {
    // With no explicit root, views are searched from the window's decor view, so this must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCheckActivity_ViewBinding(final PhoneCheckActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing from the layout, so a layout mismatch shows
    // up at bind time rather than as a null field later.
    target.titleBarFrame = Utils.findRequiredViewAsType(source, R.id.titleBarFrame, "field 'titleBarFrame'", LinearLayout.class);
    target.titleBarText = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'titleBarText'", TextView.class);
    // closeBtn is both a field and a click source, so the view is found once, cast for the field,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'click'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", LinearLayout.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'inputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_requestCode, "field 'requestCodeBtn' and method 'click'");
    target.requestCodeBtn = Utils.castView(view, R.id.tv_requestCode, "field 'requestCodeBtn'", TextView.class);
    requestCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "field 'nextStep' and method 'click'");
    target.nextStep = Utils.castView(view, R.id.tv_nextStep, "field 'nextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.phoneTitle = Utils.findRequiredViewAsType(source, R.id.phoneTitle, "field 'phoneTitle'", TextView.class);
    // iv_back has no field on the activity and is bound only for clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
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
    PhoneCheckActivity target = this.target;
    // A second unbind fails at once instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity stops holding the views, then detaches each listener.
    target.titleBarFrame = null;
    target.titleBarText = null;
    target.closeBtn = null;
    target.inputCode = null;
    target.requestCodeBtn = null;
    target.phone = null;
    target.nextStep = null;
    target.phoneTitle = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    requestCodeView.setOnClickListener(null);
    requestCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
