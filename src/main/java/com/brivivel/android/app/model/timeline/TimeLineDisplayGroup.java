/*
 * Groups one or more timeline photos into a single timeline entry. Type, timestamp and content
 * come from the photo list, and badge replacement is passed on to each photo.
 */
package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;

import java.util.Date;
import java.util.List;

import rx.functions.Func1;

public class TimeLineDisplayGroup extends AbstractTimeLineContentItem
        implements AttendeeActivityItem, UserTimelineContent {

    /**
     * Fixed type tag naming this kind of entry.
     */
    public final String type = "display-group";

    public List<TimeLinePhoto> entry;

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        // A single photo shows as PHOTO; two or more, e.g. three, show as PHOTO_GROUP.
        return entry.size() == 1
                ? TimeLineItem.EntryType.PHOTO : TimeLineItem.EntryType.PHOTO_GROUP;
    }

    @Override
    public Date getTimeStamp() {
        // Uses the first photo, so the list must hold at least one entry, and its order decides
        // which photo represents the group.
        return entry.get(0).getTimeStamp();
    }

    @Override
    public AbstractTimeLineContentEntry getContent() {
        return entry.get(0).getContent();
    }

    @Override
    public AttendeeActivityItem.ActivityType getAttendeeActivityType() {
        return AttendeeActivityItem.ActivityType.DISPLAY_GROUP;
    }

    @Override
    public void replaceBadge(Func1<Attendee, Badge> badgeProvider) {
        // Every photo's owner receives a badge from the same provider.
        for (TimeLinePhoto item : entry) {
            item.replaceBadge(badgeProvider);
        }
    }
}
