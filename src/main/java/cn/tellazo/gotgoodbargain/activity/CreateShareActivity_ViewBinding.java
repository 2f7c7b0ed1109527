/*
 * Connects a CreateShareActivity to its layout's views and later releases them. The constructor
 * finds each view by id under a root view and stores most of them in activity fields. Twelve views
 * get a debouncing listener that passes every click to the activity's one click(View) method, and
 * the binding keeps those twelve in its own fields. unbind() clears the activity's fields,
 * detaches the twelve listeners, and throws if called again.
 */
package cn.tellazo.gotgoodbargain.activity;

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

import com.norvelix.android.base.widget.RoundLayout;

public class CreateShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here as its already-cleared marker.
   */
  private CreateShareActivity target;

  /**
   * tklBtnView through linkBtnView hold views that are also activity fields; ivBackView onward
   * hold click-only views. All twelve exist so that unbind() can detach their listeners.
   */
  private View tklBtnView;

  private View couponBtnView;

  private View ivCodeBtnView;

  private View linkBtnView;

  private View ivBackView;

  private View copyTklBtnView;

  private View shareBtnView;

  private View savePicBtnView;

  private View wechatBtnView;

  private View wechatCircleBtnView;

  private View qqBtnView;

  private View qqZoneBtnView;

  /**
   * Uses the decor view as the search root. Calling it before setContentView makes the first
   * required look-up throw.
   */
  @UiThread
  public CreateShareActivity_ViewBinding(CreateShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each look-up is required and typed. A missing id, or a view of another class, throws at once
   * with the quoted description naming the field or method that failed.
   */
  @UiThread
  public CreateShareActivity_ViewBinding(final CreateShareActivity target, View source) {
    this.target = target;

    View view;
    // Two names cross here: id tv_titleBarText goes to field title, while id title goes to field
    // goodsName a few lines below. Renaming either id means keeping both straight.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
    target.picTitle = Utils.findRequiredViewAsType(source, R.id.picTitle, "field 'picTitle'", TextView.class);
    target.picsContainer = Utils.findRequiredViewAsType(source, R.id.picsContainer, "field 'picsContainer'", LinearLayout.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.title, "field 'goodsName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // Found untyped first, so the one instance can be cast into tklBtn, kept in tklBtnView and
    // given the listener. tklBtn is a LinearLayout, and the layout must keep that element type for
    // the cast to pass.
    view = Utils.findRequiredView(source, R.id.tklBtn, "field 'tklBtn' and method 'click'");
    target.tklBtn = Utils.castView(view, R.id.tklBtn, "field 'tklBtn'", LinearLayout.class);
    tklBtnView = view;
    // The listener filters rapid repeated clicks and captures the final target parameter, so it
    // keeps the activity reachable from the view until unbind(). Since all twelve views share
    // click(v), that method has to tell them apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.couponBtn, "field 'couponBtn' and method 'click'");
    target.couponBtn = Utils.castView(view, R.id.couponBtn, "field 'couponBtn'", LinearLayout.class);
    couponBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These picture views take no clicks; only tklBtn and couponBtn above do.
    target.tklPic = Utils.findRequiredViewAsType(source, R.id.tklPic, "field 'tklPic'", ImageView.class);
    target.couponPic = Utils.findRequiredViewAsType(source, R.id.couponPic, "field 'couponPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivCodeBtn, "field 'ivCodeBtn' and method 'click'");
    target.ivCodeBtn = Utils.castView(view, R.id.ivCodeBtn, "field 'ivCodeBtn'", LinearLayout.class);
    ivCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivCodePic = Utils.findRequiredViewAsType(source, R.id.ivCodePic, "field 'ivCodePic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linkBtn, "field 'linkBtn' and method 'click'");
    target.linkBtn = Utils.castView(view, R.id.linkBtn, "field 'linkBtn'", LinearLayout.class);
    linkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.linkPic = Utils.findRequiredViewAsType(source, R.id.linkPic, "field 'linkPic'", ImageView.class);
    // The casts fix the share section's types: shareFrame is a ScrollView and shareTopFrame a
    // RoundLayout.
    target.shareFrame = Utils.findRequiredViewAsType(source, R.id.shareFrame, "field 'shareFrame'", ScrollView.class);
    target.shareTopFrame = Utils.findRequiredViewAsType(source, R.id.shareTopFrame, "field 'shareTopFrame'", RoundLayout.class);
    target.shareGoodsPic = Utils.findRequiredViewAsType(source, R.id.shareGoodsPic, "field 'shareGoodsPic'", ImageView.class);
    target.shareIvCode = Utils.findRequiredViewAsType(source, R.id.shareIvCode, "field 'shareIvCode'", ImageView.class);
    target.shareGoodsTitle = Utils.findRequiredViewAsType(source, R.id.shareGoodsTitle, "field 'shareGoodsTitle'", TextView.class);
    target.shareGoodsPrice = Utils.findRequiredViewAsType(source, R.id.shareGoodsPrice, "field 'shareGoodsPrice'", TextView.class);
    target.shareGoodsOldPrice = Utils.findRequiredViewAsType(source, R.id.shareGoodsOldPrice, "field 'shareGoodsOldPrice'", TextView.class);
    target.shareCoupon = Utils.findRequiredViewAsType(source, R.id.shareCoupon, "field 'shareCoupon'", TextView.class);
    // From here on the views have no activity field. The description names only the method, and
    // unbind() can reach the view only through this object's field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyTklBtn, "method 'click'");
    copyTklBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'click'");
    shareBtnView = view;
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
   * Call at most once. Afterwards all 21 activity view fields are null, so any later use of them
   * throws NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateShareActivity target = this.target;
    // A repeated call finds target null; in unbind(); unbind(); the second call throws "Bindings
    // already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Works through the local copy, because this.target is already null here.
    target.title = null;
    target.picTitle = null;
    target.picsContainer = null;
    target.goodsName = null;
    target.content = null;
    target.tklBtn = null;
    target.couponBtn = null;
    target.tklPic = null;
    target.couponPic = null;
    target.ivCodeBtn = null;
    target.ivCodePic = null;
    target.linkBtn = null;
    target.linkPic = null;
    target.shareFrame = null;
    target.shareTopFrame = null;
    target.shareGoodsPic = null;
    target.shareIvCode = null;
    target.shareGoodsTitle = null;
    target.shareGoodsPrice = null;
    target.shareGoodsOldPrice = null;
    target.shareCoupon = null;

    // Detaching each listener drops its captured reference to the activity; the stored view is
    // then released as well.
    tklBtnView.setOnClickListener(null);
    tklBtnView = null;
    couponBtnView.setOnClickListener(null);
    couponBtnView = null;
    ivCodeBtnView.setOnClickListener(null);
    ivCodeBtnView = null;
    linkBtnView.setOnClickListener(null);
    linkBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    copyTklBtnView.setOnClickListener(null);
    copyTklBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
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
