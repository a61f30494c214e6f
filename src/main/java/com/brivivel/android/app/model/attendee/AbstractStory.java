package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimelineDetails$LikeOrReply;

import java.util.Date;

/**
 * Something an attendee did to a post or photo: entry.actor did entry.verb to entry.target,
 * entry.object being the like or reply itself. Stories about the current attendee's content come
 * as notifications; an attendee's own likes and replies come in their activity stream.
 */
public abstract class AbstractStory implements Notification, AttendeeActivityItem {

    public String id;
    public String rev;
    public String event;
    public StoryEntry entry;

    public static class StoryEntry {
        /**
         * "like" or "reply"; "mention" for mentions.
         */
        public String verb;
        public Date createdAt;
        public Attendee actor;
        public AbstractTimeLineContentEntry target;
        public TimelineDetails$LikeOrReply object;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getEvent() {
        return event;
    }

    /**
     * When the story happened; without its own time, when its object (or else its target) was
     * created.
     */
    @Override
    public Date getTimeStamp() {
        if (entry.createdAt != null) {
            return entry.createdAt;
        }
        return entry.object != null ? entry.object.createdAt : entry.target.createdAt;
    }

    @Override
    public ActivityType getAttendeeActivityType() {
        return ActivityType.STORY;
    }
}
