/*
 * Binds LoginByPhoneActivity's views and click handlers under a root view, which is the window's
 * decor view by default. For each of the four clickable views it finds the view, casts it into the
 * activity field, keeps the view in a private field and installs a debouncing click listener. That
 * listener forwards to onBackClicked for ivBack and ivClose, or to onViewClicked for the two tab
 * labels; the ViewPager is only looked up. unbind clears the activity fields and removes the four
 * listeners, and a second call throws.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class LoginByPhoneActivity_ViewBinding implements Unbinder {
    private LoginByPhoneActivity target;

    /**
     * These are kept only so unbind can detach the click listeners; the activity fields are nulled
     * separately.
     */
    private View ivBackView;
    private View ivCloseView;
    private View tvLoginByPasswordView;
    private View tvLoginByMsgView;

    @UiThread
    public LoginByPhoneActivity_ViewBinding(LoginByPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginByPhoneActivity_ViewBinding(final LoginByPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView split the typed lookup so the untyped view can also
        // receive the listener. The message names both the field and the method if an error is
        // reported.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onBackClicked'");
        target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been dispatched, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onBackClicked'");
        target.mIvClose = Utils.castView(view, R.id.ivClose, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLoginByPassword, "field 'mTvLoginByPassword' and method 'onViewClicked'");
        target.mTvLoginByPassword = Utils.castView(view, R.id.tvLoginByPassword, "field 'mTvLoginByPassword'", TextView.class);
        tvLoginByPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLoginByMsg, "field 'mTvLoginByMsg' and method 'onViewClicked'");
        target.mTvLoginByMsg = Utils.castView(view, R.id.tvLoginByMsg, "field 'mTvLoginByMsg'", TextView.class);
        tvLoginByMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginByPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mIvClose = null;
        target.mTvLoginByPassword = null;
        target.mTvLoginByMsg = null;
        target.mViewPager = null;

        // Listeners are removed before the references are dropped, so the views, if still alive,
        // can no longer call into the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvLoginByPasswordView.setOnClickListener(null);
        tvLoginByPasswordView = null;
        tvLoginByMsgView.setOnClickListener(null);
        tvLoginByMsgView = null;
    }
}
