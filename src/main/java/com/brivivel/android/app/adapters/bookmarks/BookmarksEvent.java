package com.brivivel.android.app.adapters.bookmarks;

import java.util.List;

/**
 * The bookmarks of one event (or of the app itself): its name, id, icon (a URL, or APP_ICON for
 * the app's own icon) and its bookmark groups, one per feature.
 */
public class BookmarksEvent {

    public static final String APP_ICON = "APP_ICON";

    public final String name;
    public final String eventId;
    public final String icon;
    public final List<BookmarksItemGroup> items;

    public BookmarksEvent(String name, String eventId, String icon, List<BookmarksItemGroup> items) {
        this.name = name;
        this.eventId = eventId;
        this.icon = icon;
        this.items = items;
    }

    @Override
    public String toString() {
        return "BookmarksEvent{name='" + name + "', eventId='" + eventId + "', items=" + items + "}";
    }
}
