/*
 * Connects WechatBindAccountFragment to its inflated view. The constructor searches under that
 * root view, fills the four view fields, and routes clicks on tvGetMsg and ivConfig to
 * onViewClicked. unbind clears those fields, which the fragment's timer checks for null, and
 * detaches the two listeners.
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

public class WechatBindAccountFragment_ViewBinding implements Unbinder {
  private WechatBindAccountFragment target;

  private View viewGetMsg;

  private View viewConfig;

  @UiThread
  public WechatBindAccountFragment_ViewBinding(final WechatBindAccountFragment target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'mEtMsgCode'", EditText.class);
    // Required lookup: a missing tvGetMsg, or one that is not a TextView, throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.tvGetMsg, "field 'mTvGetMsg' and method 'onViewClicked'");
    target.mTvGetMsg = Utils.castView(view, R.id.tvGetMsg, "field 'mTvGetMsg'", TextView.class);
    viewGetMsg = view;
    // Debounced click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivConfig, "field 'mIvConfig' and method 'onViewClicked'");
    target.mIvConfig = Utils.castView(view, R.id.ivConfig, "field 'mIvConfig'", ImageView.class);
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
    WechatBindAccountFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtMsgCode = null;
    // After this, the timer callbacks find mTvGetMsg null and stop writing to it.
    target.mTvGetMsg = null;
    target.mIvConfig = null;

    viewGetMsg.setOnClickListener(null);
    viewGetMsg = null;
    viewConfig.setOnClickListener(null);
    viewConfig = null;
  }
}
