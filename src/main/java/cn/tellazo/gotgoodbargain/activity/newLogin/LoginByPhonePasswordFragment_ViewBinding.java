/*
 * Butter Knife binding for LoginByPhonePasswordFragment. The constructor finds the phone field,
 * the password field and the confirm image in the source view, writes them into the fragment, and
 * sends clicks on the confirm image and the register link to onViewClicked. The register link has
 * no fragment field, so only its view is kept here. unbind nulls the fragment fields, removes both
 * listeners and throws if called twice.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class LoginByPhonePasswordFragment_ViewBinding implements Unbinder {
  private LoginByPhonePasswordFragment target;

  private View ivConfigView;

  private View tvRegisterView;

  @UiThread
  public LoginByPhonePasswordFragment_ViewBinding(final LoginByPhonePasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivConfig, "field 'mIvConfig' and method 'onViewClicked'");
    target.mIvConfig = Utils.castView(view, R.id.ivConfig, "field 'mIvConfig'", ImageView.class);
    ivConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    // Looked up only for its click handler, yet a missing tvRegister in the layout still makes the
    // binding fail.
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onViewClicked'");
    tvRegisterView = view;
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
    LoginByPhonePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mIvConfig = null;
    target.mEtPassword = null;

    // Listeners are removed through the views held here, because the fragment's own fields were
    // already nulled above.
    ivConfigView.setOnClickListener(null);
    ivConfigView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
