package com.brivivel.android.app.model.notifications;

import com.brivivel.android.app.data.Streamable;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of notify.fetch. It always comes in one chunk, so its cursor is "0". Notifications
 * of unknown types read as null and are left out.
 */
public class NotificationListResponse implements Streamable<Notification> {

    public List<Notification> items;
    public String cursor;

    /**
     * An answer with no notifications that ends the stream.
     */
    public static NotificationListResponse empty() {
        NotificationListResponse response = new NotificationListResponse();
        response.items = new ArrayList<>();
        response.cursor = "0";
        return response;
    }

    @Override
    public String getCursor() {
        return cursor;
    }

    @Override
    public List<Notification> getItems() {
        final List<Notification> result = new ArrayList<>();
        if (items != null) {
            for (Notification item : items) {
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
