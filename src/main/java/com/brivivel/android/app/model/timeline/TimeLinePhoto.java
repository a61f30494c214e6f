/*
 * Wraps one photo content entry as a timeline item, taking its timestamp and content straight from
 * that entry.
 */
package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Date;

import rx.functions.Func1;

@JsonTypeName("photo")
public class TimeLinePhoto extends AbstractTimeLineContentItem
        implements UserTimelineContent {

    /**
     * Fixed type tag, matching the JSON type name "photo".
     */
    public final String type = "photo";

    public TimeLinePhotoContentEntry entry;

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.PHOTO;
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
    public void replaceBadge(Func1<Attendee, Badge> badgeProvider) {
        // Overwrites the badge on the owner object held by the entry, so every reference to that
        // owner sees the new badge.
        entry.owner.badge = badgeProvider.call(entry.owner);
    }
}
