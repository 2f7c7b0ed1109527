package com.norvelix.android.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.view.BaseViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLazyLoadFragmentTest {

    public static class Page extends BaseLazyLoadFragment {
        int loads;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }

        @Override
        public void onLazyLoad() {
            loads++;
        }
    }

    @Test
    public void loadsOnceWhenFirstShownAndNotBefore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseViewPager pager = new BaseViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Page first = new Page();
        Page second = new Page();
        pager.setAdapter(new BaseFragmentAdapter(activity.getSupportFragmentManager(), Arrays.<BaseFragment>asList(first, second)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, first.loads);
        // The next page is made beside the shown one, but not loaded.
        assertNotNull(second.getView());
        assertEquals(0, second.loads);

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.loads);

        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.loads);
        assertEquals(1, second.loads);
    }
}
