/*
 * Builds a timeline entry for attendees who arrived recently. The constructor keeps only attendees
 * within one hour of the newest one and orders them newest first. It also keeps the full attendee
 * list as given. The entry's timestamp is the newest kept attendee's, and equality covers both
 * lists.
 */
package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RecentAttendeeItem implements TimeLineItem {
    private final List<Attendee> mItems = new ArrayList<>();
    /**
     * Stores the caller's list reference as passed, including null.
     */
    private final List<Attendee> mAllAttendees;

    public RecentAttendeeItem(List<Attendee> recentAttendees, List<Attendee> allAttendees) {
        mAllAttendees = allAttendees;

        // Null or empty input leaves mItems empty.
        if (recentAttendees == null || recentAttendees.size() == 0) {
            return;
        }

        final Comparator<Attendee> byTimeStamp = Utils.compareBy(Attendee::getTimeStamp);

        // keep only attendees within an hour of the most recent one, newest first
        final Attendee max = Collections.max(recentAttendees, byTimeStamp);
        // The reference point is the newest attendee's time, not the current clock, so old batches
        // still yield items.
        final long now = max.getTimeStamp().getTime();
        for (Attendee a : recentAttendees) {
            // Inclusive bound: with the newest at 7,200,000 ms, an attendee at 3,600,000 is kept
            // and one at 3,599,999 is dropped.
            if (lessThenHourAgo(now, a.getTimeStamp())) {
                mItems.add(a);
            }
        }

        // Sorting ascending and then reversing gives newest first.
        Collections.sort(mItems, byTimeStamp);
        Collections.reverse(mItems);
    }

    private static boolean lessThenHourAgo(long now, Date timeStamp) {
        return now - timeStamp.getTime() <= 3600000;
    }

    public List<Attendee> getItems() {
        return mItems;
    }

    public List<Attendee> getAllAttendees() {
        return mAllAttendees;
    }

    @Override
    public Date getTimeStamp() {
        // Collections.max throws NoSuchElementException when mItems is empty, so this needs at
        // least one kept attendee.
        return Collections.max(mItems, Utils.compareBy(Attendee::getTimeStamp)).getTimeStamp();
    }

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return EntryType.RECENT_ATTENDEES;
    }

    @Override
    public String getId() {
        // The constant id means all instances share one timeline id.
        return "recent-attendee";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecentAttendeeItem that = (RecentAttendeeItem) o;

        //noinspection SimplifiableIfStatement
        if (mItems != null ? !mItems.equals(that.mItems) : that.mItems != null) return false;
        // Both the kept attendees, in order, and the full list must match.
        return mAllAttendees != null ? mAllAttendees.equals(that.mAllAttendees) : that.mAllAttendees == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two lists that equals compares, keeping hashCode consistent with it.
        int result = mItems != null ? mItems.hashCode() : 0;
        result = 31 * result + (mAllAttendees != null ? mAllAttendees.hashCode() : 0);
        return result;
    }
}
