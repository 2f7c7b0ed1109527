/*
 * Adds header and footer support to RecyclerView by wrapping: setAdapter keeps the given adapter
 * and installs a HeaderAndFooterAdapter around it, and the add and remove methods forward to that
 * wrapper. The wrapper maps list positions onto headers, inner rows and footers, gives each header
 * and footer view its own view type, and refreshes itself when the inner adapter reports a full
 * change.
 */
package com.norvelix.android.base.widget.xrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that shows header views before and footer views after the rows of its adapter.
 * setAdapter wraps the adapter, so headers and footers belong to that wrapper and are added
 * after setAdapter.
 */
public class HeaderAndFooterRecyclerView extends RecyclerView {

    /**
     * The adapter given to setAdapter.
     */
    protected Adapter innerAdapter;
    /**
     * The wrapper actually set on the list.
     */
    protected HeaderAndFooterAdapter headerAndFooterAdapter;

    public HeaderAndFooterRecyclerView(Context context) {
        super(context);
    }

    public HeaderAndFooterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderAndFooterRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Kept apart from the wrapper so subclasses can count rows without headers and footers.
        innerAdapter = adapter;
        // Each setAdapter call makes a new wrapper, so headers and footers added before it are not
        // carried over.
        headerAndFooterAdapter = new HeaderAndFooterAdapter(adapter);
        super.setAdapter(headerAndFooterAdapter);
    }

    public void addHeaderView(View view) {
        headerAndFooterAdapter.addHeaderView(view);
    }

    public void addFooterView(View view) {
        headerAndFooterAdapter.addFooterView(view);
    }

    public void removeFooterView(View view) {
        headerAndFooterAdapter.removeFooterView(view);
    }

    /**
     * Positions run headers, then the inner rows, then footers. Header and footer holders are
     * never recycled, so each view type always wraps the view it was made for.
     */
    public static class HeaderAndFooterAdapter extends Adapter<ViewHolder> {
        /**
         * Header n gets type 100000+n and footer n gets 200000+n; inner types must stay below
         * 100000, or onCreateViewHolder takes them for headers.
         */
        private static final int HEADER_TYPE = 100000;
        private static final int FOOTER_TYPE = 200000;

        private Adapter inner;
        private List<View> headers = new ArrayList<>();
        private List<View> footers = new ArrayList<>();

        HeaderAndFooterAdapter(Adapter inner) {
            this.inner = inner;
            // Only full changes from the inner adapter are relayed, each as a full refresh of the
            // wrapper.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        public void addHeaderView(View view) {
            headers.add(view);
            notifyDataSetChanged();
        }

        public void removeHeaderView(View view) {
            headers.remove(view);
            notifyDataSetChanged();
        }

        public void addFooterView(View view) {
            footers.add(view);
            notifyDataSetChanged();
        }

        public void removeFooterView(View view) {
            footers.remove(view);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                // Each header gets its own type, so onCreateViewHolder can find its view by index;
                // e.g. with 2 headers, position 1 gives 100001.
                return HEADER_TYPE + position;
            }
            int innerPosition = position - headers.size();
            if (innerPosition < inner.getItemCount()) {
                return inner.getItemViewType(innerPosition);
            }
            // E.g. with 2 headers and 5 rows, position 8 has innerPosition 6, footer index 1, type
            // 200001.
            return FOOTER_TYPE + innerPosition - inner.getItemCount();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Footers are tested first because footer types also pass the header threshold.
            if (viewType >= FOOTER_TYPE) {
                view = footers.get(viewType - FOOTER_TYPE);
            } else if (viewType >= HEADER_TYPE) {
                view = headers.get(viewType - HEADER_TYPE);
            } else {
                return inner.onCreateViewHolder(parent, viewType);
            }
            ViewHolder holder = new ViewHolder(view) {
            };
            // A header or footer view is a single instance, so its holder must not be recycled
            // into another slot.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int innerPosition = position - headers.size();
            // Header and footer holders need no binding; their views arrive already built.
            if (innerPosition >= 0 && innerPosition < inner.getItemCount()) {
                inner.onBindViewHolder(holder, innerPosition);
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }
    }
}
