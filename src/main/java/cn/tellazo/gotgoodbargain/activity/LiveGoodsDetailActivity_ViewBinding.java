/*
 * Binds the live-goods detail activity's views and click handlers to the activity and releases
 * them again. The constructor looks up each required view by id from a root view, assigns it to
 * the activity's fields, and installs a click listener on every clickable one. The views that get
 * listeners are also kept in this binding, so that unbind can remove the listeners later. Each
 * click goes to the activity's single click method. unbind clears the activity's view fields and
 * detaches every listener, and it may be called only once per binding.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tellazo.gotgoodbargain.R;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

public class LiveGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private LiveGoodsDetailActivity target;

    /**
     * These eight fields each keep a view that got a click listener, so unbind can detach it. The
     * ruleBtn, closeIcon, shareBtn, freeDetailBtn and recordCloseBtn views are held only here,
     * because the activity has no field for them.
     */
    private View getCouponBtnView;
    private View freeRecordFrameView;
    private View likeBtnView;
    private View ruleBtnView;
    private View closeIconView;
    private View shareBtnView;
    private View freeDetailBtnView;
    private View recordCloseBtnView;

    @UiThread
    public LiveGoodsDetailActivity_ViewBinding(LiveGoodsDetailActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout. This requires setContentView to have run already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveGoodsDetailActivity_ViewBinding(final LiveGoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws, with the quoted description in the message, if the id is
        // missing from the layout or the typed variant finds a view of another class. A layout
        // change therefore shows up here, when binding runs.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.viewerNum = Utils.findRequiredViewAsType(source, R.id.viewerNum, "field 'viewerNum'", TextView.class);
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", TextView.class);
        target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
        target.earnMoney = Utils.findRequiredViewAsType(source, R.id.earnMoney, "field 'earnMoney'", TextView.class);
        // A view that is both a field and a click target is found once, then cast for the field
        // and kept untyped for unbinding.
        view = Utils.findRequiredView(source, R.id.getCouponBtn, "field 'getCouponBtn' and method 'click'");
        target.getCouponBtn = Utils.castView(view, R.id.getCouponBtn, "field 'getCouponBtn'", TextView.class);
        getCouponBtnView = view;
        // Every listener forwards to the same target.click, which must tell the views apart by id.
        // The debouncing listener drops further taps until the main thread has handled the current
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.freeRecordFrame, "field 'freeRecordFrame' and method 'click'");
        target.freeRecordFrame = Utils.castView(view, R.id.freeRecordFrame, "field 'freeRecordFrame'", RelativeLayout.class);
        freeRecordFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", AutoLoadMoreRecyclerView.class);
        target.commentContainer = Utils.findRequiredViewAsType(source, R.id.commentContainer, "field 'commentContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.likeBtn, "field 'likeBtn' and method 'click'");
        target.likeBtn = Utils.castView(view, R.id.likeBtn, "field 'likeBtn'", ImageView.class);
        likeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Only the click is bound for this view; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.ruleBtn, "method 'click'");
        ruleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.closeIcon, "method 'click'");
        closeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareBtn, "method 'click'");
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.freeDetailBtn, "method 'click'");
        freeDetailBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.recordCloseBtn, "method 'click'");
        recordCloseBtnView = view;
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
        // Reading and then clearing target before anything else makes a repeat call fail fast with
        // IllegalStateException instead of nulling the fields a second time.
        LiveGoodsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references into the view tree, so the
        // activity must not use these fields after unbinding.
        target.titleTv = null;
        target.viewerNum = null;
        target.pic = null;
        target.price = null;
        target.oldPrice = null;
        target.coupon = null;
        target.earnMoney = null;
        target.getCouponBtn = null;
        target.freeRecordFrame = null;
        target.listView = null;
        target.recyclerView = null;
        target.commentContainer = null;
        target.likeBtn = null;

        // Removing each listener breaks the path from the view back to the activity that the
        // anonymous listener holds.
        getCouponBtnView.setOnClickListener(null);
        getCouponBtnView = null;
        freeRecordFrameView.setOnClickListener(null);
        freeRecordFrameView = null;
        likeBtnView.setOnClickListener(null);
        likeBtnView = null;
        ruleBtnView.setOnClickListener(null);
        ruleBtnView = null;
        closeIconView.setOnClickListener(null);
        closeIconView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        freeDetailBtnView.setOnClickListener(null);
        freeDetailBtnView = null;
        recordCloseBtnView.setOnClickListener(null);
        recordCloseBtnView = null;
    }
}
