/*
 * Connects one grid cell's views to a HomePageFragment.ViewHolder and later releases them. The
 * constructor looks up the item, name and pic views inside the given cell view and stores them on
 * the holder. unbind clears them and may run only once.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

public class HomePageFragment$ViewHolder_ViewBinding implements Unbinder {
    private HomePageFragment.ViewHolder target;

    @UiThread
    public HomePageFragment$ViewHolder_ViewBinding(HomePageFragment.ViewHolder target, View source) {
        this.target = target;

        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call hit the exception above.
        this.target = null;

        target.item = null;
        target.name = null;
        target.pic = null;
    }
}
