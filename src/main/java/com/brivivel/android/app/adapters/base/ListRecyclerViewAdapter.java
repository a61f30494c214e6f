package com.brivivel.android.app.adapters.base;

import android.support.v7.widget.RecyclerView;

import com.brivivel.android.app.adapters.AdapterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. The list is the adapter's own copy; getItems returns
 * it so subclasses can change it in place (and notify about the change themselves).
 */
public abstract class ListRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements AdapterAdapter.ItemAdapter<T> {

    private List<T> mItems = new ArrayList<>();

    /**
     * Shows a copy of the given items; null shows nothing.
     */
    public void swap(List<T> items) {
        mItems = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
