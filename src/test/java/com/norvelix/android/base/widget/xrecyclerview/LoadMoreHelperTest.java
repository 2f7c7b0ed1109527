package com.norvelix.android.base.widget.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreHelperTest {

    private AutoLoadMoreRecyclerView list;

    private void scrollToEnd() {
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksForTheNextPageAtTheEndRetriesAFailureAndStopsAfterTheLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new AutoLoadMoreRecyclerView(activity);
        activity.setContentView(list);
        List<Object> rows = new ArrayList<>();
        MultiItemTypeAdapter<Object> adapter = new MultiItemTypeAdapter<>(activity, rows);
        adapter.addItemViewDelegate(MultiItemTypeAdapterTest.delegate("row", Object.class));
        List<Integer> asked = new ArrayList<>();
        LoadMoreHelper<AutoLoadMoreRecyclerView, Object> helper =
                new LoadMoreHelper<>(list, adapter, asked::add, 20, rows);

        helper.onLoadSuccess(1, Collections.nCopies(20, "a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), asked);

        scrollToEnd();
        scrollToEnd();
        assertEquals(Arrays.asList(2), asked);

        helper.onLoadFailed(2);
        scrollToEnd();
        assertEquals(Arrays.asList(2, 2), asked);

        helper.onLoadSuccess(2, Collections.nCopies(5, "b"));
        assertEquals(25, rows.size());
        scrollToEnd();
        assertEquals(Arrays.asList(2, 2), asked);
    }
}
