/*
 * Its text is both stored and shown as the title; both constructors set type to "text-tag" through
 * the empty one.
 */
package com.brivivel.android.app.model.briefcase.notes;

/**
 * A free-text tag.
 */
public class TextTag extends NoteTag {

    public static final String TYPE = "text-tag";

    public String text;

    public TextTag() {
        super(TYPE);
    }

    public TextTag(String text) {
        this();
        this.text = text;
    }

    @Override
    public String getTitle() {
        return text;
    }
}
