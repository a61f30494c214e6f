/*
 * Wraps a RecyclerView adapter and puts a fixed list of header views before its rows. Positions
 * below the header count belong to headers. Every later position is shifted down by that count
 * before it reaches the wrapped adapter. The data observer shifts the wrapped adapter's change
 * events up by the same amount. Header holders are built from the stored views and are never bound
 * or recycled; binding and lifecycle callbacks of other holders go to the wrapped adapter.
 */
package com.brivivel.android.app.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts fixed header views above the rows of another RecyclerView adapter. Each header has a view
 * type of its own below 0 (the wrapped adapter's view types are kept as they are), and the wrapped
 * adapter's changes are passed on with their positions moved down by the number of headers.
 * Recycling and attach callbacks of the wrapped rows go to the wrapped adapter.
 */
public class HeaderViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Copied at construction, so later changes to the caller's list do not change the headers.
     */
    private final List<View> mHeaders;
    private final RecyclerView.Adapter<VH> mAdapter;

    public HeaderViewAdapter(List<? extends View> headers, RecyclerView.Adapter<VH> adapter) {
        mHeaders = new ArrayList<>(headers);
        mAdapter = adapter;
        // setHasStableIds may only be called while no observer is registered, which is why it runs
        // here in the constructor; header ids are made separately in getItemId.
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, a change at wrapped position 3 is reported at position 5.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView only moves one item at a time.
                for (int i = 0; i < itemCount; i++) {
                    // With 2 headers, fromPosition 0, toPosition 4 and itemCount 2 become the
                    // moves 2 to 6 and 3 to 7.
                    notifyItemMoved(fromPosition + getHeadersCount() + i, toPosition + getHeadersCount() + i);
                }
            }
        });
    }

    public int getHeadersCount() {
        return mHeaders.size();
    }

    public RecyclerView.Adapter<VH> getWrappedAdapter() {
        return mAdapter;
    }

    private boolean isHeaderPosition(int position) {
        return position < mHeaders.size();
    }

    private static boolean isHeaderType(int viewType) {
        return viewType < 0;
    }

    /**
     * Header i has view type -(i + 1).
     */
    private static int headerIndex(int viewType) {
        // Type -1 gives header 0, and -3 gives header 2.
        return -viewType - 1;
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Position 0 gets -1 and position 1 gets -2, so no two headers share a type or a
            // recycled holder. The wrapped adapter's types must stay at 0 or above, or
            // isHeaderType would read them as headers.
            return -(position + 1);
        }
        return mAdapter.getItemViewType(position - mHeaders.size());
    }

    @Override
    public long getItemId(int position) {
        if (isHeaderPosition(position)) {
            // Negative, so they never meet the wrapped adapter's ids.
            return Long.MIN_VALUE + position;
        }
        // Wrapped ids pass through unchanged at the shifted position.
        return mAdapter.getItemId(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderType(viewType)) {
            final View header = mHeaders.get(headerIndex(viewType));
            // A view can have only one parent, and adding one that still has a parent throws. So
            // the header is first taken out of any earlier RecyclerView or layout that holds it.
            final ViewParent oldParent = header.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(header);
            }
            // A header without layout params gets full width and wrap-content height; params it
            // already has are kept.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(header);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders wrap views that are already built, so there is nothing to bind.
        if (!(holder instanceof HeaderViewHolder)) {
            // With 2 headers, position 2 becomes wrapped position 0.
            mAdapter.onBindViewHolder((VH) holder, position - mHeaders.size());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderViewHolder)) {
            mAdapter.onViewRecycled((VH) holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderViewHolder)) {
            mAdapter.onViewAttachedToWindow((VH) holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderViewHolder)) {
            mAdapter.onViewDetachedFromWindow((VH) holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderViewHolder)) {
            return mAdapter.onFailedToRecycleView((VH) holder);
        }
        // False tells RecyclerView not to recycle a header holder.
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Attach and detach go to the wrapped adapter so it can follow the RecyclerView it is
        // shown in.
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * This type is how every callback above tells header rows apart from wrapped rows.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
            // The header is the same view for the whole life of the adapter.
            setIsRecyclable(false);
        }
    }
}
