package com.brivivel.android.app.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter over a list that is only ever replaced as a whole (swap). Each row is inflated from
 * one layout; its holder is made from the holder class (a public class with a no-argument
 * constructor) and filled by that class's ButterKnife view binder, then kept as the row's tag.
 */
public abstract class ImmutableListCustomViewAdapter<T, VH> extends AbstractCustomViewAdapter {

    private final Context mContext;
    private final int mLayoutId;
    private final Class<VH> mHolderClass;
    private List<T> mItems;

    protected final LayoutInflater inflater;

    public ImmutableListCustomViewAdapter(Context context, int layoutId, Class<VH> holderClass) {
        this(context, layoutId, null, holderClass);
    }

    public ImmutableListCustomViewAdapter(Context context, int layoutId, List<T> items, Class<VH> holderClass) {
        mContext = context;
        mLayoutId = layoutId;
        mHolderClass = holderClass;
        inflater = LayoutInflater.from(context);
        mItems = copyOf(items);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The shown items, read-only.
     */
    public List<T> getItems() {
        return Collections.unmodifiableList(mItems);
    }

    /**
     * Shows a copy of the given items; null shows nothing.
     */
    public void swap(List<T> items) {
        mItems = copyOf(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        final VH holder;
        if (convertView != null && mHolderClass.isInstance(convertView.getTag())) {
            view = convertView;
            holder = (VH) convertView.getTag();
        } else {
            view = inflater.inflate(mLayoutId, parent, false);
            holder = createHolder(view);
            view.setTag(holder);
        }
        bindItemClick(view, position);
        bindView(holder, getItem(position), position, view, parent);
        return view;
    }

    /**
     * Fills the row's views for one item. Rows are recycled, so every view state set here must be
     * set for every item.
     */
    protected abstract void bindView(VH holder, T item, int position, View convertView, ViewGroup parent);

    private VH createHolder(View view) {
        final VH holder;
        try {
            holder = mHolderClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("can not create view holder " + mHolderClass.getName(), e);
        }
        ButterKnife.bind(holder, view);
        return holder;
    }

    private static <T> List<T> copyOf(List<T> items) {
        return items == null ? new ArrayList<T>() : new ArrayList<>(items);
    }
}
