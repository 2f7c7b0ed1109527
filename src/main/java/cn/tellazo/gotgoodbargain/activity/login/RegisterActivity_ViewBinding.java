/*
 * Wires RegisterActivity's views and clicks in ButterKnife's generated-binding style. The
 * constructor looks up each required view by id and stores it in the activity's package-private
 * fields. For six views it also attaches a debounced listener that calls target.click. unbind
 * reverses all of this once, clearing the fields and detaching the listeners.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null means the bindings are already cleared.
   */
  private RegisterActivity target;

  /**
   * Views that carry listeners are kept here so unbind can detach each one later.
   */
  private View viewCloseBtn;

  private View viewNextStep;

  private View viewBack;

  private View viewScan;

  private View viewNewFrame;

  private View viewOldFrame;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type. The quoted text
    // names the field in that error.
    target.titleBarFrame = Utils.findRequiredViewAsType(source, R.id.titleBarFrame, "field 'titleBarFrame'", LinearLayout.class);
    // closeBtn is both a field and a click source, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'click'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", LinearLayout.class);
    viewCloseBtn = view;
    // ButterKnife's debouncing listener drops clicks that come in while one is still being
    // handled, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.titleBarText = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'titleBarText'", TextView.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'inputPhone'", EditText.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'inputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "field 'nextStep' and method 'click'");
    target.nextStep = Utils.castView(view, R.id.tv_nextStep, "field 'nextStep'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.regTypeFrame = Utils.findRequiredViewAsType(source, R.id.regTypeFrame, "field 'regTypeFrame'", LinearLayout.class);
    target.isNew = Utils.findRequiredViewAsType(source, R.id.isNew, "field 'isNew'", TextView.class);
    target.isOld = Utils.findRequiredViewAsType(source, R.id.isOld, "field 'isOld'", TextView.class);
    target.invateCodeFrame = Utils.findRequiredViewAsType(source, R.id.invateCodeFrame, "field 'invateCodeFrame'", LinearLayout.class);
    // iv_back has no field in the activity and is found only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'click'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.isNewFrame, "method 'click'");
    viewNewFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.isOldFrame, "method 'click'");
    viewOldFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarFrame = null;
    target.closeBtn = null;
    target.titleBarText = null;
    target.inputPhone = null;
    target.inputCode = null;
    target.nextStep = null;
    target.regTypeFrame = null;
    target.isNew = null;
    target.isOld = null;
    target.invateCodeFrame = null;

    // Detaching each listener drops its reference to the activity.
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewNewFrame.setOnClickListener(null);
    viewNewFrame = null;
    viewOldFrame.setOnClickListener(null);
    viewOldFrame = null;
  }
}
