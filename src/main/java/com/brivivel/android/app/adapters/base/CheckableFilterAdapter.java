package com.brivivel.android.app.adapters.base;

import android.content.Context;

import java.util.Set;

import rx.functions.Action1;

/**
 * Filter list whose rows are checked when their id is in the given set of checked ids. The set is
 * the caller's own (the filter's state): the adapter only reads it, the click listener is expected
 * to change it and then refresh the list. The "all" row, which stands for every item, gets view
 * type ALL_VIEW_TYPE.
 */
public abstract class CheckableFilterAdapter<T, VH extends FilterViewHolder>
        extends ListRecyclerViewAdapter<T, VH> {

    public static final int ITEM_VIEW_TYPE = 0;
    public static final int ALL_VIEW_TYPE = 1;

    protected final Context context;
    private final Set<String> mChecked;
    private Action1<T> mOnItemClickListener;

    public CheckableFilterAdapter(Context context, Set<String> checked) {
        this.context = context;
        mChecked = checked;
    }

    public void setOnItemClickListener(Action1<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final T item = getItem(position);
        holder.setChecked(mChecked != null && mChecked.contains(getId(item)));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.call(item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return isAllItem(getItem(position)) ? ALL_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    /**
     * The id that stands for the item in the checked set.
     */
    protected abstract String getId(T item);

    /**
     * Whether the item is the "all" row.
     */
    protected abstract boolean isAllItem(T item);
}
