package com.norvelix.android.base.widget.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiItemTypeAdapterTest {

    static ItemViewDelegate<Object> delegate(String name, Class<?> type) {
        return new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return type.isInstance(item);
            }

            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                holder.setText(android.R.id.text1, holder.getConvertView().getTag() + name + ":" + o);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                itemView.setTag("new ");
            }
        };
    }

    @Test
    public void eachItemIsDrawnByTheFirstDelegateThatTakesIt() {
        Context context = RuntimeEnvironment.getApplication();
        MultiItemTypeAdapter<Object> adapter = new MultiItemTypeAdapter<>(context, Arrays.asList("a", 1, 2.5));
        adapter.addItemViewDelegate(delegate("text", String.class));
        adapter.addItemViewDelegate(delegate("int", Integer.class));
        adapter.addItemViewDelegate(delegate("number", Number.class));

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.getView(android.R.id.text1)).getText().toString());
        }
        assertEquals(Arrays.asList("new text:a", "new int:1", "new number:2.5"), rows);

        MultiItemTypeAdapter<Object> textOnly = new MultiItemTypeAdapter<>(context, Arrays.asList(7));
        textOnly.addItemViewDelegate(delegate("text", String.class));
        assertThrows(IllegalArgumentException.class, () -> textOnly.getItemViewType(0));
    }
}
