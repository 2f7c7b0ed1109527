package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Small working replacement of MagicIndicator's ViewPagerHelper: forwards the pager's scroll and
 * selection to the indicator, starting from the page the pager shows now.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        // Extra to the library: selects the current page.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
