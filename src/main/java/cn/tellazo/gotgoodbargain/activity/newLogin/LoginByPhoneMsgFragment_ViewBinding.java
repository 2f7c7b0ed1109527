/*
 * Connects a LoginByPhoneMsgFragment to its layout with Butter Knife. The constructor finds the
 * phone field, the code field, the get-code text and the confirm image in the source view and
 * stores them in the fragment's fields. It also sends clicks on the last two to the fragment's
 * onViewClicked. unbind undoes this: it nulls the fragment's fields and detaches the listeners,
 * and it can run only once per binding.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class LoginByPhoneMsgFragment_ViewBinding implements Unbinder {
  private LoginByPhoneMsgFragment target;

  /**
   * Kept only so unbind can remove the click listener, because the fragment's own mTvGetMsg field
   * is cleared separately.
   */
  private View tvGetMsgView;

  private View ivConfigView;

  @UiThread
  public LoginByPhoneMsgFragment_ViewBinding(final LoginByPhoneMsgFragment target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'mEtMsgCode'", EditText.class);
    // A single lookup serves both the field and the click handler, so the same view is cast,
    // stored and given a listener. findRequiredView fails at once if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tvGetMsg, "field 'mTvGetMsg' and method 'onViewClicked'");
    target.mTvGetMsg = Utils.castView(view, R.id.tvGetMsg, "field 'mTvGetMsg'", TextView.class);
    tvGetMsgView = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivConfig, "field 'mIvConfig' and method 'onViewClicked'");
    target.mIvConfig = Utils.castView(view, R.id.ivConfig, "field 'mIvConfig'", ImageView.class);
    ivConfigView = view;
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
    LoginByPhoneMsgFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtMsgCode = null;
    target.mTvGetMsg = null;
    target.mIvConfig = null;

    tvGetMsgView.setOnClickListener(null);
    tvGetMsgView = null;
    ivConfigView.setOnClickListener(null);
    ivConfigView = null;
  }
}
