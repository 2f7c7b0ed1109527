package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Small working replacement of MagicIndicator's IPagerIndicator: a View drawn over the title
 * strip that gets the title views and follows the pager's scroll position.
 */
public interface IPagerIndicator {

    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset);
}
