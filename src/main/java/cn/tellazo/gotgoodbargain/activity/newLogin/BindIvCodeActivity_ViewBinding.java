/*
 * Connects BindIvCodeActivity's seven view fields to views found under a root view, which is the
 * window's decor view by default, and clears them again in unbind. Each lookup by id also casts
 * the view to the field's declared type. The description string names the field when the view is
 * missing or has a different type.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class BindIvCodeActivity_ViewBinding implements Unbinder {
    private BindIvCodeActivity target;

    @UiThread
    public BindIvCodeActivity_ViewBinding(BindIvCodeActivity target) {
        // The single-argument form binds against the whole window, so it can be used only after
        // setContentView has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindIvCodeActivity_ViewBinding(BindIvCodeActivity target, View source) {
        this.target = target;

        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvConfig = Utils.findRequiredViewAsType(source, R.id.tvConfig, "field 'mTvConfig'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'mIvClose'", ImageView.class);
        target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.layoutUser, "field 'mLayoutUser'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindIvCodeActivity target = this.target;
        // A second unbind throws, because target is nulled right after this check. The fields are
        // then cleared so the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtCode = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvConfig = null;
        target.mIvBack = null;
        target.mIvClose = null;
        target.mLayoutUser = null;
    }
}
