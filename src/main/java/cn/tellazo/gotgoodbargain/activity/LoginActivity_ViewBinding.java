/*
 * Connects a LoginActivity to its layout. The constructor finds the password and phone EditTexts
 * and eight clickable views under a root view. It stores the two inputs in the activity's fields
 * and sends every click to the activity's single click(View) method. Each clickable view is also
 * kept in a field here so that unbind() can later remove its listener. Construction runs on the UI
 * thread once the layout exists, and unbind() works only once.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings; unbind() sets it to null and uses that null as its
     * "already cleared" marker.
     */
    private LoginActivity target;

    /**
     * The clickable views are held only so unbind() can detach their listeners; click() gets the
     * view it needs as its argument.
     */
    private View backBtnView;
    private View closeBtnView;
    private View loginView;
    private View registerView;
    private View forgotPwdView;
    private View ruleView;
    private View wechatView;
    private View phoneView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is the search root, so the content view must already be set or
        // the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
        // quoted text names the field in that error.
        target.inputPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'inputPwd'", EditText.class);
        target.inputPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'inputPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'click'");
        backBtnView = view;
        // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
        // main thread resets its shared flag, so a rapid double tap yields one click() call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The tapped view is passed on unchanged, so click() tells the eight buttons apart
                // by view id.
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.closeBtn, "method 'click'");
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'click'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'click'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgotPwd, "method 'click'");
        forgotPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'click'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'click'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phone, "method 'click'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and cleared before teardown; a second unbind() finds null
        // and fails fast instead of hitting the already-nulled views.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's input fields leaves it with no references to the bound views.
        target.inputPwd = null;
        target.inputPhone = null;

        // Removing each listener breaks the path from the view back to the activity through the
        // anonymous listener, and the held view is then dropped.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        forgotPwdView.setOnClickListener(null);
        forgotPwdView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
