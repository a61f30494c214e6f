package com.brivivel.android.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;

/**
 * Shows the rows of a RecyclerView adapter in a list view (for example inside a MergeAdapter of
 * search results). Rows are created and bound by the wrapped adapter; a recycled row is reused only
 * for a position of the same view type. Section header rows (String items) are not enabled. A row
 * whose own binding set no click listener reports clicks on its item to this adapter's listener.
 *
 * @param <T> only documents what is shown (the wrapped adapter or its item type)
 */
public class AdapterAdapter<T> extends AbstractCustomViewAdapter {

    private final Context mContext;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mAdapter;

    @SuppressWarnings("rawtypes")
    public AdapterAdapter(Context context, RecyclerView.Adapter adapter) {
        mContext = context;
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mAdapter.getItemCount();
    }

    /**
     * The wrapped adapter's item when it is an ItemAdapter, otherwise the position.
     */
    @Override
    public Object getItem(int position) {
        if (mAdapter instanceof ItemAdapter) {
            return ((ItemAdapter<?>) mAdapter).getItem(position);
        }
        return position;
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.hasStableIds() ? mAdapter.getItemId(position) : position;
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !(getItem(position) instanceof String);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = mAdapter.getItemViewType(position);
        RecyclerView.ViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof RecyclerView.ViewHolder) {
            holder = (RecyclerView.ViewHolder) convertView.getTag();
            if (holder.getItemViewType() != viewType) {
                holder = null;
            }
        }
        if (holder == null) {
            holder = mAdapter.createViewHolder(parent, viewType);
            holder.itemView.setTag(holder);
        }

        // Cleared first so that a listener from this row's previous item never stays.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setClickable(false);
        mAdapter.bindViewHolder(holder, position);
        if (!holder.itemView.hasOnClickListeners() && isEnabled(position)) {
            bindItemClick(holder.itemView, position);
        }
        return holder.itemView;
    }

    /**
     * An adapter whose positions can be turned into the items they show.
     */
    public interface ItemAdapter<T> {
        T getItem(int position);
    }
}
