package com.brivivel.android.app.model.attendee;

import java.util.List;

/**
 * The answer of attendee.all (attendees with a rev above the one asked for; an empty list ends
 * the load) and of recent.attendees.
 */
public class AttendeeListResponse {
    public List<Attendee> items;
}
