package com.brivivel.android.app.adapters.base;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * List adapter (for ListView, GridView and MergeAdapter) whose rows report a click on the item they
 * show to one OnItemClickListener. While no listener is set, rows handle no clicks themselves, so a list
 * view's own item click still works.
 */
public abstract class AbstractCustomViewAdapter extends BaseAdapter {

    private OnItemClickListener mOnItemClickListener;

    /**
     * Replaces the listener; rows already on screen are rebound so they report to the new one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Makes the row report the item at position when it is clicked. While no listener is set, the
     * row's click handler is cleared. The listener is read at click time, so a later listener change applies too.
     */
    protected void bindItemClick(View row, final int position) {
        if (mOnItemClickListener != null) {
            row.setOnClickListener(v -> {
                if (mOnItemClickListener != null && position < getCount()) {
                    mOnItemClickListener.onItemClick(getItem(position));
                }
            });
        } else {
            row.setOnClickListener(null);
            row.setClickable(false);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }
}
