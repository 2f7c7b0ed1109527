/*
 * Connects SubTypeActivity's annotated fields and its click method to views in a layout, and
 * releases them again. The constructor looks up each id under a root view, stores the typed result
 * in the activity's field, and for the seven clickable ids attaches a listener that forwards to
 * target.click. The clickable views are also kept in this object so unbind can detach their
 * listeners. unbind nulls every activity field and listener and may succeed only once per binding.
 */
package cn.tellazo.gotgoodbargain.activity;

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

public class SubTypeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private SubTypeActivity target;

    /**
     * Kept so unbind can remove listeners; backView has no matching activity field because iv_back
     * is bound only for its click.
     */
    private View allTabView;
    private View saleNumTabView;
    private View couponTabView;
    private View styleIconView;
    private View couponToggleView;
    private View afterCouponPriceTabView;
    private View backView;

    @UiThread
    public SubTypeActivity_ViewBinding(SubTypeActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set, as
        // SubTypeActivity does by calling setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubTypeActivity_ViewBinding(final SubTypeActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an exception if the id is absent or of another type; the
        // quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'title'", TextView.class);
        target.topGap = Utils.findRequiredViewAsType(source, R.id.topGap, "field 'topGap'", TextView.class);
        // Clickable ids take two steps: one lookup, then a cast of the same View, so that one
        // instance is both the field and the listener holder.
        view = Utils.findRequiredView(source, R.id.allTab, "field 'allTab' and method 'click'");
        target.allTab = Utils.castView(view, R.id.allTab, "field 'allTab'", LinearLayout.class);
        allTabView = view;
        // DebouncingOnClickListener ignores another click until its re-enable runs on the main
        // thread, so a rapid double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.allTabTitle = Utils.findRequiredViewAsType(source, R.id.allTabTitle, "field 'allTabTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.saleNumTab, "field 'saleNumTab' and method 'click'");
        target.saleNumTab = Utils.castView(view, R.id.saleNumTab, "field 'saleNumTab'", LinearLayout.class);
        saleNumTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.saleNumTabTitle = Utils.findRequiredViewAsType(source, R.id.saleNumTabTitle, "field 'saleNumTabTitle'", TextView.class);
        target.saleNumUpIcon = Utils.findRequiredViewAsType(source, R.id.saleNumUpIcon, "field 'saleNumUpIcon'", ImageView.class);
        target.saleNumDownIcon = Utils.findRequiredViewAsType(source, R.id.saleNumDownIcon, "field 'saleNumDownIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.afterCouponPriceTab, "field 'afterCouponPriceTab' and method 'click'");
        target.afterCouponPriceTab = Utils.castView(view, R.id.afterCouponPriceTab, "field 'afterCouponPriceTab'", LinearLayout.class);
        afterCouponPriceTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.afterCouponPriceTabTitle = Utils.findRequiredViewAsType(source, R.id.afterCouponPriceTabTitle, "field 'afterCouponPriceTabTitle'", TextView.class);
        target.afterCouponUpIcon = Utils.findRequiredViewAsType(source, R.id.afterCouponUpIcon, "field 'afterCouponUpIcon'", ImageView.class);
        target.afterCouponDownIcon = Utils.findRequiredViewAsType(source, R.id.afterCouponDownIcon, "field 'afterCouponDownIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.couponTab, "field 'couponTab' and method 'click'");
        target.couponTab = Utils.castView(view, R.id.couponTab, "field 'couponTab'", LinearLayout.class);
        couponTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.couponTabTitle = Utils.findRequiredViewAsType(source, R.id.couponTabTitle, "field 'couponTabTitle'", TextView.class);
        // styleTab gets no listener; the style toggle is reached through styleIcon.
        target.styleTab = Utils.findRequiredViewAsType(source, R.id.styleTab, "field 'styleTab'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.styleIcon, "field 'styleIcon' and method 'click'");
        target.styleIcon = Utils.castView(view, R.id.styleIcon, "field 'styleIcon'", ImageView.class);
        styleIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.couponToggle, "field 'couponToggle' and method 'click'");
        target.couponToggle = Utils.castView(view, R.id.couponToggle, "field 'couponToggle'", ImageView.class);
        couponToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
        // Looked up only for its listener; the text names just the method because no field is set.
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
        SubTypeActivity target = this.target;
        // A second call throws IllegalStateException instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.title = null;
        target.topGap = null;
        target.allTab = null;
        target.allTabTitle = null;
        target.saleNumTab = null;
        target.saleNumTabTitle = null;
        target.saleNumUpIcon = null;
        target.saleNumDownIcon = null;
        target.afterCouponPriceTab = null;
        target.afterCouponPriceTabTitle = null;
        target.afterCouponUpIcon = null;
        target.afterCouponDownIcon = null;
        target.couponTab = null;
        target.couponTabTitle = null;
        target.styleTab = null;
        target.styleIcon = null;
        target.couponToggle = null;
        target.viewPager = null;

        // Removing listeners releases the anonymous listeners, which hold the final target
        // captured in the constructor.
        allTabView.setOnClickListener(null);
        allTabView = null;
        saleNumTabView.setOnClickListener(null);
        saleNumTabView = null;
        afterCouponPriceTabView.setOnClickListener(null);
        afterCouponPriceTabView = null;
        couponTabView.setOnClickListener(null);
        couponTabView = null;
        styleIconView.setOnClickListener(null);
        styleIconView = null;
        couponToggleView.setOnClickListener(null);
        couponToggleView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
