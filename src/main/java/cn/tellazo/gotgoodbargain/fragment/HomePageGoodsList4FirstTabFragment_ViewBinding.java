/*
 * Finds each annotated view of the fragment in the given root view and stores it in the matching
 * field, and routes clicks on the go-top button through a debouncing listener to the fragment's
 * click method. unbind undoes this: it nulls the fields, removes the click listener and throws
 * IllegalStateException if called a second time.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.BaseViewPager;
import com.norvelix.android.base.view.ChildViewPager;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

public class HomePageGoodsList4FirstTabFragment_ViewBinding implements Unbinder {
    private HomePageGoodsList4FirstTabFragment target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View goTopBtnView;

    @UiThread
    public HomePageGoodsList4FirstTabFragment_ViewBinding(final HomePageGoodsList4FirstTabFragment target, View source) {
        this.target = target;

        View view;
        target.topBgPicViewPager = Utils.findRequiredViewAsType(source, R.id.topBgPicViewPager, "field 'topBgPicViewPager'", BaseViewPager.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
        target.banners = Utils.findRequiredViewAsType(source, R.id.banners, "field 'banners'", ChildViewPager.class);
        target.indicatorFrame = Utils.findRequiredViewAsType(source, R.id.indicatorFrame, "field 'indicatorFrame'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoLoadMoreRecyclerView.class);
        // One lookup feeds both the field and the listener, so both refer to the same view.
        view = Utils.findRequiredView(source, R.id.goTopBtn, "field 'goTopBtn' and method 'click'");
        target.goTopBtn = Utils.castView(view, R.id.goTopBtn, "field 'goTopBtn'", ImageView.class);
        goTopBtnView = view;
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
        HomePageGoodsList4FirstTabFragment target = this.target;
        // The target is cleared before the fields, so any later unbind call finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBgPicViewPager = null;
        target.appBar = null;
        target.banners = null;
        target.indicatorFrame = null;
        target.listView = null;
        target.goTopBtn = null;

        goTopBtnView.setOnClickListener(null);
        goTopBtnView = null;
    }
}
