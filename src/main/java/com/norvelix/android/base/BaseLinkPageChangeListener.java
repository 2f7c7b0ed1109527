package com.norvelix.android.base;

import android.support.v4.view.ViewPager;

/**
 * Page listener for one pager that keeps a second, linked pager in step: the linked pager scrolls
 * with it and settles on the same page.
 */
public class BaseLinkPageChangeListener implements ViewPager.OnPageChangeListener {

    private ViewPager hostPager;
    private ViewPager linkedPager;

    public BaseLinkPageChangeListener(ViewPager hostPager, ViewPager linkedPager) {
        this.hostPager = hostPager;
        this.linkedPager = linkedPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The scroll is scaled to the linked pager's page width, so pagers of different widths
        // stay on the same page fraction.
        int hostPage = hostPager.getWidth() + hostPager.getPageMargin();
        // Before the first layout the host width is 0; returning here avoids dividing by zero.
        if (hostPage == 0) {
            return;
        }
        int linkedPage = linkedPager.getWidth() + linkedPager.getPageMargin();
        // Multiplied before dividing so integer math keeps precision. Host page 1000, linked 500,
        // position 2, offset 300: (2000 + 300) * 500 / 1000 = 1150.
        linkedPager.scrollTo((hostPage * position + positionOffsetPixels) * linkedPage / hostPage, 0);
    }

    @Override
    public void onPageSelected(int position) {
        // No animation, since the scrolling above already brought the linked pager there.
        linkedPager.setCurrentItem(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
