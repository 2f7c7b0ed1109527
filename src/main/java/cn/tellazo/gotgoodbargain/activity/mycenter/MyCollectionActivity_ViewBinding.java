/*
 * Binds the collection screen's views to fields of a MyCollectionActivity and sends clicks on four
 * views to its click method. The constructor looks up each view by id under a source view, casts
 * it to the field's type and, for clickable ones, installs a debouncing listener. unbind later
 * nulls the fields and detaches those listeners. Binding needs the activity's layout already in
 * place, since every lookup is a required one, and unbind may run only once per instance.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.BaseViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the activity and the four clickable views, so that unbind can still reach them after
 * binding.
 */
public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  private View editBtnView;

  private View selectAllFrameView;

  private View willDeleteNumView;

  private View backView;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.selectAll, "field 'selectAll'", ImageView.class);
    // A view that is both a field and a click target is fetched once as a plain View and then cast
    // for the field. The same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.editBtn, "field 'editBtn' and method 'click'");
    target.editBtn = Utils.castView(view, R.id.editBtn, "field 'editBtn'", TextView.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectAllFrame, "field 'selectAllFrame' and method 'click'");
    target.selectAllFrame = Utils.castView(view, R.id.selectAllFrame, "field 'selectAllFrame'", LinearLayout.class);
    selectAllFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.bottomFrame = Utils.findRequiredViewAsType(source, R.id.bottomFrame, "field 'bottomFrame'", LinearLayout.class);
    target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selectedNum, "field 'selectedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.willDeleteNum, "field 'willDeleteNum' and method 'click'");
    target.willDeleteNum = Utils.castView(view, R.id.willDeleteNum, "field 'willDeleteNum'", TextView.class);
    willDeleteNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The back icon is bound only to the click method, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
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
    MyCollectionActivity target = this.target;
    // A second call finds target already null and throws instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.selectAll = null;
    target.editBtn = null;
    target.selectAllFrame = null;
    target.bottomFrame = null;
    target.selectedNum = null;
    target.willDeleteNum = null;

    // Listeners are cleared on the kept View references, not through the activity's fields, which
    // were just set to null.
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    selectAllFrameView.setOnClickListener(null);
    selectAllFrameView = null;
    willDeleteNumView.setOnClickListener(null);
    willDeleteNumView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
