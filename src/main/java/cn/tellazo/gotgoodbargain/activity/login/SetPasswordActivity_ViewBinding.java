/*
 * Connects a SetPasswordActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's fields. It then gives the close button, the next-step button and the
 * back arrow debounced listeners, and each listener calls the activity's single click(View)
 * method. unbind undoes all of this and works only once, because it nulls the target before
 * clearing anything.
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

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener later.
   */
  private View closeBtnView;

  private View nextStepView;

  private View backView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Searches from the window's decor view so that any id in the activity's content can be found,
    // which means the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.titleBarFrame = Utils.findRequiredViewAsType(source, R.id.titleBarFrame, "field 'titleBarFrame'", LinearLayout.class);
    target.titleBarText = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'titleBarText'", TextView.class);
    // The close button needs both a field and a click handler, so it is looked up once and then
    // cast, and the same view object receives the listener.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'click'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", LinearLayout.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.inputPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'inputPwd'", EditText.class);
    target.inputRePwd = Utils.findRequiredViewAsType(source, R.id.et_repwd, "field 'inputRePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "field 'nextStep' and method 'click'");
    target.nextStep = Utils.castView(view, R.id.tv_nextStep, "field 'nextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The back arrow is bound only to click and has no field in the activity.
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
    SetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the bindings again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBarFrame = null;
    target.titleBarText = null;
    target.closeBtn = null;
    target.inputPwd = null;
    target.inputRePwd = null;
    target.nextStep = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping a
    // reference to the activity.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
