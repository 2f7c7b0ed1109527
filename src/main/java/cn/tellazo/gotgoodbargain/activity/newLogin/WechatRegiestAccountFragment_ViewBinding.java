/*
 * Connects WechatRegiestAccountFragment to its inflated layout. The constructor finds five
 * required views by id, stores them in the fragment's fields and routes clicks on tvGetMsg and
 * tvConfig to onViewClicked. unbind reverses this by clearing those fields and listeners. The
 * fragment creates the binding in onCreateView and calls unbind from onDestroyView.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class WechatRegiestAccountFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private WechatRegiestAccountFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View configView;

  private View getMsgView;

  @UiThread
  public WechatRegiestAccountFragment_ViewBinding(final WechatRegiestAccountFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'mEtMsgCode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetMsg, "field 'mTvGetMsg' and method 'onViewClicked'");
    target.mTvGetMsg = Utils.castView(view, R.id.tvGetMsg, "field 'mTvGetMsg'", TextView.class);
    getMsgView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfig, "field 'mTvConfig' and method 'onViewClicked'");
    target.mTvConfig = Utils.castView(view, R.id.tvConfig, "field 'mTvConfig'", TextView.class);
    configView = view;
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
    WechatRegiestAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtMsgCode = null;
    target.mEtPassword = null;
    target.mTvGetMsg = null;
    target.mTvConfig = null;

    // Removing the listeners stops the views from holding the anonymous classes, which capture the
    // fragment.
    getMsgView.setOnClickListener(null);
    getMsgView = null;
    configView.setOnClickListener(null);
    configView = null;
  }
}
