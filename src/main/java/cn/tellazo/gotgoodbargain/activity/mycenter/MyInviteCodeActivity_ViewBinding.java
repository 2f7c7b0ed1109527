/*
 * Connects MyInviteCodeActivity's annotated fields to views in its layout and routes clicks on
 * nine views to its click method. The constructor looks up each view by id, casts it to the
 * field's type, and keeps a reference to every clickable view. unbind later nulls the activity's
 * fields and removes those listeners. The binding must be built after the layout is set, since the
 * lookups need the views to exist, and unbind may run only once.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.BaseViewPager;
import com.norvelix.android.base.widget.RoundLayout;

public class MyInviteCodeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private MyInviteCodeActivity target;

  /**
   * Each clickable view is kept in its own field, even views with no matching activity field, so
   * unbind can detach its listener.
   */
  private View viewCopyLinkBtn;

  private View viewShareBtn;

  private View viewCopyCodeBtn;

  private View viewIvBack;

  private View viewSavePicBtn;

  private View viewWechatBtn;

  private View viewWechatCircleBtn;

  private View viewQqBtn;

  private View viewQqZoneBtn;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  @UiThread
  public MyInviteCodeActivity_ViewBinding(MyInviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteCodeActivity_ViewBinding(final MyInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the given description when the id is
    // not found, and castView throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.copyLinkBtn, "field 'copyLinkBtn' and method 'click'");
    target.copyLinkBtn = Utils.castView(view, R.id.copyLinkBtn, "field 'copyLinkBtn'", TextView.class);
    viewCopyLinkBtn = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching; the clicked view is passed on so click can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'click'");
    target.shareBtn = Utils.castView(view, R.id.shareBtn, "field 'shareBtn'", TextView.class);
    viewShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.codeLeftFrame = Utils.findRequiredViewAsType(source, R.id.codeLeftFrame, "field 'codeLeftFrame'", LinearLayout.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copyCodeBtn, "field 'copyCodeBtn' and method 'click'");
    target.copyCodeBtn = Utils.castView(view, R.id.copyCodeBtn, "field 'copyCodeBtn'", TextView.class);
    viewCopyCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    target.codeFrame = Utils.findRequiredViewAsType(source, R.id.codeFrame, "field 'codeFrame'", LinearLayout.class);
    target.shareFrame = Utils.findRequiredViewAsType(source, R.id.shareFrame, "field 'shareFrame'", ScrollView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCode'", TextView.class);
    target.codePic = Utils.findRequiredViewAsType(source, R.id.codePic, "field 'codePic'", ImageView.class);
    target.picFrame = Utils.findRequiredViewAsType(source, R.id.picFrame, "field 'picFrame'", RoundLayout.class);
    // The back arrow and the share-sheet buttons have no field in the activity, so only their
    // listeners are set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.savePicBtn, "method 'click'");
    viewSavePicBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatBtn, "method 'click'");
    viewWechatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatCircleBtn, "method 'click'");
    viewWechatCircleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqBtn, "method 'click'");
    viewQqBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqZoneBtn, "method 'click'");
    viewQqZoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteCodeActivity target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.copyLinkBtn = null;
    target.shareBtn = null;
    target.codeLeftFrame = null;
    target.code = null;
    target.copyCodeBtn = null;
    target.viewPager = null;
    target.codeFrame = null;
    target.shareFrame = null;
    target.pic = null;
    target.inviteCode = null;
    target.codePic = null;
    target.picFrame = null;

    // Removing each listener breaks the view's link back to the activity through the anonymous
    // listener.
    viewCopyLinkBtn.setOnClickListener(null);
    viewCopyLinkBtn = null;
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
    viewCopyCodeBtn.setOnClickListener(null);
    viewCopyCodeBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSavePicBtn.setOnClickListener(null);
    viewSavePicBtn = null;
    viewWechatBtn.setOnClickListener(null);
    viewWechatBtn = null;
    viewWechatCircleBtn.setOnClickListener(null);
    viewWechatCircleBtn = null;
    viewQqBtn.setOnClickListener(null);
    viewQqBtn = null;
    viewQqZoneBtn.setOnClickListener(null);
    viewQqZoneBtn = null;
  }
}
