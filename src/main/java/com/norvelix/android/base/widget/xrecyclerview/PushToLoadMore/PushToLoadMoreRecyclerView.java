/*
 * Extends the pull-to-refresh list with a footer that grows as the user pushes up past the bottom
 * and starts a load when released far enough. onTouchEvent turns drag distance into a footer
 * height through setState, which picks among states 0, 1 (pushing), STATE_READY and STATE_LOADING
 * and tells the view creator. onRelease then either starts loading or animates the footer back,
 * and onLoadComplete returns the footer to state 0. addFooterView keeps this footer after any
 * other footer, and setAdapter adds it again for each adapter.
 */
package com.norvelix.android.base.widget.xrecyclerview.PushToLoadMore;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.tellazo.base.util.LogUtils;

import com.norvelix.android.base.widget.xrecyclerview.PullToRefresh.PullToRefreshRecyclerView;

public class PushToLoadMoreRecyclerView extends PullToRefreshRecyclerView {

    /**
     * 是否启用了上推加载更多
     */
    private boolean loadMoreEnabled = true;
    /**
     * 底部加载更多的视图（页脚）
     */
    private View loadMoreView;
    private PushToLoadMoreViewCreator loadMoreViewCreator;
    /**
     * Copied from the creator when it is set; it is both the push distance that makes a load ready
     * and the footer height held while loading.
     */
    private int loadMoreViewHeight;
    /**
     * 当前状态：0 初始，1 上推中，4 加载中，5 松手可加载
     */
    private int state = 0;
    ViewGroup.LayoutParams footerLayoutParams;

    /**
     * The footer grows by half the finger travel, so a 200 px push gives a 100 px footer.
     */
    private float dragRatio = 0.5f;
    /**
     * Raw screen Y taken on the first move seen at the bottom; distance is measured from it until
     * a release clears dragging.
     */
    private float firstY = 0;
    private boolean dragging = false;
    private ValueAnimator animator;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * State before the latest change, passed to the creator so it can choose between jumping and
     * animating.
     */
    private int previousState;


    public PushToLoadMoreRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PushToLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PushToLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor; the footer starts at 1 px, the same floor setFooterHeight
     * keeps.
     */
    private void init(Context context) {
        if (loadMoreView == null) {
            //初始化LinearLayoutManager
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            //初始化底部上推加载更多视图
            loadMoreViewCreator = new DefaultPushToLoadMoreViewCreator();
            loadMoreView = loadMoreViewCreator.createView(context, this);
            loadMoreViewHeight = loadMoreViewCreator.getHeight();
            loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // Adds the footer after the superclass sets the adapter, so each new adapter gets it.
        if (loadMoreView != null)
            addFooterView(loadMoreView);
    }

    public static final int STATE_LOADING = 4;
    public static final int STATE_READY = 5;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!loadMoreEnabled) {
            return super.onTouchEvent(event);
        }

        if (loadMoreView == null) {
            return super.onTouchEvent(event);
        }

