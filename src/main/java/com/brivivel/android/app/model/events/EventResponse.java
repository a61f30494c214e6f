/*
 * Holds the listed events; an answer without items leaves the list empty.
 */
package com.brivivel.android.app.model.events;

import java.util.Collections;
import java.util.List;

/**
 * Answer of event.list.
 */
public class EventResponse {

    public List<Event> items = Collections.emptyList();
}
