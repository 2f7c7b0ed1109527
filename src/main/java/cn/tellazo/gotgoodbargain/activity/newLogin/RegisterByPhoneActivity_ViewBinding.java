/*
 * Connects RegisterByPhoneActivity to its layout. The constructor looks up each view under the
 * source view, stores it in the activity's fields, and sends clicks on tvGetMsg and tvConfig to
 * onViewClicked. The two clickable views are kept so that unbind can detach their listeners after
 * it clears the activity's fields.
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

public class RegisterByPhoneActivity_ViewBinding implements Unbinder {
  private RegisterByPhoneActivity target;

  private View viewGetMsg;

  private View viewConfig;

  @UiThread
  public RegisterByPhoneActivity_ViewBinding(RegisterByPhoneActivity target) {
    // With only the activity given, the window's decor view is the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterByPhoneActivity_ViewBinding(final RegisterByPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or of another type; the quoted text names
    // the field in that error.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'mIvClose'", ImageView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'mEtMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetMsg, "field 'mTvGetMsg' and method 'onViewClicked'");
    target.mTvGetMsg = Utils.castView(view, R.id.tvGetMsg, "field 'mTvGetMsg'", TextView.class);
    viewGetMsg = view;
    // The debouncing listener ignores a repeated click until the main thread has handled the first
    // one, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfig, "field 'mTvConfig' and method 'onViewClicked'");
    target.mTvConfig = Utils.castView(view, R.id.tvConfig, "field 'mTvConfig'", TextView.class);
    viewConfig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterByPhoneActivity target = this.target;
    // A second unbind throws instead of passing silently; clearing target first is what marks this
    // binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvClose = null;
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mEtMsgCode = null;
    target.mTvGetMsg = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvConfig = null;

    // Listeners are removed through the kept views, because the activity's own fields are already
    // null at this point.
    viewGetMsg.setOnClickListener(null);
    viewGetMsg = null;
    viewConfig.setOnClickListener(null);
    viewConfig = null;
  }
}
