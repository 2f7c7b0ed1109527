/*
 * A list whose top header stretches when the user drags down at the top and springs back to its
 * resting height on release. onTouchEvent turns the drag into extra height through setPullOffset,
 * which sets the header's layout height and lets the creator redraw it, and springBack animates
 * that height back. An internal scroll listener adds up totalScrollY and passes the still visible
 * header height to the creator. The header is added again whenever an adapter or a creator is set.
 */
package com.norvelix.android.base.widget.xrecyclerview.Springback;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.tellazo.base.util.LogUtils;

import com.norvelix.android.base.widget.xrecyclerview.HeaderAndFooterRecyclerView;

/**
 * 顶部回弹RecyclerView
 */
public class HeaderSpringbackRecyclerView extends HeaderAndFooterRecyclerView {

    /**
     * 滚动监听器
     */
    private OnScrollListener userScrollListener;

    /**
     * 头部View
     */
    private View headerView;

    /**
     * 头部View创造类
     */
    private SpringbackHeaderViewCreator headerViewCreator;

    /**
     * 拉伸的幅度
     */
    private float dragRatio = 0.5f;

    /**
     * 初识的Y坐标点
     */
    private float firstY = 0;

    /**
     * 是否处于拖动状态
     */
    private boolean dragging = false;

    /**
     * 回弹动画
     */
    private ValueAnimator animator;

    /**
     * Y轴偏移量
     */
    private int totalScrollY;

    public HeaderSpringbackRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public HeaderSpringbackRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderSpringbackRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor and installs the default creator and the scroll listener; the
     * header is attached only once setAdapter runs.
     */
    private void init(Context context) {
        if (headerView == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            if (headerViewCreator == null)
                headerViewCreator = new DefaultSpringbackHeaderViewCreator();
            headerView = headerViewCreator.createView(context, this);
            initScrollListener();
        }
    }

    private void initScrollListener() {
        // Set on RecyclerView itself; a caller's setOnScrollListener keeps its listener as the user
        // listener, which is called first.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (userScrollListener != null)
                    userScrollListener.onScrolled(recyclerView, dx, dy);

                // Sums every dy, giving the distance scrolled since this listener was installed.
                totalScrollY += dy;
                LogUtils.e("BBBB", "mTotalScrollY=" + (totalScrollY) + "|onScroll(y=" + dy + ")");
                // How much of the header is still on screen: resting 300 with 120 scrolled gives
                // 180, which fades and slides the image; once the header has scrolled past, the
                // value is not positive and updates stop.
                int moved = headerViewCreator.getHeaderHeight() - totalScrollY;
                if (moved > 0)
                    headerViewCreator.updateHeader(moved);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (userScrollListener != null)
                    userScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


    /**
     * Passing null only stops the forwarding; the internal listener stays in place.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Adds the header again after every adapter change.
        if (headerView != null) addHeaderView(headerView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (headerView == null) {
            return super.onTouchEvent(event);
        }

        // While the springback runs, touches scroll normally so a new drag cannot fight the
        // animation.
        if (animator != null && animator.isRunning()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                springBack();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // A drag is tracked only if it begins while the list is at the top.
                    if (isAtTop()) {
                        firstY = event.getRawY();
                    } else {
                        break;
                    }
                }
                // A finger moving 200 px down from firstY gives 200 * 0.5 = 100 px of extra
                // header.
                float deltaY = (int) ((event.getRawY() - firstY) * dragRatio);
                if (deltaY < 0) {
                    break;
                }
                dragging = true;
                setPullOffset(deltaY);
                // Consuming the move keeps the list from scrolling while the header stretches.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置拉伸后的偏移量
     *
     * @param deltaY 位移偏移量
     */
    private void setPullOffset(float deltaY) {
        // The header height is rest plus offset, for example 300 + 100 = 400, and the creator
        // receives the full height, which is above rest and so scales the image.
        if (deltaY < 0) return;
        if (headerView != null) {
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            int currentHeight = (int) deltaY + headerViewCreator.getHeaderHeight();
            layoutParams.height = currentHeight;
            headerView.setLayoutParams(layoutParams);
            headerViewCreator.updateHeader(currentHeight);
        }
    }

    /**
     * Uses the header's measured height from the last layout and animates it back to rest at 0.2
     * ms per pixel, so 400 px takes 80 ms; each frame passes height minus rest to setPullOffset.
     */
    private void springBack() {
        if (dragging) {
            dragging = false;

            float defaultHeight = headerViewCreator.getHeaderHeight();
            float currentHeight = headerView.getMeasuredHeight();
            // A header that never grew past rest has nothing to animate.
            if (currentHeight > defaultHeight) {
                animator = ObjectAnimator.ofFloat(currentHeight, defaultHeight).setDuration((long) (0.2 * currentHeight));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float height = (Float) animation.getAnimatedValue();
                        setPullOffset(height - headerViewCreator.getHeaderHeight());
                    }
                });
                animator.start();
            }
        }
    }


    /**
     * 判断视图是否处于顶部
     */
    private boolean isAtTop() {
        // canScrollVertically(-1) is false when the start of the content is fully shown.
        return !ViewCompat.canScrollVertically(this, -1);
    }

    /**
     * 设置pull2Top的headerView构造器
     */
    public void setSpringbackHeaderViewCreator(SpringbackHeaderViewCreator creator) {
        // Takes the old header out of the header/footer adapter, builds a new one, adds it if an
        // adapter exists, and installs a new internal scroll listener.
        headerViewCreator = creator;
        if (headerView != null && headerAndFooterAdapter != null) {
            headerAndFooterAdapter.removeHeaderView(headerView);
        }
        headerView = headerViewCreator.createView(getContext(), this);
        if (headerAndFooterAdapter != null && headerView != null) {
            addHeaderView(headerView);
        }
        if (innerAdapter != null)
            innerAdapter.notifyDataSetChanged();
        initScrollListener();
    }

}
