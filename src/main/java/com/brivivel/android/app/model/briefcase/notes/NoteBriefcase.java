package com.brivivel.android.app.model.briefcase.notes;

import com.brivivel.android.app.model.briefcase.Briefcase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A note: text with tags. Deleting a note saves it hidden.
 */
public class NoteBriefcase extends Briefcase<NoteBriefcase.NoteAttrs> {

    public static final String TYPE = "note";

    public final String type = TYPE;

    public static class NoteAttrs {
        public String text;
        public List<NoteTag> tags;

        /**
         * Tags of unknown types read as null and are dropped here.
         */
        public void setTags(List<NoteTag> tags) {
            if (tags == null) {
                this.tags = null;
            } else {
                this.tags = new ArrayList<>(tags.size());
                for (NoteTag tag : tags) {
                    if (tag != null) {
                        this.tags.add(tag);
                    }
                }
            }
        }
    }

    public NoteBriefcase() {
    }

    /**
     * A new note, with a new id.
     */
    public NoteBriefcase(String text, List<NoteTag> tags) {
        this(TYPE + ":" + UUID.randomUUID().toString(), text, tags);
    }

    /**
     * The note with the given id, holding this text and these tags.
     */
    public NoteBriefcase(String id, String text, List<NoteTag> tags) {
        super(id, attrs(text, tags), true);
    }

    private static NoteAttrs attrs(String text, List<NoteTag> tags) {
        NoteAttrs attrs = new NoteAttrs();
        attrs.text = text;
        attrs.setTags(tags);
        return attrs;
    }
}
