/*
 * Connects an AddressEditActivity to its layout. The constructor stores the title, the receiver,
 * phone and detail inputs, the region label and the default toggle in the activity's fields. It
 * then attaches debounced click listeners to the default toggle, the region selector, the back
 * arrow and the save button, and all of them call the activity's click(View), which dispatches on
 * the view id. unbind nulls the activity's fields and removes each listener. Because unbind clears
 * the target first, a repeated call throws instead of running again.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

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

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  /**
   * These references point to the four clickable views and are kept only so that unbind can detach
   * their listeners.
   */
  private View backView;

  private View addressSelectBtnView;

  private View setDefaultBtnView;

  private View saveBtnView;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // Looks up views from the window's decor view, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an error naming the quoted field if its id is missing or has a
    // different view type.
    target.tv_titleBarText = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'tv_titleBarText'", TextView.class);
    target.receiverInput = Utils.findRequiredViewAsType(source, R.id.receiverInput, "field 'receiverInput'", EditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phoneInput, "field 'phoneInput'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressDetailInput = Utils.findRequiredViewAsType(source, R.id.addressDetailInput, "field 'addressDetailInput'", EditText.class);
    // setDefaultBtn is both a field and a click source, so the same view is cast into the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.setDefaultBtn, "field 'setDefaultBtn' and method 'click'");
    target.setDefaultBtn = Utils.castView(view, R.id.setDefaultBtn, "field 'setDefaultBtn'", ImageView.class);
    setDefaultBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The region selector, the back arrow and save have no fields and are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.addressSelectBtn, "method 'click'");
    addressSelectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'click'");
    saveBtnView = view;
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
    AddressEditActivity target = this.target;
    // Throws on a second unbind, because the first call already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls each field so the activity does not keep references to views after unbinding.
    target.tv_titleBarText = null;
    target.receiverInput = null;
    target.phoneInput = null;
    target.address = null;
    target.addressDetailInput = null;
    target.setDefaultBtn = null;

    // Detaches each anonymous listener, which holds the activity, before dropping the stored view.
    setDefaultBtnView.setOnClickListener(null);
    setDefaultBtnView = null;
    addressSelectBtnView.setOnClickListener(null);
    addressSelectBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