        // While the footer animates, touches go to normal scrolling so a new drag cannot fight the
        // animation.
        if (animator != null && animator.isRunning()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease();
                break;
            case MotionEvent.ACTION_MOVE:
                float rawY = event.getRawY();
                // The first move seen at the bottom fixes firstY; moves before the list reaches
                // the bottom scroll normally.
                if (!dragging) {
                    if (isBottom()) {
                        firstY = rawY;
                        LogUtils.e("AAAA", "isBottom() mFirshtY=" + firstY);
                    } else {
                        LogUtils.e("AAAA", "heraere");
                        break;
                    }
                }
                // Pushing up lowers rawY, so the difference is positive: firstY 800 and rawY 560
                // give 240 * 0.5 = 120, which reaches STATE_READY with the default 120 px height.
                float distance = (int) ((firstY - rawY) * dragRatio);

                // A downward drag gives a negative distance and is left to normal scrolling.
                if (distance < 0) {
                    break;
                }
                LogUtils.e("AAA", "distance = " + distance + "|isBottom=" + isBottom());
                dragging = true;
                // While loading, the footer already stands at loadMoreViewHeight, so further
                // pushing adds to that height instead of shrinking it.
                if (state == STATE_LOADING)
                    setState(distance + loadMoreViewHeight);
                else
                    setState(distance);
                // Consuming the move keeps the list from scrolling while the footer follows the
                // finger.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Chooses the state by comparing distance with loadMoreViewHeight, tells the creator, then
     * resizes the footer; in STATE_LOADING the state stays as it is and only the height changes.
     * If the creator returns false, the state has already changed but the resize and scroll are
     * skipped.
     */
    private void setState(float distance) {
        LogUtils.e("AAA", "setState(" + distance + ")");
        if (state != STATE_LOADING) {
            if (distance == 0) {
                state = 0;
            } else if (Math.abs(distance) >= loadMoreViewHeight) {
                previousState = state;
                state = STATE_READY;
                if (loadMoreViewCreator != null) {
                    if (!loadMoreViewCreator.onReleaseToLoad((int) distance, previousState)) return;
                }
            } else if (Math.abs(distance) < loadMoreViewHeight) {
                previousState = state;
                state = 1;
                if (loadMoreViewCreator != null) {
                    if (!loadMoreViewCreator.onPullToLoad((int) distance, previousState)) return;
                }
            }
        }
        setFooterHeight(distance);
        // Scrolling to the last position after each resize keeps the bottom of the list, where the
        // footer sits, under the finger.
        this.scrollToPosition(getLayoutManager().getItemCount() - 1);

    }

    private void setFooterHeight(float distance) {
        // Heights are floored at 1 px, so a collapse leaves the footer at 1 px, and the int cast
        // drops fractions.
        if (distance < 1)
            distance = 1;
        if (loadMoreView != null) {
            footerLayoutParams = loadMoreView.getLayoutParams();
            footerLayoutParams.height = (int) distance;
            loadMoreView.setLayoutParams(footerLayoutParams);
        }
    }


    /**
     * Picks the footer's target height from the state: loading keeps loadMoreViewHeight, ready
     * starts a load and heads there, and 0 or 1 collapse to 0, which setFooterHeight raises to 1.
     */
    protected void onRelease() {
        this.dragging = false;
        float finalHeight = 0;

        if (state == STATE_LOADING) {
            finalHeight = loadMoreViewHeight;
        } else if (state == STATE_READY) {
            state = STATE_LOADING;
            if (loadMoreViewCreator != null) loadMoreViewCreator.onLoading();
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
            // The listener may call onLoadComplete before returning, which sets state 0 and
            // animates the collapse itself; this check stops the outer call from then animating
            // back to loading height.
            if (state != STATE_LOADING) return;

            finalHeight = loadMoreViewHeight;
        } else if (state == 0 || state == 1) {
            state = 0;
            finalHeight = 0;
        }
        float currHeight = loadMoreView.getLayoutParams().height;
        if (currHeight <= 0) return;
        // Half a millisecond per pixel: a 240 px footer settles in 120 ms.
        float time = 0.5f * currHeight;
        animator = ObjectAnimator.ofFloat(currHeight, finalHeight).setDuration((long) (time));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float height = (Float) animation.getAnimatedValue();
                setFooterHeight(height);
            }
        });
        animator.start();
    }


    /**
     * Replaces the old footer with a fresh view from the new creator and copies its height; the
     * view is added now only if the header/footer adapter exists, and otherwise setAdapter adds it
     * later.
     */
    public void setLoadMoreViewCreator(PushToLoadMoreViewCreator loadMoreViewCreator) {
        this.loadMoreViewCreator = loadMoreViewCreator;
        if (loadMoreView != null && headerAndFooterAdapter != null) {
            removeFooterView(loadMoreView);
            loadMoreView = null;
        }
        loadMoreView = loadMoreViewCreator.createView(getContext(), this);
        loadMoreViewHeight = loadMoreViewCreator.getHeight();
        loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (headerAndFooterAdapter != null) {
            addFooterView(loadMoreView);
        }
        if (innerAdapter != null)
            innerAdapter.notifyDataSetChanged();
    }

    public PushToLoadMoreViewCreator getLoadMoreFooterViewCreator() {
        return loadMoreViewCreator;
    }

    @Override
    public void addFooterView(View view) {
        if (view != loadMoreView) {
            if (getLoadMoreViewCount() == 0) {
                super.addFooterView(view);
            } else {
                // 保持加载更多视图始终位于最后
                super.removeFooterView(loadMoreView);
                super.addFooterView(view);
                super.addFooterView(loadMoreView);
            }
        } else {
            super.addFooterView(view);
        }
    }

    public int getLoadMoreViewCount() {
        if (loadMoreView != null) {
            return 1;
        }
        return 0;
    }

    /**
     * Only stops onTouchEvent from tracking pushes; the footer stays attached.
     */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
    }



    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * True when the list cannot scroll further down, that is when the end of the content is fully
     * shown.
     */
    protected boolean isBottom() {
        return canScrollVertically(1) ? false : true;
    }

    /**
     * The owner calls this when loading ends: it stops the spin, forces state 0 so onRelease
     * collapses the footer, and refreshes the wrapped adapter so new items show; it expects an
     * adapter to have been set.
     */
    public void onLoadComplete() {
        if (loadMoreViewCreator != null) loadMoreViewCreator.stopAnimation();
        state = 0;
        onRelease();
        innerAdapter.notifyDataSetChanged();
    }

}
