/*
 * Connects a MainActivity to its layout. Each of the five tab views is found once and cast to
 * TextImageBubble into the activity's field. It also gets a listener that passes clicks to
 * click(View). The view pager is bound as a field only and gets no listener. The tab views are
 * also kept here so unbind() can remove their listeners, and a second unbind() throws.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.BaseViewPager;
import com.norvelix.android.base.view.TextImageBubble;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the bindings; null after unbind(), which uses that null to refuse a
     * repeat call.
     */
    private MainActivity target;

    private View homeView;
    private View recommendView;
    private View searchView;
    private View vipView;
    private View myView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the search root, so setContentView must come before binding or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener; the description names both, so a
        // missing id reports everything that depends on it.
        view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'click'");
        // castView throws if the found view is not a TextImageBubble, so a layout type change
        // fails at bind time rather than on first use.
        target.home = Utils.castView(view, R.id.home, "field 'home'", TextImageBubble.class);
        homeView = view;
        // The debouncing listener drops a click that arrives before the main thread resets its
        // shared flag, so double taps switch tabs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.recommend, "field 'recommend' and method 'click'");
        target.recommend = Utils.castView(view, R.id.recommend, "field 'recommend'", TextImageBubble.class);
        recommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'click'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", TextImageBubble.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip, "field 'vip' and method 'click'");
        target.vip = Utils.castView(view, R.id.vip, "field 'vip'", TextImageBubble.class);
        vipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my, "field 'my' and method 'click'");
        target.my = Utils.castView(view, R.id.my, "field 'my'", TextImageBubble.class);
        myView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        // The pager has no click handler, so no view is kept for it; unbind() only nulls the
        // field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be cleared first; a null here means unbind() already ran.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls the activity's six view fields so it stops referencing the view tree.
        target.home = null;
        target.recommend = null;
        target.search = null;
        target.vip = null;
        target.my = null;
        target.viewPager = null;

        // Detaches each tab listener, which holds the activity, then drops the kept view.
        homeView.setOnClickListener(null);
        homeView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        vipView.setOnClickListener(null);
        vipView = null;
        myView.setOnClickListener(null);
        myView = null;
    }
}
