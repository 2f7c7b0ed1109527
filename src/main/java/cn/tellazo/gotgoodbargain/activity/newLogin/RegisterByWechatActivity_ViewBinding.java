/*
 * Connects RegisterByWechatActivity to its layout. The constructor finds the back, close, register
 * and bind views and the ViewPager under the source view, and writes them into the activity's
 * fields. It wires clicks so back and close go to onBackClicked, while register and bind go to
 * onViewClicked. unbind reverses this, clearing the fields and then detaching the four kept
 * listeners.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class RegisterByWechatActivity_ViewBinding implements Unbinder {
  private RegisterByWechatActivity target;

  private View viewBack;

  private View viewClose;

  private View viewRegister;

  private View viewBind;

  @UiThread
  public RegisterByWechatActivity_ViewBinding(RegisterByWechatActivity target) {
    // Using the decor view makes the whole window the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterByWechatActivity_ViewBinding(final RegisterByWechatActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing or mistyped ivBack throws with this description in the message,
    // so the layout and the field must agree.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // Debounced, so a double tap on back calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onBackClicked'");
    target.mIvClose = Utils.castView(view, R.id.ivClose, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tvRegister, "field 'mTvRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBind, "field 'mTvBind' and method 'onViewClicked'");
    target.mTvBind = Utils.castView(view, R.id.tvBind, "field 'mTvBind'", TextView.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ViewPager gets no listener here; its page changes are handled in the activity itself.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterByWechatActivity target = this.target;
    // Calling unbind twice throws; target is cleared first so that the second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvClose = null;
    target.mTvRegister = null;
    target.mTvBind = null;
    target.mViewPager = null;

    // The four views are held here rather than read from the activity, because its fields were set
    // to null just above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
