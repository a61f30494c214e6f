package com.brivivel.android.app.model.briefcase.notes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A tag of a note: free text, a guide item or attendee, or an event. The "type" field picks the
 * class; a tag of an unknown type reads as null and is dropped from the note.
 */
@JsonTypeInfo(defaultImpl = Void.class, use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = TextTag.class, name = TextTag.TYPE),
        @JsonSubTypes.Type(value = ObjectTag.class, name = ObjectTag.TYPE),
        @JsonSubTypes.Type(value = EventTag.class, name = EventTag.TYPE),
})
public abstract class NoteTag {

    public String type;

    protected NoteTag(String type) {
        this.type = type;
    }

    /**
     * "text-tag", "object-tag" or "event-tag".
     */
    public String getType() {
        return type;
    }

    /**
     * The text the tag shows.
     */
    @JsonIgnore
    public abstract String getTitle();
}
