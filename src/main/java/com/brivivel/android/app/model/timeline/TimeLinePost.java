/*
 * Wraps one post content entry as a timeline item and as an attendee activity of type POST.
 * Timestamp and content come directly from the entry.
 */
package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Date;

import rx.functions.Func1;

@JsonTypeName("post")
public class TimeLinePost extends AbstractTimeLineContentItem
                        implements AttendeeActivityItem, UserTimelineContent {

    /**
     * Fixed type tag, matching the JSON type name "post".
     */
    public final String type = "post";

    public TimeLinePostContentEntry entry;

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.POST;
    }

    @Override
    public Date getTimeStamp() {
        return entry.createdAt;
    }

    @Override
    public AbstractTimeLineContentEntry getContent() {
        return entry;
    }

    @Override
    public AttendeeActivityItem.ActivityType getAttendeeActivityType() {
        // Reports POST here, whereas a photo group reports DISPLAY_GROUP.
        return AttendeeActivityItem.ActivityType.POST;
    }

    @Override
    public void replaceBadge(Func1<Attendee, Badge> badgeProvider) {
        // Sets the owner's badge in place from the provider; the entry and its owner must be
        // non-null.
        entry.owner.badge = badgeProvider.call(entry.owner);
    }
}
