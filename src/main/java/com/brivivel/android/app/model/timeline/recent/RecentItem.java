/*
 * Generic form of a recent-items timeline entry. Subclasses supply how to read an item's timestamp
 * and the entry type. The constructor keeps items within one hour of the newest one, newest first.
 * The timestamp and equality depend only on those kept items.
 */
package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public abstract class RecentItem<T> implements TimeLineItem {
    private final List<T> mItems = new ArrayList<>();

    public RecentItem(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        // The comparator calls the abstract extractor during this constructor, before subclass
        // field initializers run, so overrides must not read subclass instance fields.
        final Comparator<T> byTimeStamp = Utils.compareBy(this::extractTimeStamp);

        // keep only items within an hour of the most recent one, newest first
        final T max = Collections.max(items, byTimeStamp);
        // Measures from the newest item's time; e.g. newest at 7,200,000 ms keeps items stamped
        // 3,600,000 and later.
        final long now = extractTimeStamp(max).getTime();
        for (T item : items) {
            if (lessThenHourAgo(now, extractTimeStamp(item))) {
                mItems.add(item);
            }
        }

        // Ascending sort plus reverse gives newest first.
        Collections.sort(mItems, byTimeStamp);
        Collections.reverse(mItems);
    }

    /**
     * Must return a non-null date for every item, since comparisons and the hour check call
     * getTime on it.
     */
    protected abstract Date extractTimeStamp(T item);

    private static boolean lessThenHourAgo(long now, Date timeStamp) {
        return now - timeStamp.getTime() <= 3600000;
    }

    @Override
    public Date getTimeStamp() {
        // Throws NoSuchElementException if no items were kept.
        return extractTimeStamp(Collections.max(mItems, Utils.compareBy(this::extractTimeStamp)));
    }

    @Override
    public abstract EntryType getTimeLineType();

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check lets two different subclasses compare equal when their kept items
        // match.
        if (!(o instanceof RecentItem)) return false;

        RecentItem<?> that = (RecentItem<?>) o;

        return mItems != null ? mItems.equals(that.mItems) : that.mItems == null;
    }

    @Override
    public int hashCode() {
        // Uses only mItems, matching equals.
        return mItems != null ? mItems.hashCode() : 0;
    }
}
