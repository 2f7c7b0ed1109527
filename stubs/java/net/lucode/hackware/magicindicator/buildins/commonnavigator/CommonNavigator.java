/*
 * Unlike the library's CommonNavigator, which is a FrameLayout holding its own scroll view, this
 * stub is the HorizontalScrollView itself.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of MagicIndicator's CommonNavigator: a horizontally scrolling row of
 * the adapter's title views with its indicator drawn over them. The selected title is marked and
 * scrolled into the middle; the pager's scroll moves the indicator and blends the titles.
 */
public class CommonNavigator extends HorizontalScrollView {

    private CommonNavigatorAdapter adapter;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    /** Makes the titles and the indicator from the adapter; MagicIndicator calls it when set. */
    public void build() {
        removeAllViews();
        titles.clear();
        if (adapter == null) {
            return;
        }
        FrameLayout frame = new FrameLayout(getContext());
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.add(title);
            row.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        frame.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            indicator.onPositionDataProvide(titles);
            // The indicator is added after the title row, so it is always drawn over the titles,
            // whereas the library draws it beneath them unless asked to put it on top.
            frame.addView((View) indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        selected = position;
        markTitles();
        if (position >= 0 && position < titles.size()) {
            View title = titles.get(position);
            smoothScrollTo(title.getLeft() + title.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    private void markTitles() {
        int total = titles.size();
        for (int i = 0; i < total; i++) {
            if (i == selected) {
                ((IPagerTitleView) titles.get(i)).onSelected(i, total);
            } else {
                ((IPagerTitleView) titles.get(i)).onDeselected(i, total);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
        int total = titles.size();
        if (positionOffset == 0f) {
            // Settled on the selected page: clear what the blending of the scroll left behind.
            if (position == selected) {
                markTitles();
            }
            return;
        }
        if (position + 1 >= total) {
            return;
        }
        ((IPagerTitleView) titles.get(position)).onLeave(position, total, positionOffset);
        ((IPagerTitleView) titles.get(position + 1)).onEnter(position + 1, total, positionOffset);
    }
}
