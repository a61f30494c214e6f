package com.brivivel.android.app.adapters.bookmarks;

/**
 * The bookmarked items of one feature of one event: how many there are, and which feature (id,
 * name and class) and event they belong to.
 */
public class BookmarksItemGroup {

    public final int count;
    public final String featureId;
    public final String name;
    public final Class<?> featureClazz;
    public final String eventId;

    public BookmarksItemGroup(int count, String featureId, String name, Class<?> featureClazz, String eventId) {
        this.count = count;
        this.featureId = featureId;
        this.name = name;
        this.featureClazz = featureClazz;
        this.eventId = eventId;
    }

    @Override
    public String toString() {
        return "BookmarksItemGroup{" + name + ": " + count + ", event " + eventId + "}";
    }
}
