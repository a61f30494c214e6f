package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Date;
import java.util.List;

/**
 * The content of a post or photo: owner, times, attachments, hidden state and the like and reply
 * counters. Where only the base type is known (a story's target) the "type" property picks the
 * subclass; the subclasses default to themselves, so an entry nested in a post or photo needs no
 * type.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = TimeLinePostContentEntry.class, name = "post"),
        @JsonSubTypes.Type(value = TimeLinePhotoContentEntry.class, name = "photo"),
})
public abstract class AbstractTimeLineContentEntry {

    public String id;
    public String rev;
    public Attendee owner;
    public Date createdAt;
    public Date updatedAt;
    public List<Attachment> attachments;
    public Hidden hidden;

    /**
     * Whether the current attendee liked / replied to this content.
     */
    public boolean isLiked;
    public boolean isReplied;

    /**
     * Counters of likes and replies.
     */
    public int likes;
    public int replies;
}
