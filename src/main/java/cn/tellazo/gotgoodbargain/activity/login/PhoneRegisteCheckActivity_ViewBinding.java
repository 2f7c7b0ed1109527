/*
 * Binds PhoneRegisteCheckActivity's title bar and phone field to the layout and sends taps on
 * iv_back and tv_nextStep to click through debounced listeners. Neither clickable view has a field
 * on the activity, so this class keeps both views in order to remove their listeners in unbind.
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

public class PhoneRegisteCheckActivity_ViewBinding implements Unbinder {
  private PhoneRegisteCheckActivity target;

  private View backView;

  private View nextStepView;

  @UiThread
  public PhoneRegisteCheckActivity_ViewBinding(PhoneRegisteCheckActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneRegisteCheckActivity_ViewBinding(final PhoneRegisteCheckActivity target, View source
      ) {
    this.target = target;

    View view;
    // A missing id throws here at bind time instead of leaving a null field.
    target.titleBarFrame = Utils.findRequiredViewAsType(source, R.id.titleBarFrame, "field 'titleBarFrame'", LinearLayout.class);
    target.titleBarText = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'titleBarText'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "method 'click'");
    nextStepView = view;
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
    PhoneRegisteCheckActivity target = this.target;
    // Throws on a repeated unbind. The first call nulls target before clearing anything, so a
    // second call cannot run the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields, then detaches both listeners and drops the views.
    target.titleBarFrame = null;
    target.titleBarText = null;
    target.phone = null;

    backView.setOnClickListener(null);
    backView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
