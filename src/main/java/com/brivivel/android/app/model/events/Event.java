package com.brivivel.android.app.model.events;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;

/**
 * An event as listed by event.list: whether the user attended it and, once checked in, the
 * user's attendee there.
 */
public class Event {

    public String id;
    public boolean attended;
    public Attendee attendee;
    public Hidden hidden;
}
