package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Small working replacement of MagicIndicator's IPagerTitleView: a tab title (a View) told when
 * its page is selected or left, and how far a scroll has moved towards or away from it.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The page of this title comes into view; enterPercent runs from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** The page of this title goes out of view; leavePercent runs from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent);
}
