package com.brivivel.android.app.model;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.attendee.LikeStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An item of an attendee's activity stream (activity.fetch): a post, a photo group, or a like or
 * reply the attendee made. The "type" property picks the class; an unknown type reads as null.
 */
@JsonTypeInfo(defaultImpl = Void.class, use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = TimeLinePost.class, name = "post"),
        @JsonSubTypes.Type(value = TimeLineDisplayGroup.class, name = "display-group"),
        @JsonSubTypes.Type(value = LikeStory.class, name = LikeStory.TYPE),
        @JsonSubTypes.Type(value = ReplyStory.class, name = ReplyStory.TYPE),
})
public interface AttendeeActivityItem extends TimeLineItem, Identifiable {

    @JsonIgnore
    ActivityType getAttendeeActivityType();

    enum ActivityType {
        POST, DISPLAY_GROUP, STORY
    }
}
