package com.brivivel.android.app.model.features.guide;

/**
 * Settings of a schedule (ScheduleFeature.settings): the event's time zone id, such as
 * "Europe/Berlin", and whether sessions run in several tracks.
 */
public class Settings {

    public String timeZone;
    public boolean multiTrack;
}
