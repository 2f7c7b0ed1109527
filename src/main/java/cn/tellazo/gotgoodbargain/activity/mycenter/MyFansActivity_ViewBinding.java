/*
 * Binds MyFansActivity's eleven display views to its fields and sends clicks on ten views to its
 * click method. The constructor resolves each id under a source view. Display views are assigned
 * to fields, and each clickable view gets a debouncing listener that forwards to click. The
 * clickable views have no fields on the activity and are kept only here. unbind may run once; it
 * nulls the eleven fields and detaches all ten listeners.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.CircleImageView;

/**
 * Cleared by unbind, and also serves as the marker that unbinding has already happened.
 */
public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  /**
   * Each View field below keeps one clickable view so that unbind can remove its listener. None of
   * them is exposed to the activity.
   */
  private View backView;

  private View allBtnView;

  private View directBtnView;

  private View guideBtnView;

  private View orderBtnView;

  private View recommendBtnView;

  private View oparatorBtnView;

  private View redPackageBtnView;

  private View todayBtnView;

  private View yesterdayBtnView;

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target) {
    // Looks ids up from the window's decor view, so this form works only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansActivity_ViewBinding(final MyFansActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field in its message, if the id is absent or the view
    // is not of the requested class.
    target.titleBarText = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'titleBarText'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", TextView.class);
    target.allNum = Utils.findRequiredViewAsType(source, R.id.allNum, "field 'allNum'", TextView.class);
    target.directNum = Utils.findRequiredViewAsType(source, R.id.directNum, "field 'directNum'", TextView.class);
    target.recommendNum = Utils.findRequiredViewAsType(source, R.id.recommendNum, "field 'recommendNum'", TextView.class);
    target.todayNum = Utils.findRequiredViewAsType(source, R.id.todayNum, "field 'todayNum'", TextView.class);
    target.yesterdayNum = Utils.findRequiredViewAsType(source, R.id.yesterdayNum, "field 'yesterdayNum'", TextView.class);
    target.oparetorNun = Utils.findRequiredViewAsType(source, R.id.oparetorNun, "field 'oparetorNun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // been posted back to the main thread. That debounce is shared across all these listeners, so
    // a fast double tap on any bound views reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same click method serves every button and tells them apart by the view's id.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.allBtn, "method 'click'");
    allBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.directBtn, "method 'click'");
    directBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommendBtn, "method 'click'");
    recommendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.todayBtn, "method 'click'");
    todayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yesterdayBtn, "method 'click'");
    yesterdayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.oparatorBtn, "method 'click'");
    oparatorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guideBtn, "method 'click'");
    guideBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.redPackageBtn, "method 'click'");
    redPackageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderBtn, "method 'click'");
    orderBtnView = view;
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
    MyFansActivity target = this.target;
    // Guards against a second unbind: after the first one, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarText = null;
    target.userImg = null;
    target.name = null;
    target.phone = null;
    target.ivCode = null;
    target.allNum = null;
    target.directNum = null;
    target.recommendNum = null;
    target.todayNum = null;
    target.yesterdayNum = null;
    target.oparetorNun = null;

    // Detaching the listeners frees the views from the anonymous classes, which capture the
    // activity. The View fields are then cleared as well.
    backView.setOnClickListener(null);
    backView = null;
    allBtnView.setOnClickListener(null);
    allBtnView = null;
    directBtnView.setOnClickListener(null);
    directBtnView = null;
    recommendBtnView.setOnClickListener(null);
    recommendBtnView = null;
    todayBtnView.setOnClickListener(null);
    todayBtnView = null;
    yesterdayBtnView.setOnClickListener(null);
    yesterdayBtnView = null;
    oparatorBtnView.setOnClickListener(null);
    oparatorBtnView = null;
    guideBtnView.setOnClickListener(null);
    guideBtnView = null;
    redPackageBtnView.setOnClickListener(null);
    redPackageBtnView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
  }
}
