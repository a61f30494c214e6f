/*
 * Models an attachment that mentions one attendee by id; it goes to JSON with "type":"mention",
 * and to a Parcel through MentionParcelablePlease with its own CREATOR.
 */
package com.brivivel.android.app.model.timeline.attachment;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * A mention of an attendee in a post or photo caption; id is the mentioned attendee's id.
 */
@JsonTypeName(Mention.TYPE)
@JsonTypeInfo(defaultImpl = Mention.class, use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
public class Mention extends Attachment {

    public static final String TYPE = "mention";

    public String id;

    /**
     * Setting type here is what puts "mention" into written JSON, because EXISTING_PROPERTY leaves
     * the type id to this field.
     */
    public Mention() {
        type = TYPE;
    }

    public Mention(String attendeeId) {
        // Runs the no-argument constructor first so type is set before id.
        this();
        id = attendeeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MentionParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * Rebuilds a Mention, not a plain Attachment; the type read from the parcel overwrites the one
     * the constructor set.
     */
    public static final Creator<Mention> CREATOR = new Creator<Mention>() {
        @Override
        public Mention createFromParcel(Parcel source) {
            Mention target = new Mention();
            MentionParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public Mention[] newArray(int size) {
            return new Mention[size];
        }
    };
}
