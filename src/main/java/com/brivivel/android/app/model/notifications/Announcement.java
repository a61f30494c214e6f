/*
 * Represents a server notification of type "announcement-entry" whose text and timestamps sit in a
 * nested entry. The Notification accessors return the top-level event and id, and the entry's
 * creation time.
 */
package com.brivivel.android.app.model.notifications;

import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;

public class Announcement implements Notification {
    public String id;
    public String rev;
    public String type = "announcement-entry";
    public String event;
    public AnnouncementEntry entry;

    /**
     * Its dates are parsed with FullDateDeserializer, which is the same date handling that
     * Profile.createdAt uses.
     */
    public static class AnnouncementEntry {
        // timestamp of the moment when announcement was updated on a server
        @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
        public Date updatedAt;

        // timestamp of moment then this announcement was created
        @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
        public Date createdAt;
        public String text;
    }

    @Override
    public String getEvent() {
        return event;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Date getTimeStamp() {
        // entry must be non-null here; otherwise reading createdAt throws NullPointerException.
        // The creation time is used, not updatedAt.
        return entry.createdAt;
    }
}
