package com.brivivel.android.app.model.notifications;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.attendee.LikeStory;
import com.brivivel.android.app.model.attendee.MentionStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Date;

/**
 * An item of the notification center (notify.fetch): an announcement or a like, reply or mention
 * story. Each class writes its own "type" field, which picks the class when read; an unknown type
 * reads as null.
 */
@JsonTypeInfo(defaultImpl = Void.class, use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = Announcement.class, name = "announcement-entry"),
        @JsonSubTypes.Type(value = LikeStory.class, name = LikeStory.TYPE),
        @JsonSubTypes.Type(value = ReplyStory.class, name = ReplyStory.TYPE),
        @JsonSubTypes.Type(value = MentionStory.class, name = MentionStory.TYPE),
})
public interface Notification extends Identifiable {

    /**
     * The event the notification belongs to.
     */
    String getEvent();

    String getId();

    @JsonIgnore
    Date getTimeStamp();
}
