/*
 * Binds the growth screen's nine view fields and its back button from a root view, and clears them
 * again in unbind. Each required lookup assigns the view to the activity field of the same name,
 * except that id intro fills the field named webView. The back button's clicks go through a
 * debouncing listener to target.click. unbind may run only once; a second call throws.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class GrowthValueActivity_ViewBinding implements Unbinder {
  private GrowthValueActivity target;

  private View backView;

  @UiThread
  public GrowthValueActivity_ViewBinding(GrowthValueActivity target) {
    // Without an explicit root, the decor view makes the lookup cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthValueActivity_ViewBinding(final GrowthValueActivity target, View source) {
    this.target = target;

    View view;
    target.levelPic = Utils.findRequiredViewAsType(source, R.id.levelPic, "field 'levelPic'", ImageView.class);
    target.growthNum = Utils.findRequiredViewAsType(source, R.id.growthNum, "field 'growthNum'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
    target.minTitle = Utils.findRequiredViewAsType(source, R.id.minTitle, "field 'minTitle'", TextView.class);
    target.maxTitle = Utils.findRequiredViewAsType(source, R.id.maxTitle, "field 'maxTitle'", TextView.class);
    // The layout id intro is bound to the field named webView, so the activity's webView is the
    // intro view.
    target.webView = Utils.findRequiredViewAsType(source, R.id.intro, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    // The back button has no field; the binding keeps it only so unbind can remove this listener.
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
    GrowthValueActivity target = this.target;
    // The target is cleared first, so any later call to unbind hits this check and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.levelPic = null;
    target.growthNum = null;
    target.progressBar = null;
    target.value1 = null;
    target.value2 = null;
    target.value3 = null;
    target.minTitle = null;
    target.maxTitle = null;
    target.webView = null;

    // Detaching the listener drops the last link from the back button to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
