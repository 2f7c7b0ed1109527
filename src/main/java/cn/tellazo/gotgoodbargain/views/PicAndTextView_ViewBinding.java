/*
 * Looks up the pic and text views by id in a source view and stores them in the target's fields.
 * unbind clears both fields and drops the target.
 */
package cn.tellazo.gotgoodbargain.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class PicAndTextView_ViewBinding implements Unbinder {
  private PicAndTextView target;

  @UiThread
  public PicAndTextView_ViewBinding(PicAndTextView target) {
    // The one-argument form searches the target view itself.
    this(target, target);
  }

  @UiThread
  public PicAndTextView_ViewBinding(PicAndTextView target, View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicAndTextView target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.text = null;
  }
}
