package com.brivivel.android.app.model.briefcase.notes;

/**
 * A tag naming an event; name is the event's name when the tag was made.
 */
public class EventTag extends NoteTag {

    public static final String TYPE = "event-tag";

    public String event;
    public String name;

    public EventTag() {
        super(TYPE);
    }

    public EventTag(String event, String name) {
        this();
        this.event = event;
        this.name = name;
    }

    @Override
    public String getTitle() {
        return name;
    }
}
