/*
 * Makes a ViewPager take the measured height of one child page instead of following its own height
 * spec, or use a fixed height once one is set. Selecting a page stores its position and requests a
 * layout, so onMeasure re-measures against the new page.
 */
package com.norvelix.android.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.tellazo.base.util.LogUtils;

/**
 * ViewPager计算高度时当前子页的高度，而不是最大的子页高度
 */
public class WrapContentHeightViewPager extends ViewPager {

    /**
     * The selected page, whose child is measured; each selection measures again.
     */
    private int currentItem;
    /**
     * 0 means no fixed height, so onMeasure follows the child's height.
     */
    private int fixedHeight = 0;
    private final OnPageChangeListener pageListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            requestLayout();
        }
    };

    public WrapContentHeightViewPager(Context context) {
        super(context);
        addOnPageChangeListener(pageListener);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(pageListener);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height;
        if (fixedHeight == 0) {
            height = 0;
            if (getChildCount() > 0) {
                // The pager drops pages out of reach, so the selected page's index can pass the last child.
                View child = getChildAt(Math.min(currentItem, getChildCount() - 1));
                // UNSPECIFIED lets the child report its full content height, which then becomes
                // the pager's exact height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            LogUtils.e("aaa", "** fragment height = " + height);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
            LogUtils.e("aaa", "** fragment height = " + fixedHeight);
        }

        // The replaced spec goes to ViewPager, so its pages are laid out at that height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Besides storing the height, writes it into the layout params when the pager has more
     * children than currentItem. The cast requires LinearLayout params from the parent, or a
     * ClassCastException is thrown.
     */
    public void setFixedHeight(int height) {
        this.fixedHeight = height;
        LogUtils.e("aaa", "*** set viewPage childCount = " + getChildCount() + "| current = " + currentItem);
        currentItem = currentItem;
        if (getChildCount() > currentItem) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                lp.height = height;
            }
            LogUtils.e("aaa", "*** set viewPage height = " + height);
            setLayoutParams(lp);
        }
    }
}
