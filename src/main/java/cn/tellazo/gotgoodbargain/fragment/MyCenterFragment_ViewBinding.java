/*
 * Connects MyCenterFragment's annotated fields and its click method to the views of an inflated
 * layout. The constructor runs when the fragment calls ButterKnife.bind(this, rootView). It looks
 * up each field's view by id and fails at once if a required view is missing or has the wrong
 * type. Each clickable view gets a debouncing listener that forwards to target.click. Those views
 * are kept in fields so that unbind can later detach every listener and null every fragment field.
 * unbind may run only once for each binding.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.CircleImageView;
import com.stx.xhb.xbanner.XBanner;

/**
 * Each id listed in the fragment's OnClick annotation has a matching view field and listener
 * registration here, twenty in all.
 */
public class MyCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses this to tell whether the bindings are
   * already cleared.
   */
  private MyCenterFragment target;

  /**
   * The clicked views are held only so unbind can remove their listeners. The fragment never reads
   * these fields.
   */
  private View settingBtnView;

  private View messageBtnView;

  private View withdrawBtnView;

  private View myOrderBtnView;

  private View fansOrderBtnView;

  private View myFansBtnView;

  private View earnTableBtnView;

  private View sendBillView;

  private View dituiView;

  private View schoolView;

  private View guideView;

  private View copyBtnView;

  private View toolOneView;

  private View toolTwoView;

  private View toolThreeView;

  private View toolFourView;

  private View toolFiveView;

  private View grownBtnView;

  private View toolSixView;

  private View titleView;

  /**
   * Must run on the UI thread because it touches views. source is the root the fragment inflated,
   * and every id below must exist under it.
   */
  @UiThread
  public MyCenterFragment_ViewBinding(MyCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted field text only names the field in that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", CircleImageView.class);
    target.userTypePic = Utils.findRequiredViewAsType(source, R.id.userTypePic, "field 'userTypePic'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.invatecode = Utils.findRequiredViewAsType(source, R.id.invatecode, "field 'invatecode'", TextView.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fansNum, "field 'fansNum'", TextView.class);
    target.grownNum = Utils.findRequiredViewAsType(source, R.id.grownNum, "field 'grownNum'", TextView.class);
    target.myBalance = Utils.findRequiredViewAsType(source, R.id.myBalance, "field 'myBalance'", TextView.class);
    target.monthPredict = Utils.findRequiredViewAsType(source, R.id.monthPredict, "field 'monthPredict'", TextView.class);
    target.todayEarn = Utils.findRequiredViewAsType(source, R.id.todayEarn, "field 'todayEarn'", TextView.class);
    target.lastMonthPredict = Utils.findRequiredViewAsType(source, R.id.lastMonthPredict, "field 'lastMonthPredict'", TextView.class);
    target.lastMonthBalance = Utils.findRequiredViewAsType(source, R.id.lastMonthBalance, "field 'lastMonthBalance'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view with id xbanner fills the field named xBanner.
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xBanner'", XBanner.class);
    // The method text only labels the error raised if settingBtn is missing from the layout.
    view = Utils.findRequiredView(source, R.id.settingBtn, "method 'click'");
    settingBtnView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // reset has run on the main thread. A quick double tap therefore calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on as is, so click can tell buttons apart by getId alone.
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageBtn, "method 'click'");
    messageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // The withdraw button's clicks reach the fragment branch that checks the cash-account and
    // password flags.
    view = Utils.findRequiredView(source, R.id.withdrawBtn, "method 'click'");
    withdrawBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOrderBtn, "method 'click'");
    myOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fansOrderBtn, "method 'click'");
    fansOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.myFansBtn, "method 'click'");
    myFansBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.earnTableBtn, "method 'click'");
    earnTableBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendBill, "method 'click'");
    sendBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ditui, "method 'click'");
    dituiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.school, "method 'click'");
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide, "method 'click'");
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // Copy clicks go through the same shared click method. The fragment decides whether there is
    // anything to copy.
    view = Utils.findRequiredView(source, R.id.copyBtn, "method 'click'");
    copyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolOne, "method 'click'");
    toolOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolTwo, "method 'click'");
    toolTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolThree, "method 'click'");
    toolThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // toolFour's click makes the fragment start the trade SDK call, which may open another app.
    view = Utils.findRequiredView(source, R.id.toolFour, "method 'click'");
    toolFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolFive, "method 'click'");
    toolFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // grownBtn is registered here, between toolFive and toolSix. The registration order has no
    // effect, since each listener only forwards to click.
    view = Utils.findRequiredView(source, R.id.grownBtn, "method 'click'");
    grownBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolSix, "method 'click'");
    toolSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // title, the cash notice, opens the balance records.
    view = Utils.findRequiredView(source, R.id.title, "method 'click'");
    // The title view is found twice: once above as a typed field and once here as a click target.
    // Both must stay consistent with its id.
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as CallSuper requires. Calling it a second time on
   * the same binding throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCenterFragment target = this.target;
    // An IllegalStateException here means unbind ran twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    // The fragment's view fields become null here, so fragment code that runs after this, such as
    // a late network callback, sees null views.
    target.swipeRefreshLayout = null;
    target.pic = null;
    target.userTypePic = null;
    target.name = null;
    target.level = null;
    target.invatecode = null;
    target.fansNum = null;
    target.grownNum = null;
    target.myBalance = null;
    target.monthPredict = null;
    target.todayEarn = null;
    target.lastMonthPredict = null;
    target.lastMonthBalance = null;
    target.title = null;
    target.xBanner = null;

    // Each listener is removed before its field is dropped, so the views no longer reference a
    // listener that calls into the fragment.
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
    withdrawBtnView.setOnClickListener(null);
    withdrawBtnView = null;
    myOrderBtnView.setOnClickListener(null);
    myOrderBtnView = null;
    fansOrderBtnView.setOnClickListener(null);
    fansOrderBtnView = null;
    myFansBtnView.setOnClickListener(null);
    myFansBtnView = null;
    earnTableBtnView.setOnClickListener(null);
    earnTableBtnView = null;
    sendBillView.setOnClickListener(null);
    sendBillView = null;
    dituiView.setOnClickListener(null);
    dituiView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    copyBtnView.setOnClickListener(null);
    copyBtnView = null;
    toolOneView.setOnClickListener(null);
    toolOneView = null;
    toolTwoView.setOnClickListener(null);
    toolTwoView = null;
    toolThreeView.setOnClickListener(null);
    toolThreeView = null;
    toolFourView.setOnClickListener(null);
    toolFourView = null;
    toolFiveView.setOnClickListener(null);
    toolFiveView = null;
    grownBtnView.setOnClickListener(null);
    grownBtnView = null;
    toolSixView.setOnClickListener(null);
    toolSixView = null;
    // The title view's listener is removed last, completing the same cleanup pattern for all
    // twenty clickable views.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
