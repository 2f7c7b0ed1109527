/*
 * Feeds a list of fragments to a ViewPager, with page titles set separately, and makes each page
 * 80% of the pager's width.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvelix.android.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapterForMyInviteCodPic extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    /**
     * Must be set through setTitles, with one entry per page, before the pager asks for a title.
     */
    private ArrayList<String> titles;

    public BaseFragmentAdapterForMyInviteCodPic(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public BaseFragmentAdapterForMyInviteCodPic(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;

    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills 0.8 of the pager, so on a 1000 px pager a page is 800 px wide and 200 px
        // of the next page shows beside it.
        return 0.8f;
    }
}
