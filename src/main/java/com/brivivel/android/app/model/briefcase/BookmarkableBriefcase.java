package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A briefcase entry that bookmarks one item of one event: a follow or a session in my schedule.
 */
public abstract class BookmarkableBriefcase<T> extends Briefcase<T> {

    public BookmarkableBriefcase() {
    }

    public BookmarkableBriefcase(String id, T attrs, boolean shown) {
        super(id, attrs, shown);
    }

    /**
     * The id of the bookmarked item.
     */
    @JsonIgnore
    public abstract String getItemId();

    /**
     * The event the bookmark was made in.
     */
    @JsonIgnore
    public abstract String getEvent();
}
