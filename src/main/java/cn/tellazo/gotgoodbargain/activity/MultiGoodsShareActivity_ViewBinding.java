/*
 * Connects the activity's views and click handler by resource id. The constructor looks up seven
 * views into the activity's fields and six buttons whose clicks all go to target.click. unbind
 * reverses this: it clears those fields and removes the listeners.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.RoundLayout;

public class MultiGoodsShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MultiGoodsShareActivity target;

  /**
   * Each button is kept in a field so that unbind can detach its listener.
   */
  private View cancelBtn;

  private View savePicBtn;

  private View wechatBtn;

  private View wechatCircleBtn;

  private View qqBtn;

  private View qqZoneBtn;

  /**
   * Uses the window's decor view as the root, so the content view must be set first, as onCreate
   * does before ButterKnife.bind.
   */
  @UiThread
  public MultiGoodsShareActivity_ViewBinding(MultiGoodsShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiGoodsShareActivity_ViewBinding(final MultiGoodsShareActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing from the layout makes the lookup throw; the quoted text names the
    // field in that error.
    target.shareTopFrame = Utils.findRequiredViewAsType(source, R.id.shareTopFrame, "field 'shareTopFrame'", RoundLayout.class);
    target.shareGoodsPic = Utils.findRequiredViewAsType(source, R.id.shareGoodsPic, "field 'shareGoodsPic'", ImageView.class);
    target.shareIvCode = Utils.findRequiredViewAsType(source, R.id.shareIvCode, "field 'shareIvCode'", ImageView.class);
    target.shareGoodsTitle = Utils.findRequiredViewAsType(source, R.id.shareGoodsTitle, "field 'shareGoodsTitle'", TextView.class);
    target.shareGoodsPrice = Utils.findRequiredViewAsType(source, R.id.shareGoodsPrice, "field 'shareGoodsPrice'", TextView.class);
    target.shareGoodsOldPrice = Utils.findRequiredViewAsType(source, R.id.shareGoodsOldPrice, "field 'shareGoodsOldPrice'", TextView.class);
    target.shareCoupon = Utils.findRequiredViewAsType(source, R.id.shareCoupon, "field 'shareCoupon'", TextView.class);
    // The button itself is not stored in the activity: only its click is routed, through the
    // shared click method with the view passed in.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'click'");
    cancelBtn = view;
    // The debouncing listener drops a second click that comes before it re-enables clicks, so one
    // tap starts one share run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.savePicBtn, "method 'click'");
    savePicBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatBtn, "method 'click'");
    wechatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatCircleBtn, "method 'click'");
    wechatCircleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqBtn, "method 'click'");
    qqBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqZoneBtn, "method 'click'");
    qqZoneBtn = view;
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
    MultiGoodsShareActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the check above catches any later call.
    this.target = null;

    target.shareTopFrame = null;
    target.shareGoodsPic = null;
    target.shareIvCode = null;
    target.shareGoodsTitle = null;
    target.shareGoodsPrice = null;
    target.shareGoodsOldPrice = null;
    target.shareCoupon = null;

    // Removing each listener drops the anonymous class that holds the activity, then the field is
    // cleared.
    cancelBtn.setOnClickListener(null);
    cancelBtn = null;
    savePicBtn.setOnClickListener(null);
    savePicBtn = null;
    wechatBtn.setOnClickListener(null);
    wechatBtn = null;
    wechatCircleBtn.setOnClickListener(null);
    wechatCircleBtn = null;
    qqBtn.setOnClickListener(null);
    qqBtn = null;
    qqZoneBtn.setOnClickListener(null);
    qqZoneBtn = null;
  }
}
