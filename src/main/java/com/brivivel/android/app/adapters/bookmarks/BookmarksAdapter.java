/*
 * Flattens events and their bookmark groups into one row list and shows them in a RecyclerView as
 * two row kinds. setBookmarkEvents or setItemGroups rebuilds mRows; getItemViewType picks the kind
 * from each row's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the row to the type that kind implies. For example, event A with two groups and event B
 * with none give rows A, g1, g2, B, of types 1, 0, 0, 1. Only group rows react to taps, and they
 * pass their group to mBookmarksClickListener.
 */
package com.brivivel.android.app.adapters.bookmarks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Bookmarks by event: a header row per event (GROUP_VIEW_TYPE: its icon and name) followed by a
 * row per bookmarked feature with the number of bookmarks in it. With setItemGroups the feature
 * rows are shown alone, without event headers.
 */
public class BookmarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int GROUP_VIEW_TYPE = 1;
    public static final int ITEM_VIEW_TYPE = 0;

    private final Context mContext;
    private final int mAppIcon;

    /**
     * BookmarksEvent (header rows) and BookmarksItemGroup (feature rows) in display order.
     */
    private final List<Object> mRows = new ArrayList<>();
    /**
     * Read when a row is tapped rather than when it is bound, so it may be null or replaced at any
     * time.
     */
    private Action1<BookmarksItemGroup> mBookmarksClickListener;

    /**
     * @param appIcon drawable shown for the app's own bookmarks (events with icon APP_ICON)
     */
    public BookmarksAdapter(Context context, int appIcon) {
        mContext = context;
        mAppIcon = appIcon;
    }

    public void setBookmarksClickListener(Action1<BookmarksItemGroup> bookmarksClickListener) {
        mBookmarksClickListener = bookmarksClickListener;
        notifyDataSetChanged();
    }

    /**
     * events must not be null, since the loop walks it directly. An event whose items are null
     * still gets its header row, followed by no group rows.
     */
    public void setBookmarkEvents(List<BookmarksEvent> events) {
        mRows.clear();
        for (BookmarksEvent event : events) {
            mRows.add(event);
            mRows.addAll(Utils.emptyIfNull(event.items));
        }
        notifyDataSetChanged();
    }

    /**
     * A null list empties the adapter. Since no BookmarksEvent is added, every row takes the item
     * view type.
     */
    public void setItemGroups(List<BookmarksItemGroup> groups) {
        mRows.clear();
        mRows.addAll(Utils.emptyIfNull(groups));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a BookmarksEvent counts as a group row. This keeps the holder class
        // from onCreateViewHolder in step with the cast in onBindViewHolder.
        return mRows.get(position) instanceof BookmarksEvent ? GROUP_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == GROUP_VIEW_TYPE) {
            return new EventViewHolder(inflater.inflate(R.layout.adapter_item_bookmarks_event, parent, false));
        }
        return new GroupViewHolder(inflater.inflate(R.layout.adapter_item_bookmarks_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object row = mRows.get(position);
        if (holder instanceof EventViewHolder) {
            final EventViewHolder eventHolder = (EventViewHolder) holder;
            final BookmarksEvent event = (BookmarksEvent) row;
            eventHolder.name.setText(event.name);
            if (BookmarksEvent.APP_ICON.equals(event.icon)) {
                // Holders are reused, so a Picasso load started for an earlier row with a URL icon
                // could still finish and overwrite the app icon. Cancelling it first prevents
                // that.
                Picasso.with(mContext).cancelRequest(eventHolder.icon);
                eventHolder.icon.setImageResource(mAppIcon);
            } else {
                // An empty icon becomes null, which Picasso treats as no image and answers with
                // the placeholder instead of rejecting an empty path.
                Picasso.with(mContext)
                        .load(Utils.nullIfEmptyString(event.icon))
                        .placeholder(R.drawable.placeholder_event)
                        .error(R.drawable.placeholder_event)
                        .fit()
                        .centerCrop()
                        .into(eventHolder.icon);
            }
        } else {
            final GroupViewHolder groupHolder = (GroupViewHolder) holder;
            final BookmarksItemGroup group = (BookmarksItemGroup) row;
            groupHolder.name.setText(group.name);
            groupHolder.count.setText(String.valueOf(group.count));
            // Set on every bind because the holder may have shown another group before. The lambda
            // captures this row's group, and the null check lets taps do nothing while no listener
            // is set.
            groupHolder.itemView.setOnClickListener(v -> {
                if (mBookmarksClickListener != null) {
                    mBookmarksClickListener.call(group);
                }
            });
        }
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        EventViewHolder(View itemView) {
            super(itemView);
            icon = ButterKnife.findById(itemView, R.id.icon_image_view);
            name = ButterKnife.findById(itemView, R.id.name_text_view);
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        GroupViewHolder(View itemView) {
            super(itemView);
            name = ButterKnife.findById(itemView, R.id.name_text_view);
            count = ButterKnife.findById(itemView, R.id.count_text_view);
        }
    }
}
