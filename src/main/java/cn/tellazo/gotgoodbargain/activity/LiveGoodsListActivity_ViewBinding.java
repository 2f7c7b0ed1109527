/*
 * Binds the live-goods list activity's title, list, empty-state and loading views by id and routes
 * the back button's click to the activity. unbind clears those fields and detaches the listener,
 * and it may run only once.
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

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

public class LiveGoodsListActivity_ViewBinding implements Unbinder {
    private LiveGoodsListActivity target;

    private View backView;

    @UiThread
    public LiveGoodsListActivity_ViewBinding(LiveGoodsListActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole layout
        // once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveGoodsListActivity_ViewBinding(final LiveGoodsListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is missing or the view has another
        // class.
        target.tv_titleBarText = Utils.findRequiredViewAsType(source, R.id.tv_titleBarText, "field 'tv_titleBarText'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoLoadMoreRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.emptyPic = Utils.findRequiredViewAsType(source, R.id.emptyPic, "field 'emptyPic'", ImageView.class);
        target.emptyTip = Utils.findRequiredViewAsType(source, R.id.emptyTip, "field 'emptyTip'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView = view;
        // The activity's click method checks for iv_back; the debouncing listener drops repeated
        // taps until the current one is handled.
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
        LiveGoodsListActivity target = this.target;
        // A second unbind call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_titleBarText = null;
        target.listView = null;
        target.emptyView = null;
        target.emptyPic = null;
        target.emptyTip = null;
        target.loadingView = null;

        // Detaching the listener drops the view's reference back to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
