package com.brivivel.android.app.model.eventbrite;

/**
 * Result of an Eventbrite order or barcode check: its status ("verified", "exists", "used") and
 * the ticket holder.
 */
public class EventbriteVerifyResponse {

    public final String status;
    public final EventbriteAttendee eventbriteAttendee;

    public EventbriteVerifyResponse(String status, EventbriteAttendee eventbriteAttendee) {
        this.status = status;
        this.eventbriteAttendee = eventbriteAttendee;
    }
}
