package com.brivivel.android.app.model.briefcase.notes;

/**
 * A tag naming a guide item or an attendee of an event.
 */
public class ObjectTag extends NoteTag {

    public static final String TYPE = "object-tag";

    public Taggable object;
    /**
     * The event the item belongs to.
     */
    public String event;

    public ObjectTag() {
        super(TYPE);
    }

    public ObjectTag(Taggable object, String event) {
        this();
        this.object = object;
        this.event = event;
    }

    @Override
    public String getTitle() {
        return object != null ? object.getTitle() : null;
    }
}
