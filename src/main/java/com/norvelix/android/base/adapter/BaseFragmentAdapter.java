/*
 * Supplies a FragmentPagerAdapter with its pages from a list of BaseFragment, so page n is the
 * n-th fragment in that list.
 */
package com.norvelix.android.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvelix.android.base.fragment.BaseFragment;

import java.util.List;

/**
 * Pager adapter with one page per fragment of the given list.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public BaseFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is held as given, not copied, so getItem and getCount read whatever it holds at
        // the time of each call.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
