package com.brivivel.android.app.model.events;

/**
 * One event's answer of hub.snapshot.eventCard: code 200 with the new card, or 304 when the
 * known card version is still current.
 */
public class EventCardResponse {

    public int code;
    public EventCard data;
}
