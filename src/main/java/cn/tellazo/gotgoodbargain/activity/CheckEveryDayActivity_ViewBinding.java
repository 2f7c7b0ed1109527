/*
 * Connects a CheckEveryDayActivity to the views of its layout, and later releases them. The
 * constructor finds each view by resource id under a root view and stores it in the matching
 * activity field. Clickable views get a debouncing listener that passes every click to the
 * activity's single click(View) method, and the binding keeps each of those views in its own
 * field. unbind() reverses this: it nulls the activity's view fields, detaches every listener and
 * drops the stored views. It may run only once per binding.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.CircleImageView;
import com.norvelix.android.base.widget.RoundLayout;

public class CheckEveryDayActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind(); a null value here is how unbind() detects
   * a repeated call.
   */
  private CheckEveryDayActivity target;

  /**
   * Each of these private View fields holds a view that was given a click listener. They are
   * assigned only in the constructor and read only by unbind(), which needs them to detach those
   * listeners.
   */
  private View joinBtnView;

  private View payOneFrameView;

  private View payTwoFrameView;

  private View payThreeFrameView;

  private View payFourFrameView;

  private View payMethodBalanceFrameView;

  private View payMethodZFBFrameView;

  private View payMethodWXFrameView;

  private View payCancelBtnView;

  private View paySubmitView;

  /**
   * From ivBackView on, the views are click targets only. The activity has no field for them, so
   * this field is the one place unbind() can reach them to detach the listener.
   */
  private View ivBackView;

  private View seeMoreBtnView;

  private View savePicBtnView;

  private View wechatBtnView;

  private View wechatCircleBtnView;

  private View qqBtnView;

  private View qqZoneBtnView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view. Otherwise the required look-ups below find nothing and throw.
   */
  @UiThread
  public CheckEveryDayActivity_ViewBinding(CheckEveryDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every look-up is required and typed. A view id absent from source, or a view of a different
   * class than requested, makes the library throw. The quoted description, for example "field
   * 'paySubmit' and method 'click'", names what could not be bound. Source is only searched here,
   * never stored.
   */
  @UiThread
  public CheckEveryDayActivity_ViewBinding(final CheckEveryDayActivity target, View source) {
    this.target = target;

    // Scratch variable, reused for every view that also gets a listener, between finding that view
    // and storing it.
    View view;
    // The title bar's id tv_titleBarText is bound to the field titleTv; the id and the field name
    // do not match.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'titleTv'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.shareMoney = Utils.findRequiredViewAsType(source, R.id.shareMoney, "field 'shareMoney'", TextView.class);
    target.peopleNum = Utils.findRequiredViewAsType(source, R.id.peopleNum, "field 'peopleNum'", TextView.class);
    target.sharePeopleNum = Utils.findRequiredViewAsType(source, R.id.sharePeopleNum, "field 'sharePeopleNum'", TextView.class);
    // A view that is both a field and a click target is first found untyped. The same instance can
    // then be cast into the activity field, kept in joinBtnView, and given the listener.
    view = Utils.findRequiredView(source, R.id.joinBtn, "field 'joinBtn' and method 'click'");
    target.joinBtn = Utils.castView(view, R.id.joinBtn, "field 'joinBtn'", TextView.class);
    joinBtnView = view;
    // The debouncing listener filters rapid repeated clicks before doClick runs. It captures the
    // final target parameter, so the view keeps the activity reachable until unbind() removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.earnMoney = Utils.findRequiredViewAsType(source, R.id.earnMoney, "field 'earnMoney'", TextView.class);
    target.shareEarnMoney = Utils.findRequiredViewAsType(source, R.id.shareEarnMoney, "field 'shareEarnMoney'", TextView.class);
    target.nameLeft = Utils.findRequiredViewAsType(source, R.id.nameLeft, "field 'nameLeft'", TextView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.nameRight = Utils.findRequiredViewAsType(source, R.id.nameRight, "field 'nameRight'", TextView.class);
    target.valueLeft = Utils.findRequiredViewAsType(source, R.id.valueLeft, "field 'valueLeft'", TextView.class);
    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.valueRight = Utils.findRequiredViewAsType(source, R.id.valueRight, "field 'valueRight'", TextView.class);
    target.headPic1 = Utils.findRequiredViewAsType(source, R.id.headPic1, "field 'headPic1'", CircleImageView.class);
    target.headPicLeft = Utils.findRequiredViewAsType(source, R.id.headPicLeft, "field 'headPicLeft'", CircleImageView.class);
    target.headPicRight = Utils.findRequiredViewAsType(source, R.id.headPicRight, "field 'headPicRight'", CircleImageView.class);
    // The requested class must match the layout element: shareFrame is a ScrollView and
    // sharePicFrame a RoundLayout. A mismatch throws here, not at a later use.
    target.shareFrame = Utils.findRequiredViewAsType(source, R.id.shareFrame, "field 'shareFrame'", ScrollView.class);
    target.sharePicFrame = Utils.findRequiredViewAsType(source, R.id.sharePicFrame, "field 'sharePicFrame'", RoundLayout.class);
    target.shareUserCheckTimes = Utils.findRequiredViewAsType(source, R.id.shareUserCheckTimes, "field 'shareUserCheckTimes'", TextView.class);
    target.payFrame = Utils.findRequiredViewAsType(source, R.id.payFrame, "field 'payFrame'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.payOneFrame, "field 'payOneFrame' and method 'click'");
    target.payOneFrame = Utils.castView(view, R.id.payOneFrame, "field 'payOneFrame'", LinearLayout.class);
    payOneFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.balanceMoney = Utils.findRequiredViewAsType(source, R.id.balanceMoney, "field 'balanceMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payTwoFrame, "field 'payTwoFrame' and method 'click'");
    target.payTwoFrame = Utils.castView(view, R.id.payTwoFrame, "field 'payTwoFrame'", LinearLayout.class);
    payTwoFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payThreeFrame, "field 'payThreeFrame' and method 'click'");
    target.payThreeFrame = Utils.castView(view, R.id.payThreeFrame, "field 'payThreeFrame'", LinearLayout.class);
    payThreeFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payFourFrame, "field 'payFourFrame' and method 'click'");
    target.payFourFrame = Utils.castView(view, R.id.payFourFrame, "field 'payFourFrame'", LinearLayout.class);
    payFourFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The three payMethod frames are cast to RelativeLayout, whereas payOneFrame to payFourFrame
    // above are LinearLayout. The layout must keep these element types for the casts to pass.
    view = Utils.findRequiredView(source, R.id.payMethodBalanceFrame, "field 'payMethodBalanceFrame' and method 'click'");
    target.payMethodBalanceFrame = Utils.castView(view, R.id.payMethodBalanceFrame, "field 'payMethodBalanceFrame'", RelativeLayout.class);
    payMethodBalanceFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payMethodZFBFrame, "field 'payMethodZFBFrame' and method 'click'");
    target.payMethodZFBFrame = Utils.castView(view, R.id.payMethodZFBFrame, "field 'payMethodZFBFrame'", RelativeLayout.class);
    payMethodZFBFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payMethodWXFrame, "field 'payMethodWXFrame' and method 'click'");
    target.payMethodWXFrame = Utils.castView(view, R.id.payMethodWXFrame, "field 'payMethodWXFrame'", RelativeLayout.class);
    payMethodWXFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payCancelBtn, "field 'payCancelBtn' and method 'click'");
    target.payCancelBtn = Utils.castView(view, R.id.payCancelBtn, "field 'payCancelBtn'", TextView.class);
    payCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paySubmit, "field 'paySubmit' and method 'click'");
    target.paySubmit = Utils.castView(view, R.id.paySubmit, "field 'paySubmit'", TextView.class);
    paySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These text fields are look-ups only, with no listener. unbind() therefore just nulls them
    // and has nothing to detach.
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    target.tip3 = Utils.findRequiredViewAsType(source, R.id.tip3, "field 'tip3'", TextView.class);
    target.activityTime = Utils.findRequiredViewAsType(source, R.id.activityTime, "field 'activityTime'", TextView.class);
    target.money1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'money1'", TextView.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.lable1, "field 'lable1'", TextView.class);
    target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.lable2, "field 'lable2'", TextView.class);
    target.money3 = Utils.findRequiredViewAsType(source, R.id.money3, "field 'money3'", TextView.class);
    target.lable3 = Utils.findRequiredViewAsType(source, R.id.lable3, "field 'lable3'", TextView.class);
    target.money4 = Utils.findRequiredViewAsType(source, R.id.money4, "field 'money4'", TextView.class);
    target.lable4 = Utils.findRequiredViewAsType(source, R.id.lable4, "field 'lable4'", TextView.class);
    // The description names only the method because there is no field. A missing id still produces
    // an error message that says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seeMoreBtn, "method 'click'");
    seeMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.savePicBtn, "method 'click'");
    savePicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatBtn, "method 'click'");
    wechatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatCircleBtn, "method 'click'");
    wechatCircleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqBtn, "method 'click'");
    qqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqZoneBtn, "method 'click'");
    qqZoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Call at most once. Afterwards the activity's bound fields are null and none of the seventeen
   * listeners remains attached, so any later dereference of those fields throws
   * NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckEveryDayActivity target = this.target;
    // A second call finds target already null and throws. For example, in unbind(); unbind(); the
    // second call fails with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked as cleared before any further step, so a later failure inside this method still
    // leaves the binding unusable for another unbind().
    this.target = null;

    // Works through the local copy, because this.target is already null at this point.
    target.titleTv = null;
    target.money = null;
    target.shareMoney = null;
    target.peopleNum = null;
    target.sharePeopleNum = null;
    target.joinBtn = null;
    target.num = null;
    target.earnMoney = null;
    target.shareEarnMoney = null;
    target.nameLeft = null;
    target.name1 = null;
    target.nameRight = null;
    target.valueLeft = null;
    target.value1 = null;
    target.valueRight = null;
    target.headPic1 = null;
    target.headPicLeft = null;
    target.headPicRight = null;
    target.shareFrame = null;
    target.sharePicFrame = null;
    target.shareUserCheckTimes = null;
    target.payFrame = null;
    target.payOneFrame = null;
    target.balanceMoney = null;
    target.payTwoFrame = null;
    target.payThreeFrame = null;
    target.payFourFrame = null;
    target.payMethodBalanceFrame = null;
    target.payMethodZFBFrame = null;
    target.payMethodWXFrame = null;
    target.payCancelBtn = null;
    target.paySubmit = null;
    target.tip = null;
    target.tip2 = null;
    target.tip3 = null;
    target.activityTime = null;
    target.money1 = null;
    target.lable1 = null;
    target.money2 = null;
    target.lable2 = null;
    target.money3 = null;
    target.lable3 = null;
    target.money4 = null;
    target.lable4 = null;

    // Each listener holds the activity through the captured target, so removing it breaks the link
    // from view to activity; the stored View is then dropped too. This covers the ten field-bound
    // views and the seven click-only ones.
    joinBtnView.setOnClickListener(null);
    joinBtnView = null;
    payOneFrameView.setOnClickListener(null);
    payOneFrameView = null;
    payTwoFrameView.setOnClickListener(null);
    payTwoFrameView = null;
    payThreeFrameView.setOnClickListener(null);
    payThreeFrameView = null;
    payFourFrameView.setOnClickListener(null);
    payFourFrameView = null;
    payMethodBalanceFrameView.setOnClickListener(null);
    payMethodBalanceFrameView = null;
    payMethodZFBFrameView.setOnClickListener(null);
    payMethodZFBFrameView = null;
    payMethodWXFrameView.setOnClickListener(null);
    payMethodWXFrameView = null;
    payCancelBtnView.setOnClickListener(null);
    payCancelBtnView = null;
    paySubmitView.setOnClickListener(null);
    paySubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    seeMoreBtnView.setOnClickListener(null);
    seeMoreBtnView = null;
    savePicBtnView.setOnClickListener(null);
    savePicBtnView = null;
    wechatBtnView.setOnClickListener(null);
    wechatBtnView = null;
    wechatCircleBtnView.setOnClickListener(null);
    wechatCircleBtnView = null;
    qqBtnView.setOnClickListener(null);
    qqBtnView = null;
    qqZoneBtnView.setOnClickListener(null);
    qqZoneBtnView = null;
  }
}
