/*
 * Abstract base for records that Jackson reads polymorphically, choosing one of the ten listed
 * subclasses by the "type" property. Each record carries an id, a revision string, a creation time
 * in Unix seconds, a payload of the subclass's attrs type and a hidden marker. The no-argument
 * constructor serves Jackson, while the three-argument one builds a record in code, stamps the
 * current time and starts with an empty revision.
 */
package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * With Jackson, defaultImpl = Void.class makes an unlisted "type" value deserialize to null
 * instead of failing, and visible = true leaves the "type" property readable by the chosen
 * subclass.
 */
@JsonTypeInfo(defaultImpl = Void.class, use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = FollowBriefcase.class, name = "follow"),
        @JsonSubTypes.Type(value = NotificationClearBriefcase.class, name = "nc:clear"),
        @JsonSubTypes.Type(value = ChatReadBriefcase.class, name = "chat:read"),
        @JsonSubTypes.Type(value = ScheduleBriefcase.class, name = "schedule"),
        @JsonSubTypes.Type(value = ChatClearBriefcase.class, name = "chat:clear"),
        @JsonSubTypes.Type(value = NotificationReadBriefcase.class, name = "nc:read"),
        @JsonSubTypes.Type(value = CouchmarkBriefcase.class, name = "session:couchmark"),
        @JsonSubTypes.Type(value = AdsHideBriefcase.class, name = "ads:hide"),
        @JsonSubTypes.Type(value = NoteBriefcase.class, name = "note"),
        @JsonSubTypes.Type(value = RatingBriefcase.class, name = "rating"),
})
public abstract class Briefcase<T> implements Identifiable {

    public String id;

    public String rev;

    /**
     * Unix seconds
     */
    public long timestamp;

    // toString delegates to this payload, so it must be non-null whenever the record is printed.
    public T attrs;

    // Defaults to shown, so records parsed without a hidden field count as visible.
    public Hidden hidden = Hidden.shown();

    @SuppressWarnings("unused")
    public Briefcase() {
        // required for jackson
    }

    @SuppressWarnings("WeakerAccess")
    public Briefcase(String id, T attrs, boolean shown) {
        this.id = id;
        this.rev = "";
        // Passing shown = false marks the record hidden with a fixed reason.
        this.hidden = shown ? Hidden.shown() : Hidden.hidden("deleted from briefcase");
        // Integer division truncates milliseconds, e.g. 12345999 ms becomes 12345 s.
        this.timestamp = System.currentTimeMillis() / 1000L;
        this.attrs = attrs;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return attrs.toString();
    }

    // Kept out of serialized JSON because it is derived; a null hidden counts as not hidden.
    @JsonIgnore
    public boolean isBriefcaseHidden() {
        return hidden != null && hidden.status;
    }
}
