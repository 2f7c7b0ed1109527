/*
 * Nested ViewPager that, on each down and move, tells its parent whether it may take the gesture,
 * based on its child count. It records the down point so that an up within the touch slop fires
 * the single-touch listener. Every event still goes to the normal ViewPager handling afterwards.
 */
package com.norvelix.android.base.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager inside another pager: while it has more than one page it keeps the swipe from the
 * parent, and a tap without movement is reported as a single touch.
 */
public class ChildViewPager extends ViewPager {

    private PointF downPoint = new PointF();
    private OnSingleTouchListener onSingleTouchListener;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(ev.getX(), ev.getY());
                // getChildCount counts the page views now attached to the pager, not adapter
                // pages; with one or none, the parent stays free to intercept the swipe.
                getParent().requestDisallowInterceptTouchEvent(getChildCount() > 1);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(getChildCount() > 1);
                break;
            case MotionEvent.ACTION_UP:
                // Distance from the down point to the up point; e.g. a 3 px jitter under an 8 px
                // slop counts as a tap, and nothing fires if no listener is set.
                if (PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y)
                        < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }
}
