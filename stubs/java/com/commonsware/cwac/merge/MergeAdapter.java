// Stand-in for com.commonsware.cwac.merge.MergeAdapter (cwac-merge 1.x): no registry serves
// cwac-merge. A real working adapter: it joins several ListAdapters and single Views (held, as in
// the library, in a small "sack of views" adapter) into one list, routes every position to its piece,
// keeps each piece's view types apart, hides pieces set inactive, and passes on the pieces' data
// changes.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MergeAdapter extends BaseAdapter {

    private final List<PieceState> pieces = new ArrayList<>();
    private List<ListAdapter> activePieces = null;

    public MergeAdapter() {
        super();
    }

    /**
     * Adds the adapter as the next piece; its data changes become this adapter's.
     */
    public void addAdapter(ListAdapter adapter) {
        pieces.add(new PieceState(adapter, true));
        activePieces = null;
        adapter.registerDataSetObserver(new CascadeDataSetObserver());
    }

    /**
     * Adds a single view, not enabled (not clickable as a list item).
     */
    public void addView(View view) {
        addView(view, false);
    }

    public void addView(View view, boolean enabled) {
        addAdapter(new SackOfViewsAdapter(Collections.singletonList(view), enabled));
    }

    /**
     * Shows or hides the piece holding the given view.
     */
    public void setActive(View v, boolean isActive) {
        for (PieceState state : pieces) {
            if (state.adapter instanceof SackOfViewsAdapter
                    && ((SackOfViewsAdapter) state.adapter).hasView(v)) {
                state.isActive = isActive;
                activePieces = null;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter piece : getActivePieces()) {
            final int size = piece.getCount();
            if (position < size) {
                return piece.getItem(position);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (ListAdapter piece : getActivePieces()) {
            total += piece.getCount();
        }
        return total;
    }

    /**
     * The sum of every piece's type count, active or not, so that the count stays the same while
     * pieces are shown and hidden.
     */
    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (PieceState piece : pieces) {
            total += piece.adapter.getViewTypeCount();
        }
        return Math.max(total, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        int result = -1;
        for (PieceState piece : pieces) {
            if (piece.isActive) {
                final int size = piece.adapter.getCount();
                if (position < size) {
                    final int type = piece.adapter.getItemViewType(position);
                    result = type < 0 ? type : typeOffset + type;
                    break;
                }
                position -= size;
            }
            typeOffset += piece.adapter.getViewTypeCount();
        }
        return result;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter piece : getActivePieces()) {
            final int size = piece.getCount();
            if (position < size) {
                return piece.isEnabled(position);
            }
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter piece : getActivePieces()) {
            final int size = piece.getCount();
            if (position < size) {
                return piece.getView(position, convertView, parent);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (ListAdapter piece : getActivePieces()) {
            final int size = piece.getCount();
            if (position < size) {
                return piece.getItemId(position);
            }
            position -= size;
        }
        return -1;
    }

    private List<ListAdapter> getActivePieces() {
        if (activePieces == null) {
            final List<ListAdapter> active = new ArrayList<>();
            for (PieceState state : pieces) {
                if (state.isActive) {
                    active.add(state.adapter);
                }
            }
            activePieces = Collections.unmodifiableList(active);
        }
        return activePieces;
    }

    private static class PieceState {
        final ListAdapter adapter;
        boolean isActive;

        PieceState(ListAdapter adapter, boolean isActive) {
            this.adapter = adapter;
            this.isActive = isActive;
        }
    }

    private class CascadeDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    }

    /**
     * Fixed views as list rows, each with its own view type (the library's SackOfViewsAdapter and,
     * when enabled, EnabledSackAdapter).
     */
    private static class SackOfViewsAdapter extends BaseAdapter {
        private final List<View> views;
        private final boolean enabled;

        SackOfViewsAdapter(List<View> views, boolean enabled) {
            this.views = new ArrayList<>(views);
            this.enabled = enabled;
        }

        boolean hasView(View v) {
            return views.contains(v);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int position) {
            return views.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return Math.max(views.size(), 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return enabled;
        }

        @Override
        public boolean isEnabled(int position) {
            return enabled;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return views.get(position);
        }
    }
}
