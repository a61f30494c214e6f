package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.data.Streamable;
import com.brivivel.android.app.model.AttendeeActivityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One chunk of activity.fetch: an attendee's posts and photo groups and the cursor of the next
 * chunk ("0" after the last). Items of unknown types read as null and are left out.
 */
public class AttendeeActivityItemsResponse implements Streamable<AttendeeActivityItem> {

    public List<AttendeeActivityItem> items;
    public String cursor;

    @Override
    public String getCursor() {
        return cursor;
    }

    @Override
    public List<AttendeeActivityItem> getItems() {
        final List<AttendeeActivityItem> result = new ArrayList<>();
        if (items != null) {
            for (AttendeeActivityItem item : items) {
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
