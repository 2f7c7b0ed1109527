package com.norvelix.android.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that builds its view in createView and loads its data in onLazyLoad, which runs once
 * per created view, when that view is first shown to the user (a pager's current page, or any
 * fragment outside a pager), not before.
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    protected static final String TAG = "BaseLazyLoadFragment";

    /**
     * Needed because a pager can set the visibility hint before the view exists.
     */
    private boolean viewCreated = false;
    private boolean loaded = false;

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void onLazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the hint comes first, the load waits for onViewCreated.
        lazyLoadIfShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again later (a pager page coming back) is loaded again.
        viewCreated = false;
        loaded = false;
    }

    private void lazyLoadIfShown() {
        // The hint is true by default, so a fragment outside a pager loads as soon as its view is
        // made.
        if (viewCreated && !loaded && getUserVisibleHint()) {
            // Set before onLazyLoad, so a hint arriving during the load does not start a second
            // one.
            loaded = true;
            onLazyLoad();
        }
    }
}
