package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.data.Streamable;

import java.util.ArrayList;
import java.util.List;

/**
 * One chunk of timeline.fetch: the items and the cursor of the next chunk ("0" after the last).
 * Items of unknown types read as null and are left out.
 */
public class TimeLineResponse implements Streamable<AbstractTimeLineContentItem> {

    public List<AbstractTimeLineContentItem> items;
    public String cursor;

    @Override
    public String getCursor() {
        return cursor;
    }

    @Override
    public List<AbstractTimeLineContentItem> getItems() {
        final List<AbstractTimeLineContentItem> result = new ArrayList<>();
        if (items != null) {
            for (AbstractTimeLineContentItem item : items) {
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
