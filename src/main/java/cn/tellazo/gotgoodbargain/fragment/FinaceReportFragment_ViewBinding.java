/*
 * Connects the nine views of the finance report layout to the fragment's fields and later clears
 * them. The constructor looks up each id in source and casts it to the field's type. unbind nulls
 * the same fields and can run only once per binding.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class FinaceReportFragment_ViewBinding implements Unbinder {
  private FinaceReportFragment target;

  @UiThread
  public FinaceReportFragment_ViewBinding(FinaceReportFragment target, View source) {
    // The target is kept so unbind can reach the fields; a null target marks a binding that is
    // already cleared.
    this.target = target;

    // The text names the field if the id is missing from source or has a different view type.
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'totalMoney'", TextView.class);
    target.myPddMoney = Utils.findRequiredViewAsType(source, R.id.myPddMoney, "field 'myPddMoney'", TextView.class);
    target.myTbMoney = Utils.findRequiredViewAsType(source, R.id.myTbMoney, "field 'myTbMoney'", TextView.class);
    target.myJdMoney = Utils.findRequiredViewAsType(source, R.id.myJdMoney, "field 'myJdMoney'", TextView.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", WebView.class);
    target.fansPddMoney = Utils.findRequiredViewAsType(source, R.id.fansPddMoney, "field 'fansPddMoney'", TextView.class);
    target.fansTbMoney = Utils.findRequiredViewAsType(source, R.id.fansTbMoney, "field 'fansTbMoney'", TextView.class);
    target.fansJdMoney = Utils.findRequiredViewAsType(source, R.id.fansJdMoney, "field 'fansJdMoney'", TextView.class);
    target.fansWebView = Utils.findRequiredViewAsType(source, R.id.fansWebView, "field 'fansWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinaceReportFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added there must also be
    // cleared here.
    target.totalMoney = null;
    target.myPddMoney = null;
    target.myTbMoney = null;
    target.myJdMoney = null;
    target.myWebView = null;
    target.fansPddMoney = null;
    target.fansTbMoney = null;
    target.fansJdMoney = null;
    target.fansWebView = null;
  }
}
