package com.brivivel.android.app.model;

/**
 * Eventbrite ticketing of an app or event.
 */
public class Ticketing {

    public String eventId;
    public boolean settingsSellTickets;
    public boolean settingsRequireLogin;
}
