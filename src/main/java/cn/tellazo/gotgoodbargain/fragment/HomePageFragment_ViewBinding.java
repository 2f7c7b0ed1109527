/*
 * Connects HomePageFragment to its layout and routes its button taps, then undoes both. The
 * constructor looks up each required view inside source, stores six of them on the fragment, and
 * gives five buttons a listener that calls the fragment's click method. unbind clears those fields
 * and listeners and may run only once. The fields here keep the button views themselves so unbind
 * can reach them, including three buttons that have no field on the fragment.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.view.BaseViewPager;
import com.norvelix.android.base.view.GrideViewInScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;

    private View showAllTypesBtnView;
    private View closeAllTypeBtnView;
    private View messageBtnView;
    private View serviceBtnView;
    private View searchBtnView;

    @UiThread
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the layout lacks the id and names the field or method in the
        // error from this description string. castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.showAllTypesBtn, "field 'showAllTypesBtn' and method 'click'");
        target.showAllTypesBtn = Utils.castView(view, R.id.showAllTypesBtn, "field 'showAllTypesBtn'", ImageView.class);
        showAllTypesBtnView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap
        // calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
        target.allTypesFrame = Utils.findRequiredViewAsType(source, R.id.allTypesFrame, "field 'allTypesFrame'", LinearLayout.class);
        target.allTypesGridView = Utils.findRequiredViewAsType(source, R.id.allTypesGridView, "field 'allTypesGridView'", GrideViewInScrollView.class);
        view = Utils.findRequiredView(source, R.id.closeAllTypeBtn, "field 'closeAllTypeBtn' and method 'click'");
        target.closeAllTypeBtn = Utils.castView(view, R.id.closeAllTypeBtn, "field 'closeAllTypeBtn'", ImageView.class);
        closeAllTypeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // messageBtn, serviceBtn and searchBtn are looked up only to attach listeners. The
        // fragment has no field for them, which is why only the method appears in the description.
        view = Utils.findRequiredView(source, R.id.messageBtn, "method 'click'");
        messageBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceBtn, "method 'click'");
        serviceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchBtn, "method 'click'");
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing makes a repeat call fail with the exception above instead
        // of clearing twice.
        this.target = null;

        target.showAllTypesBtn = null;
        target.magicIndicator = null;
        target.viewPager = null;
        target.allTypesFrame = null;
        target.allTypesGridView = null;
        target.closeAllTypeBtn = null;

        // Removing the listeners drops their reference to the fragment, so taps after unbind no
        // longer reach click.
        showAllTypesBtnView.setOnClickListener(null);
        showAllTypesBtnView = null;
        closeAllTypeBtnView.setOnClickListener(null);
        closeAllTypeBtnView = null;
        messageBtnView.setOnClickListener(null);
        messageBtnView = null;
        serviceBtnView.setOnClickListener(null);
        serviceBtnView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
    }
}
